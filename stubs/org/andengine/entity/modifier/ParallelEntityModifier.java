// Stand-in for the AndEngine engine: runs its modifiers together until all have ended.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		super(null);
		// Accepts an empty list, which AndEngine rejects with IllegalArgumentException.
		modifiers = pModifiers;
	}

	@Override
	float step(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		for (IEntityModifier m : modifiers) {
			used = Math.max(used, m.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	boolean done() {
		for (IEntityModifier m : modifiers) {
			if (!m.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	void restart() {
		for (IEntityModifier m : modifiers) {
			m.reset();
		}
	}
}

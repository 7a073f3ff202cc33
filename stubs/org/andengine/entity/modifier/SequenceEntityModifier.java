// Stand-in for the AndEngine engine: runs its modifiers one after another, handing on the time left.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(null);
		modifiers = pModifiers;
	}

	@Override
	float step(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (current < modifiers.length) {
			used += modifiers[current].onUpdate(pSecondsElapsed - used, pItem);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		return used;
	}

	@Override
	boolean done() {
		return current >= modifiers.length;
	}

	@Override
	void restart() {
		current = 0;
		for (IEntityModifier m : modifiers) {
			m.reset();
		}
	}
}

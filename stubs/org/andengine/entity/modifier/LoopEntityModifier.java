// Stand-in for the AndEngine engine: runs its modifier again each time it ends, for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier modifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		super(null);
		modifier = pModifier;
	}

	/** One pass a step; time left when the pass ends is dropped. */
	@Override
	float step(float pSecondsElapsed, IEntity pItem) {
		modifier.onUpdate(pSecondsElapsed, pItem);
		if (modifier.isFinished()) {
			modifier.reset();
		}
		return pSecondsElapsed;
	}

	@Override
	boolean done() {
		return false;
	}

	@Override
	void restart() {
		modifier.reset();
	}
}

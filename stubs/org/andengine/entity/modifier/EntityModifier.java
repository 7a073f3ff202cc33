// Stand-in for the AndEngine engine: calls the listener as a modifier starts and as it ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

abstract class EntityModifier implements IEntityModifier {
	private final IEntityModifierListener listener;
	private boolean started, finished;

	EntityModifier(IEntityModifierListener pListener) {
		listener = pListener;
	}

	/** Advances by up to the seconds given and returns the seconds used. */
	abstract float step(float pSecondsElapsed, IEntity pItem);

	abstract boolean done();

	/** Back to the start of its own progress. */
	abstract void restart();

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, pItem);
			}
		}
		float used = step(pSecondsElapsed, pItem);
		if (done()) {
			finished = true;
			if (listener != null) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		started = finished = false;
		restart();
	}
}

// Stand-in for the AndEngine engine: moves two values from their start to their end over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

abstract class TweenModifier extends EntityModifier {
	private final float duration, fromA, toA, fromB, toB;
	private final IEaseFunction ease;
	private float elapsed;

	TweenModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pListener);
		duration = pDuration;
		fromA = pFromA;
		toA = pToA;
		fromB = pFromB;
		toB = pToB;
		ease = pEase;
	}

	/** Sets the values reached. */
	abstract void apply(IEntity pItem, float pA, float pB);

	@Override
	float step(float pSecondsElapsed, IEntity pItem) {
		float used = Math.min(pSecondsElapsed, duration - elapsed);
		elapsed = used == duration - elapsed ? duration : elapsed + used;
		float p = elapsed >= duration ? 1 : ease != null ? ease.getPercentage(elapsed, duration) : elapsed / duration;
		apply(pItem, fromA + (toA - fromA) * p, fromB + (toB - fromB) * p);
		return used;
	}

	@Override
	boolean done() {
		return elapsed >= duration;
	}

	@Override
	void restart() {
		elapsed = 0;
	}
}

// Stand-in for the AndEngine engine.
package org.andengine.util.modifier.ease;

/**
 * Unlike AndEngine, constructor isn't private here.
 */
public class EaseQuadIn implements IEaseFunction {
	private static final EaseQuadIn INSTANCE = new EaseQuadIn();

	public static EaseQuadIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float t = pSecondsElapsed / pDuration;
		return t * t;
	}
}

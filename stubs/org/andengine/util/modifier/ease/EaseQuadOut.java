// Stand-in for the AndEngine engine.
package org.andengine.util.modifier.ease;

/**
 * Unlike AndEngine, constructor isn't private here.
 */
public class EaseQuadOut implements IEaseFunction {
	private static final EaseQuadOut INSTANCE = new EaseQuadOut();

	public static EaseQuadOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float t = pSecondsElapsed / pDuration;
		return t * (2 - t);
	}
}

// Stand-in for the AndEngine engine: a plain colour background, only drawn.
package org.andengine.entity.scene.background;

public class Background {
	public Background(float pRed, float pGreen, float pBlue) {
	}
}

// Stand-in for the AndEngine engine: a camera that stays where it was made, with its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class BoundCamera {
	private final float x, y, width, height;
	private HUD hud;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public float getCenterX() {
		return x + width / 2;
	}

	public float getCenterY() {
		return y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** The camera never moves, so its bounds change nothing. */
	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
	}

	public void setBoundsEnabled(boolean pEnabled) {
	}

	public HUD getHUD() {
		return hud;
	}

	public void setHUD(HUD pHUD) {
		hud = pHUD;
	}
}

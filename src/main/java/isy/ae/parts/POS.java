package isy.ae.parts;

/**
 * A touch point in camera coordinates.
 */
public class POS {
	public float x;
	public float y;

	public POS(float px, float py) {
		x = px;
		y = py;
	}
}

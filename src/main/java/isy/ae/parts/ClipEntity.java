package isy.ae.parts;

import org.andengine.entity.Entity;

/**
 * An entity of a fixed position and size that holds the parts it clips, such as the SP gauge.
 */
public class ClipEntity extends Entity {
	private final float width, height;

	public ClipEntity(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}

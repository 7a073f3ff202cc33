// Stand-in for the AndEngine engine: an entity with a width and height (unscaled).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class RectangularShape extends Entity {
	private final float width, height;

	protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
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

// Stand-in for the AndEngine engine.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final float width, height;

	/**
	 * Holds no texture or atlas position.
	 */
	public TextureRegion(float pWidth, float pHeight) {
		width = pWidth;
		height = pHeight;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}

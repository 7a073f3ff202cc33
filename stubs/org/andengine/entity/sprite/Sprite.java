// Stand-in for the AndEngine engine: a shape the size of its texture region.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
	private final ITextureRegion region;

	public Sprite(float pX, float pY, ITextureRegion pRegion, VertexBufferObjectManager pVbom) {
		super(pX, pY, pRegion.getWidth(), pRegion.getHeight());
		region = pRegion;
	}

	public ITextureRegion getTextureRegion() {
		return region;
	}

	/** Drawing only. */
	public void setFlippedVertical(boolean pFlipped) {
	}

	/** Drawing only. */
	public void setBlendFunction(int pSourceFactor, int pDestinationFactor) {
	}
}

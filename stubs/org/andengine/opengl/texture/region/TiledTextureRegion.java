// Stand-in for the AndEngine engine: an image cut into columns x rows tiles, numbered row by row.
package org.andengine.opengl.texture.region;

import java.util.Objects;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int tileCount;

	public TiledTextureRegion(float pWidth, float pHeight, int pColumns, int pRows) {
		super(pWidth / pColumns, pHeight / pRows);
		tileCount = pColumns * pRows;
	}

	@Override
	public int getTileCount() {
		return tileCount;
	}

	/** @throws IndexOutOfBoundsException for a tile the sheet lacks */
	public ITextureRegion getTextureRegion(int pIndex) {
		Objects.checkIndex(pIndex, tileCount);
		return new TextureRegion(getWidth(), getHeight());
	}
}

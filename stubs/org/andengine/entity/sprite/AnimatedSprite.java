// Stand-in for the AndEngine engine: a sprite that shows one tile of its sheet.
package org.andengine.entity.sprite;

import java.util.Objects;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final ITiledTextureRegion tiles;
	private int tile;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pRegion, VertexBufferObjectManager pVbom) {
		super(pX, pY, pRegion, pVbom);
		tiles = pRegion;
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return tiles;
	}

	/** @throws IndexOutOfBoundsException for a tile the sheet lacks */
	public void setCurrentTileIndex(int pIndex) {
		tile = Objects.checkIndex(pIndex, tiles.getTileCount());
	}
}

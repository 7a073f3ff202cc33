// Stand-in for the AndEngine engine: a region of equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}

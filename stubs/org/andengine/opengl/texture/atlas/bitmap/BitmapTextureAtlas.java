// Stand-in for the AndEngine engine: a texture that is never sent to a GPU, so loading changes nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	public BitmapTextureAtlas(TextureManager pManager, int pWidth, int pHeight, TextureOptions pOptions) {
	}

	public void load() {
	}

	public void unload() {
	}

	public void clearTextureAtlasSources() {
	}
}

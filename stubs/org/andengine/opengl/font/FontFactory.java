// Stand-in for the AndEngine engine: makes fonts from an asset, which must exist.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	/** @throws IllegalArgumentException when the font asset is missing */
	public static Font createFromAsset(FontManager pManager, ITexture pTexture, AssetManager pAssets, String pPath, float pSize, boolean pAntiAlias, int pColor) {
		try {
			pAssets.open(pPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("no font asset " + pPath, e);
		}
		return new Font(pSize);
	}

	public static Font createStrokeFromAsset(FontManager pManager, ITexture pTexture, AssetManager pAssets, String pPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		return createFromAsset(pManager, pTexture, pAssets, pPath, pSize, pAntiAlias, pColor);
	}
}

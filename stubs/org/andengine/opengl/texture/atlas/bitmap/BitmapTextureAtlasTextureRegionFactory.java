// Stand-in for the AndEngine engine: regions sized from images in the assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String basePath = "";

	public static void setAssetBasePath(String pPath) {
		basePath = pPath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pPath, int pX, int pY) {
		// Only the image size is read; the atlas and the x and y placement are ignored, unlike
		// AndEngine, which places the image there.
		BitmapFactory.Options o = bounds(pContext, pPath);
		return new TextureRegion(o.outWidth, o.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pPath, int pX, int pY, int pColumns, int pRows) {
		BitmapFactory.Options o = bounds(pContext, pPath);
		return new TiledTextureRegion(o.outWidth, o.outHeight, pColumns, pRows);
	}

	/** @throws IllegalArgumentException when the image is missing or unreadable */
	private static BitmapFactory.Options bounds(Context pContext, String pPath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(basePath + pPath)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image asset " + basePath + pPath, e);
		}
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			throw new IllegalArgumentException("unreadable image " + basePath + pPath);
		}
		return o;
	}
}

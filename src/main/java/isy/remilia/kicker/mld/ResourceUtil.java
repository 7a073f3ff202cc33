/*
 * Caches texture regions by asset path, so each image under gfx/ is read and loaded into an atlas
 * of its own only once. Each call then builds a fresh sprite, animated sprite or button part on
 * the cached region. getInstance hands out one shared instance tied to the asking activity.
 * newAtlas sizes an atlas to the image and records it in btaPool, which lets resetAllTexture
 * unload every atlas before the three pools are cleared. The tiled map is keyed by path alone, so
 * a later request for that path with other column and row counts gets the first grid.
 */
package isy.remilia.kicker.mld;

import android.graphics.BitmapFactory;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTTextanisp;
import isy.ae.parts.BTanisp;
import isy.ae.parts.BTsprite;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Loads each image under the assets' gfx/ folder once, keeps its region, and makes new sprites and
 * buttons on it. resetAllTexture unloads everything before a change of scene.
 */
public class ResourceUtil {
	private static ResourceUtil instance;

	private final MultiSceneActivity ma;
	private final HashMap<String, ITextureRegion> trPool = new HashMap<String, ITextureRegion>();
	private final HashMap<String, ITiledTextureRegion> ttrPool = new HashMap<String, ITiledTextureRegion>();
	private final ArrayList<BitmapTextureAtlas> btaPool = new ArrayList<BitmapTextureAtlas>();

	private ResourceUtil(MultiSceneActivity pma) {
		ma = pma;
	}

	/**
	 * Serves the activity that asks; a new activity gets a new instance.
	 */
	public static ResourceUtil getInstance(MultiSceneActivity pma) {
		// The instance is replaced, with empty pools, whenever a different activity asks, so
		// regions made with another activity's texture manager are not handed out.
		if (instance == null || instance.ma != pma) {
			instance = new ResourceUtil(pma);
		}
		// Set on every call, so createFromAsset resolves the same relative path that newAtlas
		// opens with the gfx/ prefix written by hand.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		return instance;
	}

	/**
	 * An atlas just the size of the image at gfx/path.
	 */
	private BitmapTextureAtlas newAtlas(String path) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
		// allocates no bitmap, giving the image size without decoding pixels.
		op.inJustDecodeBounds = true;
		try {
			InputStream in = ma.getAssets().open("gfx/" + path);
			BitmapFactory.decodeStream(in, null, op);
			in.close();
		} catch (IOException e) {
			// A missing or unreadable asset becomes an IllegalArgumentException that names the
			// full asset path and wraps the IOException.
			throw new IllegalArgumentException("gfx/" + path, e);
		}
		// The atlas is exactly the image's size; for example, a 150x100 image gets a 150x100
		// atlas, which the region placed at (0, 0) fills completely.
		BitmapTextureAtlas bta = new BitmapTextureAtlas(ma.getTextureManager(), op.outWidth,
				op.outHeight, TextureOptions.BILINEAR);
		// Recorded here so that resetAllTexture can reach it later to unload it.
		btaPool.add(bta);
		return bta;
	}

	private ITextureRegion getTextureRegion(String path) {
		ITextureRegion tr = trPool.get(path);
		// On the first request for a path, an atlas is made, the image is placed at its origin,
		// the atlas is loaded and the region is remembered. Later requests return that region
		// without opening the asset.
		if (tr == null) {
			BitmapTextureAtlas bta = newAtlas(path);
			tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, ma, path, 0, 0);
			bta.load();
			trPool.put(path, tr);
		}
		return tr;
	}

	private ITiledTextureRegion getTiledTextureRegion(String path, int column, int row) {
		ITiledTextureRegion ttr = ttrPool.get(path);
		if (ttr == null) {
			BitmapTextureAtlas bta = newAtlas(path);
			// column and row split the image into a grid of equal tiles. They only take effect on
			// the first request for this path.
			ttr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta, ma, path, 0, 0,
					column, row);
			bta.load();
			ttrPool.put(path, ttr);
		}
		return ttr;
	}

	public Sprite getSprite(String path) {
		// Every call returns a new sprite at (0, 0) on the shared region, so many sprites of one
		// image cost one texture.
		return new Sprite(0, 0, getTextureRegion(path), ma.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String path, int column, int row) {
		return new AnimatedSprite(0, 0, getTiledTextureRegion(path, column, row),
				ma.getVertexBufferObjectManager());
	}

	/**
	 * Button parts use the same cached regions and are given the scene passed in.
	 */
	public BTsprite getBTsp(String path, KeyListenScene scene) {
		return new BTsprite(0, 0, getTextureRegion(path), scene);
	}

	public BTanisp getBTanisp(String path, int column, int row, KeyListenScene scene) {
		return new BTanisp(0, 0, getTiledTextureRegion(path, column, row), scene);
	}

	public BTTextSprite getBTTextsp(String path, KeyListenScene scene, int pattern, Font font,
			int offset, boolean scaling) {
		return new BTTextSprite(0, 0, getTextureRegion(path), scene, pattern, font, offset, scaling);
	}

	public BTTextSprite getBTTextsp(String path, KeyListenScene scene, int pattern, Font font,
			int offset, boolean scaling, int textLength) {
		return new BTTextSprite(0, 0, getTextureRegion(path), scene, pattern, font, offset, scaling,
				textLength);
	}

	public BTTextanisp getBTtextanisp(String path, int column, int row, KeyListenScene scene,
			int pattern, Font font, int offset) {
		return new BTTextanisp(0, 0, getTiledTextureRegion(path, column, row), scene, pattern, font,
				offset);
	}

	/**
	 * Unloads every texture loaded here and forgets it, so that the next scene loads its own.
	 */
	public void resetAllTexture() {
		// Unloading must come before clearing, because once btaPool is cleared its atlases can no
		// longer be reached.
		for (BitmapTextureAtlas bta : btaPool) {
			bta.unload();
		}
		resetAllTexturePause();
	}

	/**
	 * Forgets the kept regions and leaves the running scene's textures loaded.
	 */
	public void resetAllTexturePause() {
		// After this, the next request for any path reads the asset again into a new atlas. Called
		// on its own, it leaves the old atlases loaded but no longer tracked.
		btaPool.clear();
		trPool.clear();
		ttrPool.clear();
	}
}

/*
 * Owns one texture atlas and one sprite built from an image asset, for temporary use. setSprite
 * loads the texture and creates the sprite. Either release method then unloads the texture, and
 * isLoaded reports whether an atlas is currently held. release(sc) defers the sprite's teardown to
 * the update thread, while release(HUD, s) removes the given sprite at once.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;
import isy.remilia.kicker.mld.MultiSceneActivity;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

//独り立ちしているScene以外で一時的に相変わらず使うスプライトクラス

public class TemporarySpriteClass {
	private MultiSceneActivity ma;
	private BitmapTextureAtlas bta;
	public Sprite mysp;
	private TextureRegion tr;

	public TemporarySpriteClass(MultiSceneActivity pma) {
		ma = pma;
	}

	public void setSprite(int size, String filename) {
		// The atlas is square, size by size pixels, and the image goes at its top-left corner, so
		// the image must fit within size.
		bta = new BitmapTextureAtlas(ma.getTextureManager(), size, size,
				TextureOptions.BILINEAR);
		tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, ma,
				filename, 0, 0);
		bta.load();

		mysp = new Sprite(0, 0, tr, ma.getVertexBufferObjectManager());
	}

	public void release(KeyListenScene sc) {
		// Removing and disposing the sprite is deferred to the update thread, away from scene
		// traversal. mysp becomes null only when that runs, unless setSprite has made a new one.
		final Sprite oldsp = mysp;
		sc.ma.runOnUpdateThread(new Runnable(){
			@Override
			public void run()
			{
				oldsp.clearEntityModifiers();
				oldsp.detachChildren();
				oldsp.detachSelf();
				oldsp.dispose();
				if (mysp == oldsp) mysp=null;
			}
		});
		// The atlas is unloaded and dropped here without waiting for the queued sprite teardown.
		// bta must be set, so release has to follow setSprite.
		bta.unload();
		bta.clearTextureAtlasSources();
		bta = null;
		tr = null;
	}

	// sc ==null の場合はHUDとして同じくreleaseする
	public void release(HUD hud, Sprite s) {
		// Unlike release(sc), this detaches and disposes on the calling thread and leaves mysp
		// unchanged.
		hud.detachChild(s);
		s.dispose();

		bta.unload();
		bta.clearTextureAtlasSources();
		bta = null;
		tr = null;
	}

	public boolean isLoaded() {
		return bta != null;
	}

}

// Stand-in for the AndEngine engine: makes music from an asset under its base path.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String basePath = "";

	public static void setAssetBasePath(String pPath) {
		basePath = pPath;
	}

	/** @throws IOException when the asset is missing */
	public static Music createMusicFromAsset(MusicManager pManager, Context pContext, String pPath) throws IOException {
		pContext.getAssets().open(basePath + pPath).close();
		Music music = new Music();
		pManager.musics.add(music);
		return music;
	}
}

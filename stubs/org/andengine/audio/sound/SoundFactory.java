// Stand-in for the AndEngine engine: makes a sound from an asset under its base path.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String basePath = "";

	public static void setAssetBasePath(String pPath) {
		basePath = pPath;
	}

	/** @throws IOException when the asset is missing */
	public static Sound createSoundFromAsset(SoundManager pManager, Context pContext, String pPath) throws IOException {
		pContext.getAssets().open(basePath + pPath).close();
		return new Sound();
	}
}

/*
 * Wraps an Android SoundPool holding soundnum effects loaded from the sfx asset folder and played
 * at the player's sound-effect volume. Call load before play, and call release when done.
 */
package isy.ae.parts;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import isy.remilia.kicker.mld.MultiSceneActivity;
import isy.remilia.kicker.mld.PlayerData;

import java.io.IOException;

public class MySoundPool {
	private int soundnum;
	private SoundPool sp;
	public AssetFileDescriptor[] afd;
	private PlayerData pd;
	public MySoundPool(int sn, PlayerData ppd) {
		soundnum = sn;
		// One stream per sound, so up to soundnum effects can play at once.
		sp = new SoundPool(soundnum, AudioManager.STREAM_MUSIC, 0);
		afd = new AssetFileDescriptor[soundnum];
		pd = ppd;
	}
	public void load(MultiSceneActivity ma, String[] s)	{
		AssetManager am = ma.getResources().getAssets();
		// s needs at least soundnum file names, in the order play indexes them.
		for (int i = 0; i < soundnum; i++) {
			try {
				afd[i] = am.openFd("sfx/" + s[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < soundnum; i++) {
			sp.load(afd[i], 1);
		}
	}
	public void play(int n) {
		// Index n maps to sound ID n + 1, which relies on load handing out IDs from 1 in file
		// order. The sound plays once at normal rate.
		sp.play(n + 1, pd.getVolume(pd.vol_se), pd.getVolume(pd.vol_se), 0, 0,
				1.0f);
	}
	public void release() {
		for (int i = 0; i < soundnum; i++) {
			// IDs 1 to soundnum are unloaded, then the descriptors are closed and the pool
			// released. The pool cannot be used afterwards.
			sp.unload(i + 1);
			try {
				if (afd[i] != null) afd[i].close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		sp.release();
	}
}

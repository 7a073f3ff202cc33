// Stand-in for the AndEngine engine: holds the music tracks made through it.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	final ArrayList<Music> musics = new ArrayList<>();

	/** Stops every track made through this manager and forgets it. */
	public void releaseAll() {
		for (Music m : musics) {
			m.stop();
		}
		musics.clear();
	}
}

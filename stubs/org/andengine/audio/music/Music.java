// Stand-in for the AndEngine engine: a music track that keeps its state and plays nothing.
package org.andengine.audio.music;

public class Music {
	private float volume = 1;
	private boolean playing, looping;

	Music() {
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	public void setLooping(boolean pLooping) {
		looping = pLooping;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
	}
}

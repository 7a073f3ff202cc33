// Stand-in for the AndEngine engine: a sound effect that keeps its volume and plays nothing.
package org.andengine.audio.sound;

public class Sound {
	private float volume = 1;

	Sound() {
	}

	public void play() {
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
	}
}

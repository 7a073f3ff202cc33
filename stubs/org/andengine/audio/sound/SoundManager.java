// Stand-in for the AndEngine engine.
package org.andengine.audio.sound;

public class SoundManager {
}

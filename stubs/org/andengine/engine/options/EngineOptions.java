// Stand-in for the AndEngine engine: the options the activity hands to its engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final BoundCamera camera;
	private final RenderOptions renderOptions = new RenderOptions();
	private final AudioOptions audioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pOrientation, RatioResolutionPolicy pPolicy, BoundCamera pCamera) {
		camera = pCamera;
	}

	public BoundCamera getCamera() {
		return camera;
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	/** Nothing is drawn, so these options change nothing. */
	public static class RenderOptions {
		public void setDithering(boolean pDithering) {
		}
	}

	/** Audio is always available here. */
	public static class AudioOptions {
		public void setNeedsMusic(boolean pNeedsMusic) {
		}

		public void setNeedsSound(boolean pNeedsSound) {
		}
	}
}

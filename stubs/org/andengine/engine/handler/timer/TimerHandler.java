// Stand-in for the AndEngine engine: fires once after its time, or every period when repeating.
package org.andengine.engine.handler.timer;

public class TimerHandler {
	private final float seconds;
	private final boolean repeat;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean fired;

	public TimerHandler(float pSeconds, ITimerCallback pCallback) {
		this(pSeconds, false, pCallback);
	}

	public TimerHandler(float pSeconds, boolean pRepeat, ITimerCallback pCallback) {
		seconds = pSeconds;
		repeat = pRepeat;
		callback = pCallback;
	}

	/** Fires at most once a call; a repeating timer keeps the time over for its next period. */
	public void onUpdate(float pSecondsElapsed) {
		if (fired && !repeat) {
			return;
		}
		elapsed += pSecondsElapsed;
		if (elapsed >= seconds) {
			elapsed -= seconds;
			fired = true;
			callback.onTimePassed(this);
		}
	}
}

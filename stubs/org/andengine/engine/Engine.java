// Stand-in for the AndEngine engine: a clock on the main Looper that updates the scene and HUD, and the touch dispatch.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener {
	private static final long TICK_MS = 16;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private final ArrayList<Runnable> jobs = new ArrayList<>();
	private final BoundCamera camera;
	private Scene scene;
	private long last;
	private boolean running;

	public Engine(EngineOptions pOptions) {
		camera = pOptions.getCamera();
	}

	public void start() {
		if (!running) {
			running = true;
			last = SystemClock.uptimeMillis();
			handler.postDelayed(tick, TICK_MS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** Runs queued jobs, then updates the scene and the camera's HUD with the seconds since the last tick. */
	private void tick() {
		handler.postDelayed(tick, TICK_MS);
		long now = SystemClock.uptimeMillis();
		float elapsed = (now - last) / 1000f;
		last = now;
		ArrayList<Runnable> due = new ArrayList<>(jobs);
		jobs.clear();
		for (Runnable r : due) {
			r.run();
		}
		if (scene != null) {
			scene.onUpdate(elapsed);
		}
		HUD hud = camera.getHUD();
		if (hud != null) {
			hud.onUpdate(elapsed);
		}
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		jobs.add(pRunnable);
	}

	public BoundCamera getCamera() {
		return camera;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene pScene) {
		scene = pScene;
	}

	/** Maps view pixels to camera coordinates and hands the touch to the HUD, then to the scene. */
	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		float sx = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		float sy = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		TouchEvent te = new TouchEvent(pEvent.getActionMasked(), pEvent.getX() * sx, pEvent.getY() * sy);
		HUD hud = camera.getHUD();
		if ((hud == null || !hud.onSceneTouchEvent(te)) && scene != null) {
			scene.onSceneTouchEvent(te);
		}
		return true;
	}
}

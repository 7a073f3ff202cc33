package isy.remilia.kicker.mld;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the game as a user does: MainActivity on a 480x800 screen (the camera's size), the
 * engine's clock run by the main Looper, touches on the render view, Back through the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class GameTestBase {
	protected MainActivity ma;
	protected ActivityController<MainActivity> controller;

	/** A clean save and no static state left from another test. */
	@Before
	public void cleanState() throws Exception {
		cleanSingletons();
		prefs().edit().clear().commit();
	}

	/** Forgets SPUtil's instance and the music, as a new process would; the save stays. */
	protected static void cleanSingletons() throws Exception {
		Field f = SPUtil.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		KeyListenScene.bgm = null;
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("shared_preference_1.0",
				Context.MODE_PRIVATE);
	}

	/** Starts MainActivity and lets the scene's 0.6 s wait pass; an earlier one's clock stops. */
	protected MainActivity launch() {
		if (ma != null) {
			ma.getEngine().stop();
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ma = controller.get();
		run(0.7);
		return ma;
	}

	protected void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected KeyListenScene scene() {
		return (KeyListenScene) ma.getEngine().getScene();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		ma.findViewById(R.id.renderview).dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger down and up at (x, y) in camera coordinates. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05);
	}

	/** Taps the middle of a shape whose parent sits at the origin. */
	protected void tap(RectangularShape s) {
		tap(s, 0, 0);
	}

	/** Taps the middle of a shape inside a parent placed at (px, py). */
	protected void tap(RectangularShape s, float px, float py) {
		tap(px + s.getX() + s.getWidth() / 2, py + s.getY() + s.getHeight() / 2);
	}

	/** Taps an event's Skip twice, where it sits below the talk window. */
	protected void skip(EventClass ec) {
		RectangularShape w = get(ec, "window");
		RectangularShape skip = get(ec, "bt_skip");
		tap(skip, w.getX(), w.getY());
		tap(skip, w.getX(), w.getY());
	}

	/** A field of a scene, private ones too. */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the shape and lets a fade of the given length and the next scene's wait pass. */
	protected void tapAndMove(RectangularShape s, double fade) {
		tap(s);
		run(fade + 0.2);
		run(0.7);
	}

	protected void back() {
		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted() {
		return shadowOf(ma).getNextStartedActivity();
	}

	protected static String text(Text t) {
		return t.getText().toString();
	}

	protected boolean visible(int id) {
		return ma.findViewById(id).getVisibility() == View.VISIBLE;
	}
}

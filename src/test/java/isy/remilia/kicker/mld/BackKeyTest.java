/*
 * Seeds a save for each of seven scenes and opens it. Back must then stop and drop the music, save
 * onGame false with a gameEndTime no earlier than the press, and finish the activity. A second
 * test checks that a fadeoutMusic stops the music, ends once it has, and that stopMusic called
 * mid-fade runs on without error.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import isy.ae.parts.BTTextSprite;

import org.andengine.audio.music.Music;
import org.junit.Test;

/** Job 12: Back stops the music, saves and finishes in every scene. */
public class BackKeyTest extends GameTestBase {

	@Test
	public void backInEverySceneStopsMusicSavesAndFinishes() throws Exception {
		Class<?>[] scenes = {TitleScene.class, EventScene.class, ReopenScene.class, ActionScene.class,
				TeaTimeScene.class, TentScene.class, EndScene.class};
		// onGame, lastscene, progress, opening seen
		int[][] seeds = {{0, 0, 0, 0}, {0, 4, 0, 0}, {0, 0, 1, 1}, {1, 1, 0, 1}, {1, 3, 0, 1}, {1, 2, 0, 1},
				{0, 4, 6, 1}};
		for (int s = 0; s < scenes.length; s++) {
			// Called by hand, because @Before runs once per test, not once per scene.
			cleanState();
			int[] q = seeds[s];
			prefs().edit().putBoolean("onGame", q[0] == 1).putInt("lastscene", q[1]).putInt("progress", q[2])
					.putBoolean("event_OPENING", q[3] == 1).putBoolean("event_FIRSTLECTURE", true).commit();
			launch();
			// With progress 1 and the opening seen, the title's Play leads to ReopenScene.
			if (s == 2) {
				tapAndMove((BTTextSprite) get(scene(), "bt_play"), 1);
			}
			if (s == 6) { // the last event, skipped, leads to the ending
				skip(get(scene(), "eventClass"));
				run(1.2);
				run(0.7);
			}
			assertSame(scenes[s], scene().getClass());
			Music m = KeyListenScene.bgm;
			assertTrue((Boolean) get(m, "playing"));
			// Taken before Back, so the saved end time must be at or after it.
			long t = System.currentTimeMillis();
			back();
			assertNull(KeyListenScene.bgm);
			assertFalse((Boolean) get(m, "playing"));
			assertFalse(prefs().getBoolean("onGame", true));
			assertTrue(prefs().getLong("gameEndTime", 0) >= t);
			assertTrue(ma.isFinishing());
		}
	}

	@Test
	public void aFadeEndsWhenTheMusicIsSilentOrStopped() {
		launch();
		KeyListenScene sc = scene();
		Music m = KeyListenScene.bgm;
		sc.fadeoutMusic(30); // half the volume a tick
		run(0.1);
		// Once the volume reaches nothing the music stops, and raising the volume afterwards does
		// not restart the fade.
		assertFalse((Boolean) get(m, "playing"));
		m.setVolume(1);
		run(0.1);
		assertEquals(1, m.getVolume(), 0);
		// Stopping during a fade must end it without error on the following ticks.
		sc.fadeoutMusic(0.5f);
		sc.stopMusic();
		run(0.1);
	}
}

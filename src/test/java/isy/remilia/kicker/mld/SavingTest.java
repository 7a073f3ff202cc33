/*
 * Checks that game state comes back after a pause and a relaunch, and that ending the game saves
 * it. The first test resumes at the event scene and skips into kicking. It changes money, sp,
 * progress, volumes and ijiri 5, pauses, clears singletons and launches again. It then expects
 * every value back, along with the seen opening. The second test ends the game from the action
 * menu. It expects onGame cleared, an end time stored, and a later pause not to write money.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: what SPUtil saves comes back on the next launch; ending and pausing save. */
public class SavingTest extends GameTestBase {

	@Test
	public void stateSavedOnPauseComesBackOnNextLaunch() throws Exception {
		// Seeding lastscene as EVENT makes the launch resume at the event scene instead of the
		// title.
		prefs().edit().putInt("lastscene", ENUM_LASTSCENE.EVENT.ordinal()).commit();
		launch();
		// skipping the opening marks it seen and moves to the kicking scene
		skip(get(scene(), "eventClass"));
		run(1.2);
		assertTrue(scene() instanceof ActionScene);
		PlayerData pd = ma.pd;
		pd.onGame = true;
		// A value past the int range checks that money is kept as a long.
		pd.money = 123456789012L;
		pd.sp = 1234.5f;
		pd.progress = 3;
		pd.vol_bgm = 1;
		pd.vol_se = 0;
		ma.gd.id[5].got = true;
		ma.gd.id[5].plus = 4;
		controller.pause();

		cleanSingletons();
		launch();
		assertTrue(scene() instanceof ActionScene);
		assertEquals(123456789012L, ma.pd.money);
		assertEquals(1234.5f, ma.pd.sp, 0);
		assertEquals(3, ma.pd.progress);
		assertEquals(1, ma.pd.vol_bgm);
		assertEquals(0, ma.pd.vol_se);
		assertTrue(ma.gd.id[5].got);
		assertEquals(4, ma.gd.id[5].plus);
		assertTrue(ma.pd.isEvents(ENUM_EVENT.OPENING));
	}

	@Test
	public void endingTheGameSavesAndFinishesAndTheNextPauseDoesNotSave() {
		prefs().edit().putBoolean("onGame", true).putInt("lastscene", ENUM_LASTSCENE.ACT.ordinal())
				.putBoolean("event_OPENING", true).putBoolean("event_FIRSTLECTURE", true).commit();
		launch();
		ActionScene a = (ActionScene) scene();
		tap(a.bt_menu);
		tap(a.bts_menus[5]);
		// Taken before the yes tap, so the stored gameEndTime must be at or after it.
		long now = System.currentTimeMillis();
		tap(a.bt_yes);
		assertTrue(ma.isFinishing());
		assertFalse(prefs().getBoolean("onGame", true));
		assertTrue(prefs().getLong("gameEndTime", 0) >= now);
		// Once the game has ended, the 777 set here must not reach preferences on pause, so money
		// stays at its default 0.
		ma.pd.money = 777;
		controller.pause();
		assertEquals(0, prefs().getLong("money", 0));
	}
}

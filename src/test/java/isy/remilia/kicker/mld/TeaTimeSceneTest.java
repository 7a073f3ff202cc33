/*
 * Drives the tea time scene, resumed from a save with lastscene 3. A tap restores sp, and the
 * gauge's scale is sp over 1800. Sp also recovers with time, and neither way passes 1800. The menu
 * leads to kicking with an owned ijiri, to the tent, to a share intent carrying the money, or to
 * ending the game after a yes.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

/** Job 8: tea time. */
public class TeaTimeSceneTest extends GameTestBase {
	private TeaTimeScene t;

	/** Launches a running game left in tea time; the owned ijiri's next pay is a second away. */
	private UIclass start(SharedPreferences.Editor e) {
		e.putBoolean("onGame", true).putInt("lastscene", 3).commit();
		launch();
		t = (TeaTimeScene) scene();
		ma.gd.icnt = 0;
		return get(t, "uic");
	}

	@Test
	public void tapRestoresSpAndMenuChangesIjiriBackToKicking() {
		UIclass u = start(prefs().edit().putFloat("sp", 900).putBoolean("ijiri_got2", true));
		tap(240, 500);
		// A tap adds 2.5, so 900 becomes 902.5 and the gauge scale is 902.5 / 1800.
		assertEquals(902.5, ma.pd.sp, 0);
		assertEquals(902.5f / 1800, u.ce.getScaleX(), 1e-6);
		tap(t.bt_menu);
		assertEquals(902.5, ma.pd.sp, 0);
		tap(t.bts_menus[0]);
		// Only ijiri 2 is owned, from ijiri_got2, so the button for ijiri 1 stays hidden.
		assertFalse(t.bt_acts[1].isVisible());
		tapAndMove(t.bt_acts[2], 0.4);
		assertTrue(scene() instanceof ActionScene);
		assertEquals(ENUM_IJIRI.values()[2], ma.pd.nowijiri);
	}

	@Test
	public void spRecovers3ASecondAndTheTapStopsAtTheCap() {
		start(prefs().edit().putFloat("sp", 1000));
		// After 0.96 s exactly 1003 is expected, a single 3-point gain with zero tolerance.
		run(0.96);
		assertEquals(1003, ma.pd.sp, 0);
		ma.pd.sp = 1799;
		// From 1799 a 2.5 tap would reach 1801.5, but sp is held at 1800.
		tap(240, 500);
		assertEquals(1800, ma.pd.sp, 0);
	}

	@Test
	public void menuGoesToTheTent() {
		start(prefs().edit());
		tap(t.bt_menu);
		tapAndMove(t.bts_menus[1], 0.4);
		assertTrue(scene() instanceof TentScene);
	}

	@Test
	public void shareSendsTheMoneyAndEndSavesAndFinishesOnYes() {
		start(prefs().edit().putLong("money", 1234567));
		tap(t.bt_menu);
		tap(t.bts_menus[2]);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		// The money shows with thousands separators and the yen sign.
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("1,234,567円"));
		tap(t.bts_menus[3]);
		// Declining leaves the activity running; only yes ends it and writes the money, here 7.
		tap(t.bt_no);
		assertFalse(ma.isFinishing());
		ma.pd.money = 7;
		tap(t.bts_menus[3]);
		tap(t.bt_yes);
		assertTrue(ma.isFinishing());
		assertFalse(prefs().getBoolean("onGame", true));
		assertEquals(7, prefs().getLong("money", 0));
	}
}

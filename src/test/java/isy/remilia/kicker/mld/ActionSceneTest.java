/*
 * Drives the kicking scene from a save that resumes in it. A tap on the field earns money that
 * depends on SP, owned ijiri pay every second, SP recovers faster with heal upgrades, and the menu
 * steps volumes, switches ijiri, buys grades, shares, ends and moves to other scenes. Each test
 * adds keys to save(); start commits them, launches, keeps the scene in a and returns its UIclass.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import isy.ae.parts.BTanisp;

import java.lang.reflect.Field;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

/** Jobs 5 and 6: kicking and its menu. */
public class ActionSceneTest extends GameTestBase {
	private ActionScene a;

	/** A running game left in the kicking scene, opening and first lecture seen. */
	private static SharedPreferences.Editor save() {
		// lastscene 1 is the kicking scene. Both event flags are set so that no story event opens
		// over it.
		return prefs().edit().putBoolean("onGame", true).putInt("lastscene", 1)
				.putBoolean("event_OPENING", true).putBoolean("event_FIRSTLECTURE", true);
	}

	/** Launches on the save; the owned ijiri's next pay is then a second away. */
	private UIclass start(SharedPreferences.Editor e) {
		e.commit();
		launch();
		a = (ActionScene) scene();
		ma.gd.icnt = 0;
		return get(a, "uic");
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		// Looks the field up on the given class rather than on the object's own, because tile and
		// red are declared in AndEngine superclasses.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void tapPaysAndEachSecondTheOwnedIjiriPayAThird() {
		// With playtimes 2 and ijiri 1 owned, one tap is expected to pay 20 and cost 1 SP from
		// 1800.
		UIclass u = start(save().putInt("playtimes", 2).putBoolean("ijiri_got1", true));
		tap(240, 500);
		assertEquals("20 ￥", text(u.text_money));
		assertEquals("20", text(a.text_effect));
		assertEquals(1799, ma.pd.sp, 0);
		run(0.96);
		// 20/3 from the kick and 80/3 from the second ijiri; 1 SP back.
		assertEquals("52 ￥", text(u.text_money));
		assertEquals(1800, ma.pd.sp, 0);
	}

	@Test
	public void firstVisitPlaysTheLectureAndHatenaTheTutorial() {
		start(save().putBoolean("event_FIRSTLECTURE", false));
		EventClass ec = get(a, "ec");
		assertEquals(ENUM_EVENT.FIRSTLECTURE, ec.event);
		tap(240, 300);
		assertEquals(0, ma.pd.money);
		skip(ec);
		assertTrue(prefs().getBoolean("event_FIRSTLECTURE", false));
		run(0.2);
		tap(a.bt_hatena);
		assertEquals(ENUM_EVENT.TUTORIAL, ec.event);
		tap(240, 300);
		assertEquals(0, ma.pd.money);
	}

	@Test
	public void payDropsUnder70PercentSpToAtLeast1AndSpAndMoneyStayInBounds() {
		// At progress 5 with SP 1260, which is 70 % of 1800, the hatena button is hidden, and a
		// tap on its spot pays as a field tap would, 10.
		UIclass u = start(save().putInt("progress", 5).putFloat("sp", 1260));
		assertFalse(a.bt_hatena.isVisible());
		tap(a.bt_hatena);
		assertEquals("10", text(a.text_effect));
		// Below 70 % the pay falls with SP: 630 (35 %) pays 7 and 1062 pays 9. SP 0.5 still pays
		// 4, and with income 1 the pay floors at 1 while SP stops at 0.
		ma.pd.sp = 630;
		tap(240, 500);
		assertEquals("7", text(a.text_effect));
		ma.pd.sp = 1062; // exactly 59 %
		tap(240, 500);
		assertEquals("9", text(a.text_effect));
		ma.pd.sp = 0.5f;
		tap(240, 500);
		assertEquals("4", text(a.text_effect));
		ma.gd.id[0].income = 1;
		tap(240, 500);
		assertEquals("1", text(a.text_effect));
		assertEquals(0, ma.pd.sp, 0);
		// At the money cap, a further tap leaves the shown total at the maximum.
		ma.pd.money = ma.pd.getMoneyMax();
		tap(240, 500);
		assertEquals("9,999,999,999,999,999 ￥", text(u.text_money));
	}

	@Test
	public void healUpgradesRecoverSpFasterUpToTheRaisedCap() {
		// plus_heal 2 is expected to recover 3 SP a second, and plus_sp 2 to raise the cap to
		// 1900, so 1899 stops at 1900.
		start(save().putInt("plus_heal", 2).putInt("plus_sp", 2));
		ma.pd.sp = 1000;
		run(0.96);
		assertEquals(1003, ma.pd.sp, 0);
		ma.pd.sp = 1899;
		run(0.96);
		assertEquals(1900, ma.pd.sp, 0);
	}

	@Test
	public void menuStepsVolumesChangesIjiriAndGoesToTheTent() throws Exception {
		start(save().putInt("vol_bgm", 0).putBoolean("ijiri_got2", true));
		tap(a.bt_menu);
		assertTrue(a.bts_menus[0].isVisible());
		BTanisp bgm = get(a, "bt_bgmvol"), se = get(a, "bt_sevol");
		// One tap on each steps BGM from 0 to 3 and SE to 2. The steps show in the buttons' tiles,
		// in the music volume of 1 and in the saved values.
		tap(bgm);
		tap(se);
		assertEquals(3, field(bgm, AnimatedSprite.class, "tile"));
		assertEquals(2, field(se, AnimatedSprite.class, "tile"));
		assertEquals(1, KeyListenScene.bgm.getVolume(), 0);
		assertEquals(3, prefs().getInt("vol_bgm", -1));
		assertEquals(2, prefs().getInt("vol_se", -1));
		tap(a.bt_menu);
		assertFalse(a.bts_menus[0].isVisible());
		tap(a.bt_menu);
		tap(a.bts_menus[0]);
		// The unowned ijiri 1 is hidden and the current ijiri 0 is dimmed. Tapping it leaves the
		// selection open, while picking ijiri 2 reloads the scene with it as nowijiri.
		assertFalse(a.bt_acts[1].isVisible());
		assertEquals(0.3f, field(a.bt_acts[0], Entity.class, "red"));
		tap(a.bt_acts[0]);
		assertEquals("IJIRISELECT", get(a, "phase").toString());
		tapAndMove(a.bt_acts[2], 0.4);
		assertNotSame(a, scene());
		assertEquals(ENUM_IJIRI.values()[2], ma.pd.nowijiri);
		a = (ActionScene) scene();
		tap(a.bt_menu);
		tapAndMove(a.bts_menus[2], 0.4);
		assertTrue(scene() instanceof TentScene);
	}

	@Test
	public void gradeUpTakesItsPriceAndRaisesIncomeElseChangesNothing() {
		start(save().putLong("money", 900));
		tap(a.bt_menu);
		tap(a.bts_menus[1]);
		// The first grade costs 300, leaving 600 of 900 and raising income to 12. The next costs
		// 690, more than is left, so the second yes changes neither money nor plus.
		assertTrue(text(a.text_notice).contains("費用は300円"));
		tap(a.bt_yes);
		assertEquals(600, ma.pd.money);
		assertEquals(12, ma.gd.id[0].getIncome());
		assertTrue(text(a.text_notice).contains("費用は690円"));
		assertTrue(text(a.text_notice).contains("12円→14円"));
		tap(a.bt_yes);
		assertEquals(600, ma.pd.money);
		assertEquals(1, ma.gd.id[0].plus);
		tap(a.bt_no);
		tapAndMove(a.bts_menus[3], 0.4);
		assertTrue(scene() instanceof TeaTimeScene);
	}

	@Test
	public void shareSendsTheMoneyAndEndSavesAndFinishesOnYes() {
		// Share sends a text with the money grouped in thousands. End asks first: No keeps the
		// menu, while Yes saves the money and onGame false, then finishes.
		start(save().putLong("money", 1234567));
		tap(a.bt_menu);
		tap(a.bts_menus[4]);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("1,234,567円"));
		tap(a.bts_menus[5]);
		tap(a.bt_no);
		assertTrue(a.bts_menus[5].isVisible());
		assertFalse(ma.isFinishing());
		ma.pd.money = 7;
		tap(a.bts_menus[5]);
		tap(a.bt_yes);
		assertTrue(ma.isFinishing());
		assertFalse(prefs().getBoolean("onGame", true));
		assertEquals(7, prefs().getLong("money", 0));
	}
}

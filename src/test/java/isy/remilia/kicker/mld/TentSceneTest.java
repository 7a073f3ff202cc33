/*
 * Exercises the tent scene, entered from a save that enter seeds with progress, money and owned
 * ijiri. It covers buying in the shop and the locks set by progress and by the previous item. It
 * also covers one-row scrolling, snack prices and what eating them changes, and repaying each
 * progress's debt before moving to its event. The series page and ending the game close it out.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

/** Job 7: the tent, entered from a save left there. */
public class TentSceneTest extends GameTestBase {

	/**
	 * Seeds a save resumed in the tent (lastscene 2) with the opening and first lecture seen; each
	 * owned index becomes an ijiri_got key.
	 */
	private TentScene enter(int progress, long money, int... owned) {
		SharedPreferences.Editor e = prefs().edit().putBoolean("onGame", true).putInt("lastscene", 2)
				.putBoolean("event_OPENING", true).putBoolean("event_FIRSTLECTURE", true)
				.putInt("progress", progress).putLong("money", money);
		for (int i : owned) {
			e.putBoolean("ijiri_got" + i, true);
		}
		e.commit();
		launch();
		return (TentScene) scene();
	}

	private static String window(TentScene t) {
		return text(t.text_window);
	}

	private static String phase(TentScene t) {
		// The phase is compared by its string form, such as SHOP or MAIN.
		return get(t, "phase").toString();
	}

	@Test
	public void buyingAnIjiriAndTakingItToKicking() {
		TentScene t = enter(0, 100000);
		tap(t.bts[1]);
		assertEquals("キック", t.bt_shops[0].getText());
		assertEquals("くす玉", t.bt_shops[1].getText());
		assertEquals("？？？", t.bt_shops[2].getText());
		tap(t.bt_shops[1]);
		// Item 1 shows its info, base earnings of 40 and a price of 3,000 with a comma separator.
		assertEquals(t.gd.id[1].info + "\n基本収益:40円\n購入価格:3,000円", window(t));
		long m = t.pd.money;
		tap(t.bt_buy);
		// The check allows 20 either way around the 3,000 drop.
		assertEquals(m - 3000, t.pd.money, 20);
		assertTrue(t.gd.id[1].got);
		assertTrue(prefs().getBoolean("ijiri_got1", false));
		tap(t.bt_cancel);
		tap(t.bt_cancel);
		tap(t.bts[0]);
		// Ijiri 1, just bought, is offered; ijiri 2 is not owned, so its button is hidden.
		assertTrue(t.bt_acts[1].isVisible());
		assertFalse(t.bt_acts[2].isVisible());
		tap(t.bt_acts[1]);
		// The move to kicking needs both runs, 1.3 s in all.
		run(0.6);
		run(0.7);
		assertTrue(scene() instanceof ActionScene);
		assertEquals(ENUM_IJIRI.KUSUDAMA, ma.pd.nowijiri);
	}

	@Test
	public void shopLocksByProgressAndPreviousItemRefusesAndScrolls() {
		// Progress 1 with items 1, 2, 3 and 5 owned but not 4, and only 100 in money.
		TentScene t = enter(1, 100, 1, 2, 3, 5);
		tap(t.bts[1]);
		// item 4 needs progress 1 and item 3
		assertEquals("パイ投げ", t.bt_shops[4].getText());
		tap(t.bt_shops[1]);
		tap(t.bt_buy);
		// Owned item 1 gives the already-bought message even though 100 could not cover its price.
		assertTrue(window(t).startsWith("これはもう購入済みです。"));
		tap(t.bt_shops[4]);
		long m = t.pd.money;
		tap(t.bt_buy);
		// Item 4 is open but too dear: it stays unowned, money may only grow, and the phase stays
		// SHOP.
		assertTrue(window(t).startsWith("お嬢様、資産が足りません。"));
		assertFalse(t.gd.id[4].got);
		assertTrue(t.pd.money >= m);
		assertEquals("SHOP", phase(t));

		// one row a press
		assertFalse(t.curU.isVisible());
		tap(t.curD);
		assertEquals(1, t.shoppage);
		assertTrue(t.curU.isVisible());
		assertEquals("パイ投げ", t.bt_shops[3].getText());
		// item 5: item 4 not owned
		assertEquals("？？？", t.bt_shops[4].getText());
		tap(t.curD);
		// item 6: item 5 owned, but progress 2 needed
		assertEquals("？？？", t.bt_shops[4].getText());
		tap(t.bt_shops[4]);
		// A locked slot can still be selected; selnum is the slot, 4, not the item 6 shown there
		// at page 2.
		assertEquals(4, t.selnum);
		for (int i = 0; i < 12; i++) {
			tap(t.curD);
		}
		// Twelve presses from page 2 stop at page 11, where the down cursor hides; one up press
		// gives 10.
		assertEquals(11, t.shoppage);
		assertFalse(t.curD.isVisible());
		tap(t.curU);
		assertEquals(10, t.shoppage);
	}

	@Test
	public void snacksCostAPercentAboveAGrowingMinimumAndNeedStockAndMoney() {
		// Four snacks may be eaten and sp starts at 100; both are read from the save on entry.
		prefs().edit().putFloat("sp", 100).putInt("stack_oyatsu", 4).commit();
		TentScene t = enter(0, 1000000);
		t.pd.money = 10000;
		// 5 % is 500, under the base 1,000, which doubles per cookie eaten
		assertEquals(1000, t.getPriceSnack(0));
		t.pd.count_cookies = 3;
		// Three cookies raise the minimum to 1,000 × 2³ = 8,000, above 5% of 10,000.
		assertEquals(8000, t.getPriceSnack(0));
		t.pd.money = 1000000;
		// At a million, 5% is 50,000, above the 8,000 minimum.
		assertEquals(50000, t.getPriceSnack(0));
		t.pd.count_cookies = 0;
		// Snack 4 costs 300,000 out of a million; with plus_heal 2 it is three times that,
		// 900,000.
		assertEquals(300000, t.getPriceSnack(4));
		t.pd.plus_heal = 2;
		assertEquals(900000, t.getPriceSnack(4));
		t.pd.plus_heal = 0;

		tap(t.bts[3]);
		assertEquals("今食べていいおやつ：4こ", text(t.text_miniinfo));
		tap(t.bt_oyatsus[0]);
		assertEquals("「クッキー」\n食べると精神力が250回復します。\n材料費：総資産の5%\n　　　　（最低1,000円)",
				window(t));
		tap(t.bt_buy);
		// The cookie takes 5% of 1,000,000 and adds 250 sp (100 to 350); count_cookies 1 is saved.
		assertEquals(950000, t.pd.money, 20);
		assertEquals(350, t.pd.sp, 5);
		assertEquals(1, prefs().getInt("count_cookies", 0));
		// Snacks 3, 4 and 5 use up the other three of the four allowed, leaving SP maximum 1850
		// and plus_heal and plus_off at 1.
		for (int i = 3; i < 6; i++) {
			tap(t.bt_oyatsus[i]);
			tap(t.bt_buy);
		}
		assertEquals(1850, t.pd.getSPMAX());
		assertEquals(1, t.pd.plus_heal);
		assertEquals(1, t.pd.plus_off);
		assertEquals(0, t.pd.stack_oyatsu);
		long m = t.pd.money;
		tap(t.bt_oyatsus[0]);
		tap(t.bt_buy);
		// With no snacks left, the refusal comes before any money is taken.
		assertTrue(window(t).startsWith("お嬢様、おやつの時間には"));
		assertEquals(m, t.pd.money, 20);
		t.pd.stack_oyatsu = 1;
		t.pd.money = 10;
		tap(t.bt_buy);
		// With one snack allowed but only 10 in money, neither stock nor money changes.
		assertEquals("お嬢様、お金が足りません。", window(t));
		assertEquals(1, t.pd.stack_oyatsu);
		assertEquals(10, t.pd.money, 20);

		tap(t.bt_cancel);
		tap(t.bts[4]);
		run(0.6);
		run(0.7);
		assertTrue(scene() instanceof TeaTimeScene);
	}

	@Test
	public void repayingTakesTheDebtOfTheProgressAndLeadsToItsEvent() {
		// The debt for progress 0 through 5, checked against getRepayPrice for each.
		long[] debt = {120000L, 5000000L, 200000000L, 7000000000L, 100000000000L, 2000000000000L};
		TentScene t = enter(0, 100);
		for (int p = 0; p < debt.length; p++) {
			assertEquals(debt[p], t.pd.getRepayPrice(p));
		}
		tap(t.bts[2]);
		assertEquals("必要額：120,000円", text(t.text_miniinfo));
		assertEquals("Hong Meiling", text(t.text_notice));
		tap(t.bt_buy);
		assertTrue(window(t).startsWith("資産が足りていないようです"));
		assertEquals(0, t.pd.progress);
		assertEquals(100, t.pd.money, 20);
		t.pd.money = 150000;
		tap(t.bt_buy);
		// 150,000 less the 120,000 debt leaves 30,000; progress 1 and the EVENT lastscene are
		// saved at once.
		assertEquals(30000, t.pd.money, 20);
		assertEquals(1, prefs().getInt("progress", 0));
		assertEquals(ENUM_LASTSCENE.EVENT.ordinal(), prefs().getInt("lastscene", 0));
		// After repaying, no sends the share intent with the repayment text, and yes then moves on
		// to the MEILING event.
		tap(t.bt_no);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).startsWith("レミリアは120,000円を返済し、美鈴を助け出しました！"));
		tap(t.bt_yes);
		run(1.2);
		run(0.7);
		assertTrue(scene() instanceof EventScene);
		assertEquals(ENUM_EVENT.MEILING, ((EventClass) get(scene(), "eventClass")).event);
	}

	@Test
	public void seriesPageAndEndingTheGameAfterYesOrNo() {
		TentScene t = enter(0, 0);
		// Button 5 opens the series page as a VIEW intent; button 6 asks before ending.
		tap(t.bts[5]);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://games.example/series.html", i.getDataString());
		tap(t.bts[6]);
		assertTrue(text(t.text_notice).startsWith("ゲームを終了しますか？"));
		tap(t.bt_no);
		// Declining returns the phase to MAIN and the activity keeps running.
		assertEquals("MAIN", phase(t));
		assertFalse(ma.isFinishing());
		tap(t.bts[6]);
		tap(t.bt_yes);
		assertTrue(ma.isFinishing());
		assertFalse(prefs().getBoolean("onGame", true));
	}
}

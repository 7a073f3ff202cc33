/*
 * Walks a save through kicking, the tent, tea time and a story event. In each scene it checks
 * which of the five icon cells and the banner are visible, and that the interstitial count saved
 * under intadc advances. ads requires all five icon cells to share one visibility.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import isy.ae.parts.BTTextSprite;

import org.junit.Test;

/** Job 11: icon ads and banner per scene; the interstitial on every 4th call, its count saved. */
public class AdsTest extends GameTestBase {

	private void ads(boolean icons, boolean banner) {
		int[] cells = {R.id.myCell1, R.id.myCell2, R.id.myCell3, R.id.myCell4, R.id.myCell5};
		for (int id : cells) {
			assertEquals(icons, visible(id));
		}
		assertEquals(banner, visible(R.id.layout_ad));
	}

	@Test
	public void scenesShowTheirAdsAndTheFourthCallShowsTheInterstitial() {
		// With intadc at 3 the next call is the fourth, which is expected to reset the count to 0
		// and use up the loaded interstitial.
		prefs().edit().putInt("progress", 1).putLong("money", 5000000).putInt("intadc", 3)
				.putBoolean("event_OPENING", true).putBoolean("event_FIRSTLECTURE", true).commit();
		launch();
		ads(false, false);
		// Play opens the opening event, and the five taps with the wait after them carry it on to
		// the kicking scene.
		tapAndMove((BTTextSprite) get(scene(), "bt_play"), 1);
		for (int i = 0; i < 5; i++) {
			tap(100, 300);
		}
		run(1.2);
		ActionScene a = (ActionScene) scene();
		ads(true, false);
		assertEquals(0, prefs().getInt("intadc", -1));
		assertFalse(((InterstitialAd) get(ma, "interstitial")).isLoaded());
		tap(a.bt_menu);
		tapAndMove(a.bts_menus[2], 0.4);
		TentScene t = (TentScene) scene();
		ads(false, true);
		tapAndMove(t.bts[4], 0.4);
		TeaTimeScene tea = (TeaTimeScene) scene();
		ads(true, false);
		tap(tea.bt_menu);
		tapAndMove(tea.bts_menus[1], 0.4);
		t = (TentScene) scene();
		ads(false, true);
		// Buying in the tent with ample money is expected to lead into a story event, which shows
		// no ads.
		tap(t.bts[2]);
		tap(t.bt_buy);
		tapAndMove(t.bt_yes, 1);
		assertTrue(scene() instanceof EventScene);
		ads(false, false);
	}

	@Test
	public void callsBeforeTheFourthShowNothingAndSaveTheirCount() {
		launch();
		InterstitialAd ad = get(ma, "interstitial");
		// Calls one to three only save the running count and leave the interstitial loaded.
		for (int i = 1; i <= 3; i++) {
			ma.intAd_call();
			assertEquals(i, prefs().getInt("intadc", -1));
			assertTrue(ad.isLoaded());
		}
	}
}

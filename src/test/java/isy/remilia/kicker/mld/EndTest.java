/*
 * Opens a save at the last story event, skips it and checks the ending. Progress, money, owned
 * ijiri, grades and SP upgrades are reset both in memory and in the save, while playtimes goes
 * from 2 to 3. The share text names the round just cleared, and leaving returns to a title that
 * shows the new count.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.andengine.entity.text.Text;
import org.junit.Test;

/** Job 9: the ending. */
public class EndTest extends GameTestBase {

	@Test
	public void lastEventEndsGameResetsAndCountsPlay() {
		prefs().edit().putBoolean("onGame", true).putInt("lastscene", 4).putInt("progress", 6)
				.putBoolean("event_OPENING", true).putInt("playtimes", 2).putLong("money", 5000)
				.putBoolean("ijiri_got3", true).putInt("ijiri_plus0", 4).putInt("plus_sp", 3).commit();
		launch();
		run(0.2);
		// Skipping the last event moves to EndScene once the following 1.2 s has run.
		skip(get(scene(), "eventClass"));
		run(1.2);
		EndScene es = (EndScene) scene();
		PlayerData pd = ma.pd;
		assertEquals(0, pd.progress);
		assertEquals(0, pd.money);
		assertFalse(ma.gd.id[3].got);
		assertEquals(0, ma.gd.id[0].plus);
		assertEquals(0, pd.plus_sp);
		assertEquals(3, pd.playtimes);
		assertEquals(3, prefs().getInt("playtimes", 0));
		assertEquals(0, prefs().getInt("progress", -1));
		assertFalse(prefs().getBoolean("ijiri_got3", true));
		assertFalse(prefs().getBoolean("event_OPENING", true));
		assertEquals(0, prefs().getInt("lastscene", -1));
		run(0.7);
		tap(es.bt_tweet);
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text counts the round just cleared, 2, while the title afterwards shows the
		// next one, 3.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("2週目のクリア"));
		tapAndMove(es.bt_end, 1);
		assertTrue(scene() instanceof TitleScene);
		Text count = get(scene(), "text_playtimes");
		assertEquals("3周目", text(count));
	}
}

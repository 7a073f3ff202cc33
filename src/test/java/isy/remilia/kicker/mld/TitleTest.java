/*
 * Covers the title screen. A first run has no play count and fades through the title into the
 * opening event, with onGame saved. A later run shows the count and goes to the report scene. The
 * tutorial opens over the title. The logo opens a web page, and back saves and ends the activity.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import isy.ae.parts.BTsprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Job 2: the title screen. */
public class TitleTest extends GameTestBase {

	@Test
	public void firstRunPlayFadesIntoOpening() {
		launch();
		// While the opening is unseen, no play-count text is made.
		assertNull(get(scene(), "text_playtimes"));
		tap(get(scene(), "bt_play"));
		// After 0.5 s the title still shows; by 1.3 s the event scene is up and onGame is saved.
		run(0.5);
		assertTrue(scene() instanceof TitleScene);
		run(0.8);
		assertTrue(scene() instanceof EventScene);
		assertTrue(prefs().getBoolean("onGame", false));
		run(0.7);
		EventClass ec = get(scene(), "eventClass");
		assertEquals(ENUM_EVENT.OPENING, ec.event);
	}

	@Test
	public void laterRunShowsCountAndPlayGoesToReport() {
		// A seen opening with 3 play-throughs gives the label "3周目".
		prefs().edit().putBoolean("event_OPENING", true).putInt("playtimes", 3).commit();
		launch();
		Text count = get(scene(), "text_playtimes");
		assertTrue(count.hasParent());
		assertEquals("3周目", text(count));
		tapAndMove(get(scene(), "bt_play"), 1);
		assertTrue(scene() instanceof ReopenScene);
	}

	@Test
	public void tutorialOpensOverTheTitle() {
		launch();
		((TitleScene) scene()).callTuto(ENUM_EVENT.TUTORIAL);
		EventClass ec = get(scene(), "tutorial");
		assertTrue(((Sprite) get(ec, "window")).hasParent());
		assertTrue(text(get(ec, "text")).startsWith("おさらいです。"));
	}

	@Test
	public void logoOpensPageAndBackSavesAndEnds() {
		launch();
		BTsprite logo = get(scene(), "bt_isy");
		tap(logo);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://blog.example/", i.getDataString());
		assertFalse(ma.isFinishing());
		// Back from the title ends the activity, marks the game data saved and stores gameEndTime.
		back();
		assertTrue(ma.isFinishing());
		assertTrue(ma.gd.saved);
		assertTrue(prefs().contains("gameEndTime"));
	}
}

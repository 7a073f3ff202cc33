/*
 * Plays the story events and checks their text, faces, skipping and where each leads. The opening
 * is read row by row against its CSV, and Skip must confirm before ending an event. Progress 1 to
 * 6 each play through to the tent, or after the last one to the ending. event() seeds a save left
 * in an event and returns the scene's EventClass.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import isy.ae.parts.BTTextSprite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** Job 3: story events. */
public class EventTest extends GameTestBase {

	/** Opens the game at the event for the given progress, as a save left in it does. */
	private EventClass event(int progress) {
		prefs().edit().putInt("lastscene", 4).putInt("progress", progress)
				.putBoolean("event_OPENING", true).commit();
		launch();
		run(0.1);
		return get(scene(), "eventClass");
	}

	@Test
	public void openingShowsLinesInOrderThenKicking() throws Exception {
		launch();
		tapAndMove(get(scene(), "bt_play"), 1);
		EventClass ec = get(scene(), "eventClass");
		// Read from Entity, where AnimatedSprite inherits it, to check that the speaker's face is
		// drawn at full colour.
		Field red = Entity.class.getDeclaredField("red");
		red.setAccessible(true);
		BufferedReader csv = new BufferedReader(new InputStreamReader(
				ma.getAssets().open("data/events/event_opening.csv"), StandardCharsets.UTF_8));
		// Each row holds a speaker, a face tile and a line with @n for a line break. The row's
		// line must be showing before the two taps move on.
		for (String row; (row = csv.readLine()) != null;) {
			String[] f = row.split(",");
			assertEquals(f[2].replace("@n", "\n"), text(get(ec, "text")));
			AnimatedSprite face = get(ec, f[0].equals("咲夜") ? "face_sakuya" : "face_remilia");
			assertTrue(face.isVisible());
			assertEquals(1f, red.getFloat(face), 0);
			assertEquals(Integer.parseInt(f[1]), (int) get(face, "tile"));
			run(0.2);
			tap(240, 300);
			tap(240, 300);
		}
		run(1.2);
		assertTrue(prefs().getBoolean("event_OPENING", false));
		assertTrue(scene() instanceof ActionScene);
	}

	@Test
	public void skipAsksOnceThenEnds() {
		EventClass ec = event(1);
		Text t = get(ec, "text");
		String first = text(t);
		BTTextSprite skip = get(ec, "bt_skip");
		// Skip sits inside the window at (0, 400). The first tap only changes its label to a
		// confirmation, leaving the line and the scene unchanged.
		tap(skip, 0, 400);
		assertEquals("ほんとに\nスキップ？", skip.getText());
		assertEquals(first, text(t));
		assertTrue(scene() instanceof EventScene);
		tap(skip, 0, 400);
		run(1.2);
		assertTrue(prefs().getBoolean("event_MEILING", false));
		assertTrue(scene() instanceof TentScene);
	}

	/** Progress 1 to 6 play MEILING to SAKUYA (ordinals 3 to 8) to their ends; each is saved as seen. */
	@Test
	public void eventsLeadToTentAndLastToEnding() {
		for (int p = 1; p <= 6; p++) {
			EventClass ec = event(p);
			assertSame(ENUM_EVENT.values()[p + 2], ec.event);
			KeyListenScene es = scene();
			// At most nine taps, stopping as soon as the scene has changed.
			for (int i = 0; i < 9 && scene() == es; i++) {
				run(0.3);
				tap(240, 300);
			}
			run(1.2);
			assertSame(p < 6 ? TentScene.class : EndScene.class, scene().getClass());
			// The last event's seen flag is not checked, since the ending resets the event flags.
			assertTrue(p == 6 || prefs().getBoolean("event_" + ec.event, false));
		}
	}
}

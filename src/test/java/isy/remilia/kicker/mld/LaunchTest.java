/*
 * Launches MainActivity on a clean or seeded save and checks which scene opens. A fresh install
 * gets a 480x800 camera and the title with Play and the version, with ijiri 0 owned out of 16. A
 * saved game resumes its lastscene only while onGame is set, except that an event opens either
 * way.
 */
package isy.remilia.kicker.mld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import isy.ae.parts.BTTextSprite;

import org.andengine.entity.text.Text;
import org.junit.Test;

/** Job 1: the game starts from MainActivity. */
public class LaunchTest extends GameTestBase {

	@Test
	public void freshInstallOpensTitleWithPlayAndVersion() {
		launch();
		assertEquals(480, ma.camera.getWidth(), 0);
		assertEquals(800, ma.camera.getHeight(), 0);
		assertTrue(scene() instanceof TitleScene);
		assertSame(scene(), ma.getSceneArray().get(0));
		BTTextSprite play = get(scene(), "bt_play");
		assertTrue(play.hasParent());
		assertEquals("プレイ！", play.getText());
		Text version = get(scene(), "text_version");
		assertTrue(version.hasParent());
		assertEquals("Ver 1.0", text(version));
		assertTrue(ma.gd.id[0].got);
		assertEquals(16, ma.gd.id.length);
		assertFalse(ma.pd.firstPlay);
	}

	/** lastscene ordinals: NONE 0, ACT 1, TENT 2, TEA 3, EVENT 4. */
	@Test
	public void savedGameResumesItsScene() {
		// An event at lastscene 4 opens even with onGame false. The kicking scene with onGame
		// false falls back to the title, as does NONE with onGame true.
		Object[][] cases = { { true, 1, ActionScene.class }, { true, 2, TentScene.class },
				{ true, 3, TeaTimeScene.class }, { true, 4, EventScene.class },
				{ false, 4, EventScene.class }, { false, 1, TitleScene.class },
				{ true, 0, TitleScene.class } };
		for (Object[] c : cases) {
			// Cleared on each round, because cleanState runs once per test and every case must
			// start from its own save alone.
			prefs().edit().clear().putBoolean("onGame", (Boolean) c[0]).putInt("lastscene", (Integer) c[1])
					.commit();
			launch();
			assertSame(c[2], scene().getClass());
		}
	}
}

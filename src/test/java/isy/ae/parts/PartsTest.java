/*
 * Exercises the parts library against the running scene of a launched game. It covers the touch
 * and release rules of the four button kinds, text layout in text buttons, the Col hit-box
 * helpers, MySoundPool, ReadCSVclass row counts and TemporarySpriteClass loading and release.
 * Every test calls launch() first so the parts get a real activity, scene and camera. Private
 * state is read through reflection, by call and by the base class's get.
 */
package isy.ae.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import isy.remilia.kicker.mld.GameTestBase;
import isy.remilia.kicker.mld.KeyListenScene;

import java.util.List;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 13 to 17: the parts library, called on the running scene of a launched game. */
public class PartsTest extends GameTestBase {

	/**
	 * Invokes a public no-argument method by name through reflection, because the array holds the
	 * buttons as Sprite. The result is cast to Boolean.
	 */
	private static boolean call(Object b, String method) throws Exception {
		return (Boolean) b.getClass().getMethod(method).invoke(b);
	}

	@Test
	public void buttonsTakeAPressOnlyWhenShownAndAReleaseOnlyOverThePressedOne() throws Exception {
		launch();
		KeyListenScene sc = scene();
		Sprite[] bts = {sc.getCommonbtsp("bts_end"), sc.getCommonbtanisp("bt_sevol", 2, 2),
				sc.getbttextsp("common", "bt_long", 1, ma.gd.font_24, 0, false),
				sc.getbttextanisp("common", "bt_sevol", 2, 2, 1, ma.gd.font_24, 0)};
		for (Sprite b : bts) {
			// Reset on each round so that assertNull below sees only this button's effect.
			sc.lastbt = null;
			b.setPosition(100, 100);
			// (101, 101) lies one pixel inside the button's top-left corner at (100, 100).
			sc.pos = new POS(101, 101);
			b.setVisible(false);
			// A hidden, half-transparent or detached button must refuse the press. Only a visible,
			// fully opaque, attached one takes it and records itself in lastbt.
			assertFalse(call(b, "checkTouch"));
			b.setVisible(true);
			b.setAlpha(0.5f);
			assertFalse(call(b, "checkTouch"));
			b.setAlpha(1);
			assertFalse(call(b, "checkTouch")); // not attached
			assertNull(sc.lastbt);
			sc.attachChild(b);
			assertTrue(call(b, "checkTouch"));
			assertSame(b, sc.lastbt);
			assertTrue(call(b, "checkRelease"));
			// x = 100 lies on the left edge, which the hit test treats as outside, so the release
			// fails.
			sc.pos = new POS(100, 101);
			assertFalse(call(b, "checkRelease"));
			sc.pos = new POS(101, 101);
			// The point is back inside, but another button is recorded as pressed, so the release
			// still fails: a release only counts over the button that took the press.
			sc.lastbt = bts[b == bts[0] ? 1 : 0];
			assertFalse(call(b, "checkRelease"));
		}
	}

	@Test
	public void centredTextShrinksToFitAndComesBackWhenShorterAndRightTextEndsAtTheMargin() {
		launch();
		KeyListenScene sc = scene();
		BTTextSprite on = sc.getbttextsp("common", "bt_long", 1, ma.gd.font_24, 0, true);
		BTTextSprite off = sc.getbttextsp("common", "bt_long", 1, ma.gd.font_24, 0, false);
		on.setText("ABCDEFGHIJKLMNOPQRST");
		off.setText("ABCDEFGHIJKLMNOPQRST");
		// With scaling on, a text wider than the button is squeezed to the button's width less 24,
		// so scale = (button width − 24) / text width. With scaling off the scale stays 1.
		assertEquals((on.getWidth() - 24) / on.text.getWidth(), on.text.getScaleX(), 1e-4);
		assertEquals(1, off.text.getScaleX(), 0);
		// A short text set afterwards brings the scale back to 1 and is centred, with x = (button
		// width − text width) / 2.
		on.setText("OK");
		assertEquals(1, on.text.getScaleX(), 0);
		assertEquals((on.getWidth() - on.text.getWidth()) / 2, on.text.getX(), 0);
		// pattern 2: the right edge sits 10 + offset inside the button's
		BTTextSprite right = sc.getbttextsp("common", "bt_long", 2, ma.gd.font_24, 5, false);
		BTTextanisp aright = sc.getbttextanisp("common", "bt_sevol", 2, 2, 2, ma.gd.font_24, 5);
		right.setText("OK");
		aright.setText("OK");
		// With offset 5, the text's right edge lands at width − 15 for both the plain and the
		// animated text button.
		assertEquals(right.getWidth() - 15, right.text.getX() + right.text.getWidth(), 1e-4);
		assertEquals(aright.getWidth() - 15, aright.text.getX() + aright.text.getWidth(), 1e-4);
	}

	@Test
	public void hitBoxesShiftWidenNarrowAndMissOnEdges() {
		launch();
		KeyListenScene sc = scene();
		Sprite s = sc.getCommonbtsp("bts_end"); // 150 x 100
		s.setPosition(100, 200);
		// (101, 201) is one pixel inside the corner at (100, 200), while (100, 201) lies on the
		// left edge and misses. (250, 250) lies on the right edge at 100 + 150 and also misses, so
		// edges are exclusive.
		sc.pos = new POS(101, 201);
		assertTrue(Col.hitcheck(sc, s));
		assertTrue(Col.hitcheck_pos(sc.pos, s));
		sc.pos = new POS(100, 201);
		assertFalse(Col.hitcheck(sc, s));
		assertFalse(Col.hitcheck_pos(sc.pos, s));
		assertFalse(Col.hitcheck_pos(new POS(250, 250), s));
		// The int margin widens the box; with 5 the left edge moves to 95, so 96 hits and 95, on
		// the edge, misses.
		assertTrue(Col.hitcheck_pos(new POS(96, 250), s, 5));
		assertFalse(Col.hitcheck_pos(new POS(95, 250), s, 5));
		// With 10 and 5 the left edge sits at 110 and the top edge at 205, each exclusive, as the
		// three points show.
		assertFalse(Col.hitcheck_pos_corx(new POS(110, 250), s, 10, 5));
		assertTrue(Col.hitcheck_pos_corx(new POS(111, 206), s, 10, 5));
		assertFalse(Col.hitcheck_pos_corx(new POS(111, 205), s, 10, 5));
		// the camera moved by (50, 30): the box moves with it, the fixed one does not
		sc.mycam = new BoundCamera(50, 30, 480, 800);
		// hitcheck adds the camera offset (50, 30), moving the corner to (150, 230).
		// hitcheck_nocam ignores the camera and still matches the box at (100, 200).
		sc.pos = new POS(151, 231);
		assertTrue(Col.hitcheck(sc, s));
		sc.pos = new POS(150, 231);
		assertFalse(Col.hitcheck(sc, s));
		assertTrue(Col.hitcheck_nocam(sc, s));
		sc.pos = new POS(101, 201);
		assertFalse(Col.hitcheck(sc, s));
		assertTrue(Col.hitcheck_nocam(sc, s));
		// inside a parent at (20, 10)
		Entity parent = new Entity(20, 10);
		// hitcheck_parent adds the parent's (20, 10) on top of the camera's (50, 30), putting the
		// corner at (170, 240), so 171 hits and 170 misses.
		sc.pos = new POS(171, 241);
		assertTrue(Col.hitcheck_parent(sc, s, parent));
		sc.pos = new POS(170, 241);
		assertFalse(Col.hitcheck_parent(sc, s, parent));
	}

	@Test
	public void soundPoolPlaysByIndexAtTheSeVolumeAndReleases() {
		launch();
		KeyListenScene sc = scene();
		// With vol_se set to 1, playback is expected at 0.4 on both channels.
		ma.pd.vol_se = 1;
		sc.msp = new MySoundPool(2, ma.pd);
		sc.msp.load(ma, new String[] {"se_pi.ogg", "se_pon.wav"});
		// afd holds one asset descriptor per loaded file, in the order of the names given.
		assertEquals(5336, sc.msp.afd[1].getLength()); // sfx/se_pon.wav
		sc.msp.play(1);
		SoundPool sp = get(sc.msp, "sp");
		List<ShadowSoundPool.Playback> played = get(Shadow.extract(sp), "playedSounds");
		// play(1) is expected to play the second loaded sound, ID 2, at 0.4 on both sides with no
		// loop and normal rate.
		assertEquals(List.of(new ShadowSoundPool.Playback(2, 0.4f, 0.4f, 0, 0, 1f)), played);
		back(); // stopMusic releases it
		assertEquals(0, (int) ReflectionHelpers.getField(sp, "mState"));
	}

	@Test
	public void csvRowsAreCountedWithoutTheHeader() {
		launch();
		// snackdata is expected to hold six data rows under its header. A name with no asset
		// counts as 0 instead of throwing.
		assertEquals(6, ReadCSVclass.readCSVsLines(ma, "snackdata"));
		assertEquals(0, ReadCSVclass.readCSVsLines(ma, "none"));
	}

	@Test
	public void temporarySpriteIsLoadedAndReleasedFromASceneOrTheHud() {
		launch();
		KeyListenScene sc = scene();
		TemporarySpriteClass t = new TemporarySpriteClass(ma);
		// isyrogo.png comes out as a 100x70 sprite, and isLoaded turns true.
		t.setSprite(128, "title/isyrogo.png");
		Sprite s = t.mysp;
		assertEquals(100, s.getWidth(), 0);
		assertEquals(70, s.getHeight(), 0);
		assertTrue(t.isLoaded());
		sc.attachChild(s);
		// Release from a scene takes effect on the engine's next update, so the test runs 50 ms
		// before checking that the sprite is detached and mysp is null.
		t.release(sc);
		assertFalse(t.isLoaded());
		run(0.05);
		assertFalse(s.hasParent());
		assertNull(t.mysp);
		t.setSprite(128, "title/isyrogo.png");
		s = t.mysp;
		sc.attachChild(s);
		t.release(sc);
		// A setSprite made before the pending release runs must survive it: the old sprite is
		// detached, but mysp keeps the new one.
		t.setSprite(128, "title/isyrogo.png"); // before the release has run
		run(0.05);
		assertFalse(s.hasParent());
		assertNotNull(t.mysp);
		sc.myhud.attachChild(t.mysp);
		// Release from the HUD with the sprite given detaches it at once, without running the
		// engine.
		t.release(sc.myhud, t.mysp);
		assertFalse(t.mysp.hasParent());
		assertFalse(t.isLoaded());
	}
}

/*
 * Base class for the game's scenes. The constructor copies the shared game data, player data and
 * camera from the owning activity, and it calls the subclass hook prepareSoundAndMusic partway
 * through. One static background track is shared by every scene. The rest are helpers: centring
 * sprites against the camera, building empty text, loading sprites from "folder/name" asset paths,
 * queueing entities for batch removal, fading the HUD to black, and launching view and send
 * intents. Subclasses supply init, key handling and end.
 */
package isy.remilia.kicker.mld;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTTextanisp;
import isy.ae.parts.BTanisp;
import isy.ae.parts.BTsprite;
import isy.ae.parts.MySoundPool;
import isy.ae.parts.MyTextureRegion;
import isy.ae.parts.POS;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;

public abstract class KeyListenScene extends Scene {

	/**
	 * Static, so one track is shared by all scenes. stopMusic sets it to null, and the fade timer
	 * checks for null on every tick.
	 */
	public static Music bgm;
	public Sprite lastbt;
	public boolean canTouch;
	public MySoundPool msp;
	/**
	 * No code in this class assigns it, yet batchHudDelsp and setBlack dereference it, so a
	 * subclass must set it before calling either.
	 */
	public HUD myhud;
	public POS pos;
	public MultiSceneActivity ma;
	public GameData gd;
	public PlayerData pd;
	private MultiSceneActivity baseActivity;
	public BoundCamera mycam;
	public MyTextureRegion[] mtr;
	/**
	 * Entities queued here stay attached until batchDelsp detaches them and empties the list.
	 */
	public ArrayList<IEntity> delsp;
	/**
	 * Entities queued here stay on the HUD until batchHudDelsp removes them and empties the list.
	 */
	public ArrayList<IEntity> HudDelsp;
	public Random ra;
	public NumberFormat nfNum;

	public KeyListenScene(MultiSceneActivity base) {
		// With this set, the later move and up events of a gesture go to the touch area that the
		// down event hit.
		setTouchAreaBindingOnActionDownEnabled(true);
		baseActivity = base;

		gd = base.gd;
		pd = base.pd;
		ma = getBaseActivity();

		// The hook runs before lastbt, mycam, delsp and the fields below are assigned, and before
		// any subclass field initializers run, so it must not rely on them.
		prepareSoundAndMusic();
		lastbt = null;
		canTouch = true;
		mycam = ma.camera;
		delsp = new ArrayList<IEntity>();
		HudDelsp = new ArrayList<IEntity>();
		nfNum = NumberFormat.getNumberInstance();
		ra = new Random();
	}

	public abstract void init();

	abstract public void prepareSoundAndMusic();

	public abstract boolean dispatchKeyEvent(KeyEvent e);

	public abstract void end();

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public void pauseMusic() {
		if (bgm != null)
			bgm.pause();
	}

	public void restartMusic() {
		if (bgm != null)
			bgm.resume();
	}

	/**
	 * The music manager is released only when a track exists, but msp is released either way, even
	 * when bgm is already null.
	 */
	public void stopMusic() {
		if (bgm != null) {
			bgm.stop();
			ma.getMusicManager().releaseAll();
			bgm = null;
		}
		if (msp != null) {
			msp.release();
		}

	}

	/**
	 * Each entity first loses its children and running modifiers, then is detached from this
	 * scene. The list is emptied only after the whole loop.
	 */
	public void batchDelsp() {

		for (IEntity sp : delsp) {

			sp.detachChildren();
			sp.clearEntityModifiers();
			this.detachChild(sp);

		}

		delsp.clear();

	}

	public void batchHudDelsp() {

		for (IEntity sp : HudDelsp) {

			myhud.detachChild(sp);

		}

		HudDelsp.clear();

	}

	/**
	 * Centres against the engine camera size. For a 480x800 camera and a 100x50 sprite, the
	 * position is (240 - 50, 400 - 25) = (190, 375).
	 */
	public Sprite placeToCenter(Sprite sp) {
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2
				- sp.getWidth() / 2, baseActivity.getEngine().getCamera()
				.getHeight()
				/ 2 - sp.getHeight() / 2);
		return sp;
	}

	public Sprite placeToCenterX(Sprite sp, float y) {
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2
				- sp.getWidth() / 2, y);
		return sp;
	}

	public Sprite placeToCenterY(Sprite sp, float x) {
		sp.setPosition(x, baseActivity.getEngine().getCamera().getHeight() / 2
				- sp.getHeight() / 2);
		return sp;
	}

	/**
	 * Treats (x, y) as the sprite's centre rather than its top-left corner.
	 */
	public Sprite placeSet_Center(Sprite sp, float x, float y) {
		sp.setPosition(x - sp.getWidth() / 2, y - sp.getHeight() / 2);
		return sp;
	}

	/**
	 * Returns an empty, left-aligned Text. size caps how many characters it can later hold.
	 */
	public Text getTEXT_L(Font font, int size) {
		return new Text(0, 0, font, "", size, new TextOptions(AutoWrap.NONE,
				0, HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
	}

	public Text getTEXT_C(Font font, int size) {
		return new Text(0, 0, font, "", size, new TextOptions(AutoWrap.NONE,
				0, HorizontalAlign.CENTER), getBaseActivity()
				.getVertexBufferObjectManager());
	}

	/**
	 * Aligns the horizontal centres of the two shapes. If base has x 100 and width 200 and target
	 * has width 50, target x becomes 100 + 100 - 25 = 175.
	 */
	public void adjustCenter_X(RectangularShape base, RectangularShape target) {
		target.setX(base.getX() + base.getWidth() / 2 - target.getWidth() / 2);
	}

	public void adjustCenter_Y(RectangularShape base, RectangularShape target) {
		target.setY(base.getY() + base.getHeight() / 2
				- target.getHeight() / 2);
	}

	public void adjustCenter(RectangularShape base, RectangularShape target) {
		target.setX(base.getX() + base.getWidth() / 2 - target.getWidth() / 2);
		target.setY(base.getY() + base.getHeight() / 2
				- target.getHeight() / 2);
	}

	/**
	 * Right edge of the shape in its parent's coordinates.
	 */
	public float getWidthMax(RectangularShape rs) {
		return rs.getX() + rs.getWidth();
	}

	/**
	 * Bottom edge of the shape in its parent's coordinates.
	 */
	public float getHeightMax(RectangularShape rs) {
		return rs.getY() + rs.getHeight();
	}

	public float getXcenter(RectangularShape rs) {
		return rs.getX() + rs.getWidth() / 2;
	}

	public float getYcenter(RectangularShape rs) {
		return rs.getY() + rs.getHeight() / 2;
	}

	/**
	 * h chooses looping, and the volume comes from the player's saved BGM setting. The call does
	 * nothing while no track is loaded.
	 */
	public void playBGM(boolean h) {

		if (bgm != null) {
			bgm.setLooping(h);
			bgm.setVolume(pd.getVolume(pd.vol_bgm));
			bgm.play();
		}
	}

	/**
	 * Every 1/60 s, lowers volume by time/60 and stops the track once volume drops below zero. For
	 * time 0.5 the step is about 0.0083 per tick. The timer ends with the fade, or at once when no
	 * track is left.
	 */
	public void fadeoutMusic(float time) {

		final float volumeStep = time / 60f;

		ITimerCallback callback = new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (bgm == null) {
					unregisterUpdateHandler(pTimerHandler);
					return;
				}
				bgm.setVolume(bgm.getVolume() - volumeStep);
				if (bgm.getVolume() < 0) {
					bgm.stop();
					unregisterUpdateHandler(pTimerHandler);
				}
			}
		};

		this.registerUpdateHandler(new TimerHandler(1 / 60f, true,
				callback));
	}

	/**
	 * Logs with the runtime subclass name as the log tag. The parameter named Tag is the message.
	 */
	public void LOGd(String Tag) {
		Log.d(this.getClass().getSimpleName(), Tag);

	}

	public void LOGd(int Tag) {
		Log.d(this.getClass().getSimpleName(), "" + Tag);

	}

	public void LOGd(float Tag) {
		Log.d(this.getClass().getSimpleName(), "" + Tag);

	}

	/**
	 * startActivity throws ActivityNotFoundException if no installed app handles the URI.
	 */
	public void callURL(String url) {

		Uri uri = Uri.parse(url);


		Intent i = new Intent(Intent.ACTION_VIEW, uri);


		this.getBaseActivity().startActivity(i);

	}

	/**
	 * Sends a plain-text ACTION_SEND intent without naming a target app, so the system picks or
	 * offers the receiver.
	 */
	public void sendTweet(String msg) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");

		i.putExtra(Intent.EXTRA_TEXT, msg);

		this.getBaseActivity().startActivity(i);

	}

	/**
	 * Lays the sprites out in a grid of nx columns with margin off on both sides. Rows start at y
	 * and are off2 apart. The gap uses the first sprite's width, so nx must be at least 2 and sps
	 * non-empty. Example: width 480, off 20, nx 3, sprite width 100 gives gap (480 - 340) / 2 =
	 * 70. x positions are then 20, 190 and 360, and the right edge lands at 460.
	 */
	public void AlignmentSprites(int nx, int off, Sprite[] sps, int y, int off2) {

		int xa = (int) ((ma.CAMERA_WIDTH - (off * 2 + sps[0].getWidth() * nx)) / (nx - 1));

		for (int i = 0; i < sps.length; i++) {

			sps[i].setPosition(off + (i % nx * (xa + sps[i].getWidth())), y + i
					/ nx * off2);

		}

	}

	/**
	 * Fades a full-screen black rectangle in on the HUD over atime seconds. iml is bound to the
	 * 0.1 s delay that follows, so its callbacks come only after the fade. The rectangle stays
	 * attached afterwards.
	 */
	public void setBlack(float atime, IEntityModifier.IEntityModifierListener iml) {

		final Rectangle rect = new Rectangle(0, 0, ma.CAMERA_WIDTH,
				ma.CAMERA_HEIGHT, ma.getVertexBufferObjectManager());

		rect.setAlpha(0f);

		rect.setColor(0f, 0f, 0f);

		rect.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(atime, 0, 1f), new DelayModifier(.1f, iml)));
		myhud.attachChild(rect);
	}

	/**
	 * Loads the image at fn/name.png through the activity's resource utility.
	 */
	public Sprite getsp(String fn, String name) {
		return ma.getResourceUtil().getSprite(fn + "/" + name + ".png");
	}

	/**
	 * Same as getsp but for a .jpg file.
	 */
	public Sprite getspj(String fn, String name) {
		return ma.getResourceUtil().getSprite(fn + "/" + name + ".jpg");
	}

	/**
	 * Wraps an already loaded region in a new sprite placed at the origin.
	 */
	public Sprite getsp(TextureRegion tr) {
		return new Sprite(0, 0, tr, ma.getVertexBufferObjectManager());
	}

	/**
	 * x and y are passed through to the resource utility along with the .png path.
	 */
	public AnimatedSprite getanisp(String fn, String name, int x, int y) {
		return ma.getResourceUtil().getAnimatedSprite(
				fn + "/" + name + ".png", x, y);
	}

	public AnimatedSprite getanispj(String fn, String name, int x, int y) {
		return ma.getResourceUtil().getAnimatedSprite(
				fn + "/" + name + ".jpg", x, y);
	}

	public AnimatedSprite getanisp(TiledTextureRegion tr) {
		return new AnimatedSprite(0, 0, tr, ma.getVertexBufferObjectManager());
	}

	/**
	 * Passes this scene into the button sprite along with the .png path.
	 */
	public BTsprite getbtsp(String fn, String name) {
		return ma.getResourceUtil().getBTsp(fn + "/" + name + ".png", this);
	}

	public BTsprite getbtsp(TextureRegion tr) {
		return new BTsprite(0, 0, tr, this);
	}

	public BTanisp getbtanisp(String fn, String name, int x, int y) {
		return ma.getResourceUtil().getBTanisp(fn + "/" + name + ".png", x, y,
				this);
	}

	public BTanisp getbtanisp(TiledTextureRegion tr) {
		return new BTanisp(0, 0, tr, this);
	}

	public BTTextSprite getbttextsp(String fn, String name, int ppattern,
			Font font, int poffset, boolean pscaling) {
		return ma.getResourceUtil().getBTTextsp(fn + "/" + name + ".png", this,
				ppattern, font, poffset, pscaling);
	}

	public BTTextSprite getbttextsp(String fn, String name, int ppattern,
			Font font, int poffset, boolean pscaling, int textLength) {
		return ma.getResourceUtil().getBTTextsp(fn + "/" + name + ".png", this,
				ppattern, font, poffset, pscaling, textLength);
	}

	public BTTextSprite getbttextsp(TextureRegion tr, int ppattern, Font font,
			int poffset, boolean pscaling) {
		return new BTTextSprite(0, 0, tr, this, ppattern, font, poffset,
				pscaling);
	}

	public BTTextanisp getbttextanisp(String fn, String name, int x, int y,
			int ppattern, Font font, int poffset) {
		return ma.getResourceUtil().getBTtextanisp(fn + "/" + name + ".png", x,
				y, this, ppattern, font, poffset);
	}

	/**
	 * Shortcut for images in the common asset folder.
	 */
	public Sprite getCommonsp(String name) {
		return ma.getResourceUtil().getSprite("common/" + name + ".png");
	}

	public AnimatedSprite getCommonanisp(String name, int x, int y) {
		return ma.getResourceUtil().getAnimatedSprite("common/" + name + ".png",
				x, y);
	}

	public BTsprite getCommonbtsp(String name) {
		return ma.getResourceUtil().getBTsp("common/" + name + ".png", this);
	}

	public BTanisp getCommonbtanisp(String name, int n, int m) {
		return ma.getResourceUtil().getBTanisp("common/" + name + ".png", n, m,
				this);
	}

}

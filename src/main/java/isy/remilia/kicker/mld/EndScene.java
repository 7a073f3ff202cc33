/*
 * Shows the game-clear screen and wipes the run while keeping an incremented play count. The
 * constructor runs init, which builds the camera, HUD, text and buttons, resets and saves the
 * data, and registers waitTimer. After 0.6 s the timer sets the background, starts the music and
 * attaches the UI, then switches the phase to MAIN. Touches act only in MAIN: the end button fades
 * to black and replaces the whole scene list with a TitleScene, and the tweet button posts a clear
 * message.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.POS;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class EndScene  extends KeyListenScene implements IOnSceneTouchListener {
	private final String fn = "end";
	private Sprite background;
	/**
	 * Null until waitTimer fires, so touches before the UI appears fail the MAIN checks and do
	 * nothing.
	 */
	private PHASE phase;
    private Text text_info;
    public BTTextSprite bt_end;
    public BTTextSprite bt_tweet;
    public TiledTextureRegion ttr_bt;
    
	public EndScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();
	}
	@Override
	public void init(){
		ma.Ad_stop();
		ma.ADmob_stop();
		background = getsp("act","act_sunny");
		mycam = ma.camera;
		// Locks the camera to a 480×800 portrait area, the width that the x = 240 centring below
		// relies on.
		mycam.setBounds(0, 0, 480, 800);
		mycam.setBoundsEnabled(true);
		// Drops the previous HUD before installing a fresh empty one, so no overlays from the
		// earlier scene remain.
		mycam.setHUD(null);
        myhud = new HUD();
        mycam.setHUD(myhud);
        text_info = getTEXT_C(gd.font_22, 300);
        text_info.setText("ゲームクリアおめでとうございます。\n\nレミリアは無事館のみんなと\n紅魔館を取り戻すことが出来ました。\n\nこれに懲りて無駄遣いをやめるか\nどうかはわかりませんが、\nみんなからの温かい仕置きを受けて\n少しは反省したことでしょう。\n\nゲームはこれで終了ですが\n周回プレイを楽しんでいただけます。\n周回プレイでは獲得金額が\n周回数倍になります。");
        text_info.setPosition(240 - text_info.getWidth()/2, 260);
        // Splits bt_minis into 1×5 tiles; tile 0 skins the end button and tile 1 the tweet button.
        ttr_bt = (TiledTextureRegion) getanisp("common", "bt_minis", 1, 5).getTiledTextureRegion();
		bt_end = getbttextsp((TextureRegion)ttr_bt.getTextureRegion(0), 1, gd.font_24, 0, false);
		bt_end.setText("おわる");
		bt_end.setPosition(150 - bt_end.getWidth()/2, 700);
		bt_tweet = getbttextsp((TextureRegion)ttr_bt.getTextureRegion(1), 1, gd.font_24, 0, false);
		bt_tweet.setText("つぶやく");
		bt_tweet.setPosition(330 - bt_end.getWidth()/2, 700);
		setOnSceneTouchListener(this);
		registerUpdateHandler(waitTimer);
		// The play count survives the reset. With playtimes 1, tmppt becomes 2, the reset runs,
		// and 2 is written back.
		int tmppt = pd.playtimes + 1;
		pd.reset(gd);
		pd.playtimes = tmppt;
		pd.lastscene = ENUM_LASTSCENE.NONE;
		// Saves right after the reset, so a relaunch resumes a fresh run from NONE rather than
		// this screen.
		SPUtil.getInstance(ma).save_lastscene(pd);
		SPUtil.getInstance(ma).save_all(pd, gd);
		SPUtil.getInstance(ma).save_event(pd);
	}
	@Override
	public void end(){
		stopMusic();
	}

	/**
	 * Delays the visible setup by 0.6 s; until it fires the scene shows nothing and ignores
	 * touches.
	 */
	public TimerHandler waitTimer = new TimerHandler(0.6f, new ITimerCallback()
	{
	      @Override
	      public void onTimePassed(final TimerHandler pTimerHandler){
	    	  setBackground(new SpriteBackground(background));
	    	  playBGM(true);
	    	  phase = PHASE.MAIN;
	    	  attachChild(text_info);
	    	  attachChild(bt_end);
	    	  attachChild(bt_tweet);
	      }
	});
	
	@Override
	public void prepareSoundAndMusic(){
		try {
			// Creates the music only once; a load failure is printed and bgm stays null.
			if (bgm == null){
				bgm =  MusicFactory.createMusicFromAsset(
						this.getBaseActivity().getMusicManager(), this.getBaseActivity(), "bgm_tent.ogg");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		// Back on key-down stops the music before finishing the game; false is returned either
		// way.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK){
			stopMusic();
			this.getBaseActivity().GameFinish();
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		float x = pte.getX();
		float y = pte.getY();
		this.pos = new POS(x,y);
		if (pte.getAction() == TouchEvent.ACTION_DOWN){
			if (phase == PHASE.MAIN){
				// Press only arms the buttons; the action is taken on release below.
				bt_end.checkTouch();
				bt_tweet.checkTouch();
			}
		}else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL){
			if (phase == PHASE.MAIN){
				if (bt_end.checkRelease()){
					gd.pse("decide");
					// MOVE takes the screen out of MAIN, so no button reacts again while the fade
					// runs.
					phase = PHASE.MOVE;
					setBlack(1f, getIml_goTitle());
					
				}else if (bt_tweet.checkRelease()){
					gd.pse("decide");
					String s= "レミリアは頑張ってお金を稼ぎ、見事紅魔館のみんなと紅魔館を取り戻しました。おめでとうございます。\n"
							+ (pd.playtimes-1) + "週目のクリアです。-レミリアケツKicker https://app.example/download #レミリアケツKicker";
					sendTweet(s);
				}
			}
			// Cleared on every release or cancel, even outside MAIN.
			lastbt = null;
		}
		return false;
	}
	/**
	 * Runs when the black fade finishes. It stops the music, resets all textures, empties the
	 * scene list, and then makes a new TitleScene the only and current scene.
	 */
	private IEntityModifier.IEntityModifierListener getIml_goTitle(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				end();
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene scene = new TitleScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(scene);
				ma.getEngine().setScene(scene);
			}
		};
	}
	/**
	 * Touch handling checks for MAIN only.
	 */
	private enum PHASE{
		WAIT,
		MAIN,
		MOVE,
	}
}

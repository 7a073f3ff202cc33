/*
 * Title screen that waits 0.6 seconds after construction, then starts the music and shows the
 * background, the play and logo buttons, the version text and, from the second playthrough on, a
 * playthrough count. Touches are handled only in the MAIN phase. Releasing the play button moves
 * to MOVE; once the modifier from getIml_go() finishes, progress is saved and the whole scene list
 * is replaced with either the opening event or the reopen scene. Releasing the logo button opens a
 * URL through callURL. callTuto switches to TUTORIAL, which stops the buttons from reacting.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTsprite;
import isy.ae.parts.GetVersionClass;
import isy.ae.parts.POS;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class TitleScene extends KeyListenScene implements IOnSceneTouchListener{
	/**
	 * phase is null until the wait timer sets MAIN, so any touch before that falls through both
	 * phase checks and is ignored.
	 */
	private enum PHASE {WAIT,MAIN,MOVE,TUTORIAL};
	private PHASE phase;

	private final String folderName="title";
	public  TimerHandler waitTimer;
	private Sprite back;
	private Text  text_playtimes,text_version;
	private BTTextSprite bt_play;
	private BTsprite bt_isy;
    private EventClass tutorial;

	public TitleScene(final MultiSceneActivity pActivity){
		super(pActivity);


		// Created before init() because init() registers it; when it fires it attaches the pieces
		// init() prepared, so init() must already have run.
		waitTimer = new TimerHandler(0.6f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				playBGM(true);
				phase=PHASE.MAIN;
				setBackground(new SpriteBackground(back));
				attachChild(bt_play);
				attachChild(bt_isy);
				attachChild(text_version);
				// Same guard as in init(), where text_playtimes is only created when this holds.
				if(pd.playtimes>=2){
					attachChild(text_playtimes);
				}
            }
		});
		init();
	}

	@Override
	public void init() {
		// Ads are stopped on the title screen, and the camera is fixed to the 480x800 layout that
		// every position below assumes.
		ma.Ad_stop();
		ma.ADmob_stop();
		mycam = ma.camera;
		mycam.setBounds(0, 0, 480, 800);
		mycam.setBoundsEnabled(true);

		//Hudセット
		mycam.setHUD(null);
		// The old HUD is detached first and a fresh empty one installed, so nothing from the
		// previous scene's HUD stays visible.
		myhud=new HUD();
		mycam.setHUD(myhud);

		/**--------------------背景--------------------*/
		//bt_isy
		bt_isy=getbtsp(folderName,"isyrogo");
		bt_isy.setPosition(360, 700);
		// Endless pulse: 1.5 s growing from scale 1 to 1.1, then 1.5 s back, so one cycle takes 3
		// s.
		bt_isy.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(
				new ScaleModifier(1.5f, 1, 1.1f),
				new ScaleModifier(1.5f, 1.1f, 1))));
		//bt_play
		bt_play=getbttextsp("common","bt_long",1, gd.font_24,0,false);
		// Centres the button on the 480-wide camera; a button 200 wide would sit at x 140.
		bt_play.setPosition(240-bt_play.getWidth()/2,580);
		bt_play.setText("プレイ！");
		//back
		back = getsp(folderName,"title_back");

		text_version =getTEXT_C(gd.font_22S, 20);
		text_version.setColor(1, 1, 1);
		text_version.setText("Ver "+ GetVersionClass.getVersionName(ma));
		// Puts the text's bottom edge at y 790; with a height of 22 it starts at y 768.
		text_version.setPosition(4, 790-text_version.getHeight());

		if(pd.playtimes>=2){
			text_playtimes =getTEXT_C(gd.font_24, 20);
			text_playtimes.setColor(1, 1, 1);
			text_playtimes.setText(pd.playtimes+"周目");
			text_playtimes.setPosition(30, 220);
		}
		tutorial = new EventClass(this);


		setOnSceneTouchListener(this);
		// Registered last, so the timer only starts counting once everything it attaches exists.
		registerUpdateHandler(waitTimer);
	}

	@Override
	public void end() {
		stopMusic();
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			// Loads the track only when bgm is still null; on failure the stack trace is printed
			// and bgm stays null.
			if(bgm==null)
	            bgm = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), getBaseActivity(), "bgm_remilia.ogg");
	        } catch (final Exception e) {
	            e.printStackTrace();
	        }

	}

	/****************************************
	 * 戻るボタン
	 ***************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			stopMusic();
			this.getBaseActivity().GameFinish();
		}
		// Always returns false, including after the back key has stopped the music and ended the
		// game.
		return false;
	}

	/****************************************
	 * 毎フレーム実行される処理
	 ***************************************/
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent te) {

		float mx = te.getX();
		float my = te.getY();
		// The touch position is stored on every event, whatever the phase.
		this.pos = new POS(mx, my);

		if (te.getAction() == TouchEvent.ACTION_DOWN) {
			if(phase==PHASE.MAIN){
				bt_play.checkTouch();
				bt_isy.checkTouch();
			}
		}else if (te.getAction() == TouchEvent.ACTION_UP||te.getAction() == TouchEvent.ACTION_CANCEL) {

			if(phase==PHASE.MAIN){
				if(bt_play.checkRelease()){
					// MOVE stops further button handling, so a second release cannot start the
					// transition again.
					phase=PHASE.MOVE;
					gd.pse("decide");
					// The scene switch happens in the listener's onModifierFinished, not here.
					setBlack(1, getIml_go());

				}else if(bt_isy.checkRelease()){
					gd.pse("pi");
					callURL("http://blog.example/");
					// Clearing and re-registering restarts the logo's pulse from scale 1.
					bt_isy.clearEntityModifiers();
					bt_isy.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(
		            		new ScaleModifier(1.5f, 1, 1.1f),
		            		new ScaleModifier(1.5f, 1.1f, 1))));
				}
			}

			// Cleared on every release or cancel, in any phase.
			lastbt=null;
		}

		return false;
	}

	private IEntityModifier.IEntityModifierListener getIml_go(){
		return new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				KeyListenScene scene;
				// Progress is marked and saved before the music stops and the textures are reset.
				pd.onGame=true;
				SPUtil.getInstance(ma).save_base(pd);
				end();
				gd.Load_ses_fonts(ma);
			    // Runs before the next scene is constructed, so that scene builds its sprites
			    // after the reset.
			    ma.getResourceUtil().resetAllTexture();
				// Only a save with progress 0 and no recorded OPENING event gets the opening
				// EventScene; every other state resumes through ReopenScene.
				if(pd.progress==0&&!pd.isEvents(ENUM_EVENT.OPENING)){
					scene =new EventScene(ma);
				}else{
					scene =new ReopenScene(ma);
				}
				// The list is emptied so the new scene is its only entry before the engine shows
				// it.
				ma.getSceneArray().clear();
				ma.appendScene(scene);
				ma.getEngine().setScene(scene);
			}
		};
	}
	public void callTuto(ENUM_EVENT et){
        // TUTORIAL keeps the title buttons from reacting; set, readCSV and updateDraw then run in
        // that order.
        phase=PHASE.TUTORIAL;
        this.tutorial.set();
        this.tutorial.readCSV(et);
        this.tutorial.updateDraw();
	}
}

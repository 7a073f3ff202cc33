/*
 * Runs a story-event screen: after a 0.6 second delay it shows the background, starts music and
 * picks one event from the player's seen-events flags and progress value, then feeds touches to
 * EventClass until it reports the event finished. The phase field ties the parts together: the
 * timer sets it to MAIN, callEvent sets EVENT, and the finishing touch sets MOVE while a fade to
 * black runs. When the fade ends, one of three listeners replaces the whole scene list with the
 * next scene, chosen by which event just ended.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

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
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class EventScene extends KeyListenScene implements IOnSceneTouchListener {

	private Sprite background;
	private EventClass eventClass;
	/**
	 * phase is null until waitTimer fires, so neither onManagedUpdate nor touches reach eventClass
	 * before then.
	 */
	private enum PHASE{WAIT,MAIN,MOVE,EVENT}
	private PHASE phase;
	private final String fn;

	public TimerHandler waitTimer;

	public EventScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		fn = "menu";
		// Fires once, 0.6 s after init registers it; if the opening has been seen and progress is
		// outside 1 to 6, no event starts and phase stays MAIN.
		waitTimer = new TimerHandler(0.6f, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				setBackground(new SpriteBackground(background));
				phase=PHASE.MAIN;
				playBGM(true);

				//イベント未踏の場合
				if(!pd.isEvents(ENUM_EVENT.OPENING)){
					callEvent(ENUM_EVENT.OPENING);
				}else if(pd.progress==1){
					//めーりんイベントへ
					callEvent(ENUM_EVENT.MEILING);
				}else if(pd.progress==2){
					//小悪魔イベントへ
					callEvent(ENUM_EVENT.KOAKUMA);
				}else if(pd.progress==3){
					//パチュイベントへ
					callEvent(ENUM_EVENT.PACHE);
				}else if(pd.progress==4){
					//フランイベントへ
					callEvent(ENUM_EVENT.FLAN);
				}else if(pd.progress==5){
					//こーまかんへ
					callEvent(ENUM_EVENT.KOUMAKAN);
					//次で終わりイベントへ
				}else if(pd.progress==6){
					//じゃ、さくやイベントへ
					callEvent(ENUM_EVENT.SAKUYA);
				}
			}
		});
		// init runs last so that waitTimer already exists when it is registered.
		init();
	}

	@Override
	public void init() {
		ma.Ad_stop();
		ma.ADmob_stop();

		background=getsp("act","act_back");

		mycam = ma.camera;
		// Limits the camera to a 480 by 800 area and replaces any HUD left on the shared camera
		// with a fresh one.
		mycam.setBounds(0, 0, 480, 800);
		mycam.setBoundsEnabled(true);
		mycam.setHUD(null);
		myhud = new HUD();
		mycam.setHUD(myhud);

		eventClass = new EventClass(this);

		setOnSceneTouchListener(this);
		registerUpdateHandler(waitTimer);

		// Records this scene as the last one and persists it immediately.
		pd.lastscene=ENUM_LASTSCENE.EVENT;
		SPUtil.getInstance(ma).save_lastscene(pd);

	}

	@Override
	public void end() {
		stopMusic();
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			// Music is created only once; a load failure is printed and leaves bgm null.
			if(bgm==null){bgm = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(),"bgm_tent.ogg");}
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {

			switch (e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				stopMusic();
				// Back on key-down stops the music before ending the game; the method returns
				// false for every key.
				getBaseActivity().GameFinish();

				break;
			}
		}
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// The event counter only advances while an event is active; batchHudDelsp runs every frame
		// regardless.
		if(phase==PHASE.EVENT){
			eventClass.updateCount();
		}

		batchHudDelsp();

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {

		float x = pte.getX();
		float y = pte.getY();
		pos = new POS(x, y);

		//イベントクラスの処理をし、イベントが終わったらtrueが帰る
		if(phase==PHASE.EVENT && eventClass.myTouchEvent(pte)){
			//イベント終わった時の処理
			pd.event[eventClass.event.ordinal()]=true;
			// Switching to MOVE before saving and fading keeps later touches from re-running this
			// branch, which would mark, save and start a fade again.
			phase=PHASE.MOVE;
			SPUtil.getInstance(ma).save_event(pd);

			//オープニングだったら駅へ
			if(eventClass.event==ENUM_EVENT.OPENING){
				// The opening leads to ActionScene, the Sakuya event to EndScene, and every other
				// event back to TentScene, each once setBlack's fade finishes.
				setBlack(1.0f,getIml_goIjiri());
				//さくやイベント(最後)だったらエンド
			}else if(eventClass.event==ENUM_EVENT.SAKUYA){
				setBlack(1.0f,getIml_goEnd());
				//普通に屋台へ
			}else{
				setBlack(1.0f,getIml_goTent());
			}

		} else if (pte.getAction() == TouchEvent.ACTION_DOWN) {
		} else if (pte.getAction() == TouchEvent.ACTION_MOVE) {
		} else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if (lastbt != null) {
				lastbt = null;
			}
		}

		return false;
	}

	//移動時リスナー
	private IEntityModifier.IEntityModifierListener getIml_goTent(){
		return new  IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Textures are reset before the next scene is built, and the scene list is cleared
				// so the new scene is its only entry when the engine switches to it.
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene gs = new TentScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(gs);
				ma.getEngine().setScene(gs);
			}
		};
	}

	//移動時リスナー
	private IEntityModifier.IEntityModifierListener getIml_goIjiri(){
		return new  IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Unlike the other two listeners, this one calls end() first, stopping the music
				// before switching.
				end();
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene gs = new ActionScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(gs);
				ma.getEngine().setScene(gs);
			}
		};
	}
	//移動時リスナー
	private IEntityModifier.IEntityModifierListener getIml_goEnd(){
		return new  IEntityModifier.IEntityModifierListener(){
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene gs = new EndScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(gs);
				ma.getEngine().setScene(gs);
			}
		};
	}



	//イベントで呼び出す場合
	public void callEvent(ENUM_EVENT ee){
		//イベント中
		phase=PHASE.EVENT;
		//イベントクラスを初期化
		eventClass.set();
		//CSVを読み込む
		eventClass.readCSV(ee);
		//初回描画
		eventClass.updateDraw();
	}


}

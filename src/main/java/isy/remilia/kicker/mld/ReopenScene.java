/*
 * Shows a wake-up report when play resumes: after a short delay a talk window appears, and each
 * tap advances one step. The steps credit income earned while away, restore spirit, refill snacks,
 * say goodbye and finally move to ActionScene. All three credits compare pd.gameEndTime or
 * pd.lastSnackTime with the current clock. rprog counts taps and phase gates them, so taps before
 * the delay or after the move has started do nothing.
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
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class ReopenScene extends KeyListenScene implements IOnSceneTouchListener{

	private final String folderName="tent";
	/**
	 * Stays null until waitTimer fires, which is why early taps are ignored.
	 */
	private PHASE phase;
	public Sprite background;
	public Sprite sp_maid;
	public Text text_window;
	public Sprite window;
	public int rprog;
	public TimerHandler waitTimer;

	public ReopenScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		// Created before init() because init registers it; after 0.6 s the callback attaches the
		// sprites and window prepared in init.
		waitTimer=new TimerHandler(0.6f,new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				setBackground(new SpriteBackground(background));
				// sp_maid exists only when progress is below 5, matching the check in init.
				if(pd.progress<5)
				attachChild(sp_maid);
				phase=PHASE.MAIN;
				playBGM(true);
				myhud.attachChild(window);

				if(pd.progress<5){
					text_window.setText("お嬢様、おはようございます。\nお嬢様がお休みになっている間の\n収支報告です。");
				}else{
					text_window.setText("美鈴「お嬢様、おはようございます。\nお嬢様がお休みになっている間の\n収支報告です。」");
				}
				// Centers the text in the window; this is repeated after each setText because the
				// text width changes.
				text_window.setPosition(window.getWidth()/2-text_window.getWidth()/2, window.getHeight()/2-text_window.getHeight()/2);
			}});
		init();
	}

	@Override
	public void init() {
		//共通の作業
		ma.Ad_stop();
		ma.ADmob_stop();
		this.mycam=ma.camera;
		// Bounds the camera to the 480x800 scene and gives this scene a fresh HUD, so no HUD from
		// the previous scene stays attached.
		this.mycam.setBounds(0, 0, 480, 800);
		this.mycam.setBoundsEnabled(true);
		this.mycam.setHUD(null);
		myhud=new HUD();
		this.mycam.setHUD(this.myhud);
		//ここまで

		//ゲーム固有
		this.background=getsp(folderName,"back_tent");
		if(this.pd.progress<5){
			this.sp_maid=getsp(folderName,"sp_maid");
			this.sp_maid.setPosition(480-this.sp_maid.getWidth(),800-this.sp_maid.getHeight());
		}

		this.window=getsp("event","window_talk");
		this.window.setPosition(0,460);

		this.text_window=getTEXT_L(gd.font_22,300);
		this.text_window.setPosition(10,10);
		this.window.attachChild(this.text_window);


		rprog=0;

		this.setOnSceneTouchListener(this);
		this.registerUpdateHandler(waitTimer);
	}


	@Override
	public void end() {
		stopMusic();
	}

	@Override
	public void prepareSoundAndMusic() {
		//ゲーム固有

		try {
			if(bgm==null){
				// The asset name comes from folderName, giving bgm_tent.ogg; bgm is built only
				// once, and a failure is printed and leaves it null.
				bgm=MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(), "bgm_"+folderName+".ogg");
			}


		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		//バックボタンの処理
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				stopMusic();
				getBaseActivity().GameFinish();
			}
		}

		// Returns false for every key, including back after GameFinish has been called.
		return false;
	}


	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		float posX=pte.getX();
		float posY=pte.getY();
		this.pos=new POS(posX,posY);


		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			// phase is null before the timer fires and MOVE once the move has begun, so only
			// report taps are counted here.
			if(this.phase==PHASE.MAIN){
				rprog++;
				gd.pse("pon");
				// Each tap advances rprog by one: 1 is income, 2 spirit, 3 snacks, 4 farewell, and
				// 5 or later the move.
				if(rprog==1){
					//休んでいる間の収入
					long getm=0;
					for(int i=0;i<this.gd.id.length;i++){
						if(gd.id[i].got){
							getm+=gd.id[i].getIncome()*this.pd.playtimes;
						}
					}
					long stime=(System.currentTimeMillis()-this.pd.gameEndTime)/1000;
					// Example: owned entries summing to 30 after the playtimes factor, 600 s away
					// and plus_off 2 give 30*600/10 = 1800, times 1.1 is 1980, then /3 = 660.
					getm=(long) (getm*stime/10  *(1+this.pd.plus_off*5*0.01))/3;
					this.pd.plusMoney(getm);
					this.text_window.setText("総資産が\n"+nfNum.format(getm)+"円\n増えました。");
					this.text_window.setPosition(this.window.getWidth()/2-this.text_window.getWidth()/2, this.window.getHeight()/2-this.text_window.getHeight()/2);

				}else if(rprog==2){
					//精神回復
					int getspp=0;
					long stime=(System.currentTimeMillis()-this.pd.gameEndTime)/1000;
					// Spirit recovers one point per whole second away, and plusSP caps it at
					// getSPMAX().
					getspp+=(int)stime;
					this.pd.plusSP(getspp);
					// For example, 1350 of 1800 is 75 percent, which picks the at-least-70
					// message.
					if(this.pd.getSPpercent()==100){
						this.text_window.setText("精神力が完全に回復しました。");
					}else if(this.pd.getSPpercent()>=70){
						this.text_window.setText("精神力はまだ余裕がありそうですね。");
					}else if(this.pd.getSPpercent()>=40){
						this.text_window.setText("精神力はあまり回復していませんね。");
					}else{
						this.text_window.setText("精神力がほとんど回復していません。\nもう少し休まれてはどうでしょう？");
					}
					this.text_window.setPosition(this.window.getWidth()/2-this.text_window.getWidth()/2, this.window.getHeight()/2-this.text_window.getHeight()/2);
				}else if(rprog==3){
					//おやつの回復
					long stime=System.currentTimeMillis()-this.pd.lastSnackTime;
					// The divisor is 60000 times getOyatsuIntervalSecond() ms. With a value of 30
					// that is 1,800,000 ms, so 2 hours away adds 4 snacks, rounded down.
					stime=stime/(60*1000*gd.getOyatsuIntervalSecond());
					this.pd.stack_oyatsu+=stime;
					if(this.pd.stack_oyatsu>=gd.getOyatsuMax()){
						this.pd.stack_oyatsu=gd.getOyatsuMax();
					}
					if(this.pd.stack_oyatsu<0){
						this.pd.stack_oyatsu=0;
					}
					this.text_window.setText("今食べられるおやつは"+this.pd.stack_oyatsu+"つです。");
					this.text_window.setPosition(this.window.getWidth()/2-this.text_window.getWidth()/2, this.window.getHeight()/2-this.text_window.getHeight()/2);
				}else if(rprog==4){
					if(this.pd.progress<5){
						this.text_window.setText("ではお嬢様、\n引き続き頑張ってくださいね。");
					}else{
						this.text_window.setText("美鈴「ではお嬢様、\n引き続き頑張ってくださいね。」");
					}

					this.text_window.setPosition(this.window.getWidth()/2-this.text_window.getWidth()/2, this.window.getHeight()/2-this.text_window.getHeight()/2);

				}else{
					//報告が終わったのでActionSceneへ移動
					this.pd.lastscene=ENUM_LASTSCENE.ACT;
					// Records ACT as the last scene immediately, ahead of the fade and the
					// save_all in the listener.
					SPUtil.getInstance(ma).save_lastscene(this.pd);
					ma.intAd_call();
					this.phase=PHASE.MOVE;
					// The scene switch happens in the listener given to setBlack, once its
					// modifier finishes.
					setBlack(0.5f,getIml_goIjiri());
				}
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
				lastbt=null;
		}

		return false;
	}



	/**ActionSceneへ移動するリスナーを返します。
	 * @return
	 */
	private IEntityModifier.IEntityModifierListener getIml_goIjiri(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// Calls save_all, stops music and resets textures before building ActionScene,
				// then clears the scene array so that this scene is dropped before the new one is
				// appended.
				SPUtil.getInstance(ma).save_all(pd,gd);

				end();
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene ks=new ActionScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(ks);
				ma.getEngine().setScene(ks);
			}
		};
	}

	private static enum PHASE{
		WAIT,MAIN,MOVE,IJIRISELECT,SHOP,BOUGHT,REPAY,OYATSU,
		END;
	}


}

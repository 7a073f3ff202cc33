/*
 * Runs the tent hub screen. After a short delay it builds the HUD. Touches then go through a phase
 * state machine that shows one overlay at a time over a dimming rectangle: owned-action selection,
 * a paged shop, snack making, debt repayment, or a quit confirmation. Touch-down only arms the
 * buttons that belong to the current phase via checkTouch, and touch-up checks checkRelease on the
 * same buttons to buy, pay or change phase. The fields phase, selnum and shoppage are shared by
 * both touch handlers and the shop and snack helpers. Leaving goes through setBlack with a
 * listener that resets textures, clears the scene list and installs the next scene.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTsprite;
import isy.ae.parts.POS;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

//テントのシーンに関するクラスです
public class TentScene extends KeyListenScene implements IOnSceneTouchListener {
	/**
	 * Asset folder passed to getsp for the background and the maid sprite.
	 */
	private final String folderName = "tent"; //フォルダ名設定

	//背景スプライト。その他の画像・スプライト達
	public Sprite background;
	/**
	 * Created only when progress is below 5 and left null otherwise. waitTimer attaches it under
	 * the same condition, so the two checks must stay in step.
	 */
	public Sprite sp_maid;//咲夜さん裏用

	public Text text_notice;

	/**
	 * Tile regions are taken from animated sprites. This 1x5 grid supplies tile 1 for yes/buy,
	 * tile 2 for no/cancel and tile 3 for back.
	 */
	public TiledTextureRegion ttr_bt;
	/**
	 * 4x4 grid, giving 16 tiles that match the 16 entries of bt_acts and the tile index set on
	 * sp_acts after a purchase.
	 */
	public TiledTextureRegion ttr_acts;
	/**
	 * 3x2 grid, giving 6 tiles that match the 6 snack buttons.
	 */
	public TiledTextureRegion ttr_oyatsus;

	private UIclass uic;

	/**
	 * Constant order fixes the main menu layout. Entry i sits at y=120+i*64, and ordinal() picks
	 * the button to test on release, so reordering constants moves buttons and changes which
	 * handler they fire.
	 */
	private enum BTS{
		IJIRI{
			@Override
			public String getName() {
				return "いじりに移動";
			}
		},
		SHOP{
			@Override
			public String getName() {
				return "いじり購入";
			}
		},
		REPAY{
			@Override
			public String getName() {
				return "返済手続き";
			}
		},
		OYATSU{
			@Override
			public String getName() {
				return "おやつ";
			}
		},
		TEATIME{
			@Override
			public String getName() {
				return "ティータイム";
			}
		},
		HINA{
			@Override
			public String getName() {
				return "雛ちゃんシリーズ";
			}
		},
		GAMEEND{
			@Override
			public String getName() {
				return "ゲーム終了";
			}
		},
		;
		public abstract String getName();
	}
	/**
	 * One main-menu button per BTS constant, indexed by ordinal.
	 */
	public BTTextSprite[] bts=new BTTextSprite[BTS.values().length];
	/**
	 * Index i is also the index into gd.id and ENUM_IJIRI.values() when an action is chosen.
	 */
	public BTsprite[] bt_acts=new BTsprite[16];
	/**
	 * Five visible shop rows. The page limit ENUM_IJIRI.values().length-5 depends on this count.
	 */
	public BTTextSprite[] bt_shops=new BTTextSprite[5];
	/**
	 * Index is the snack id used by getPriceSnack, getPriceSnackString and the effect branches on
	 * purchase.
	 */
	public BTsprite[] bt_oyatsus=new BTsprite[6];

	/**
	 * Shared by the END and PAYED phases. PAYED relabels them before showing them.
	 */
	public BTTextSprite bt_yes;
	public BTTextSprite bt_no;

	public BTTextSprite bt_back;//もどる
	/**
	 * bt_buy and bt_cancel are reused by SHOP, OYATSU, REPAY and BOUGHT, each of which sets its
	 * own labels on entry.
	 */
	public BTTextSprite bt_buy;//買う
	public BTTextSprite bt_cancel;//やめる

	public Sprite window;//ウィンドウ系統
	public Text text_window;//ウィンドウのテキスト
	public Text text_miniinfo;//補足情報用テキスト

	/**
	 * Page the shop list up and down. curD is the same image flipped vertically.
	 */
	public BTsprite curU;//ウィンドウ操作用カーソル
	public BTsprite curD;//ウィンドウ操作用カーソル

	/**
	 * Built from ttr_acts, so setting its tile to selnum shows the icon of the action just bought.
	 */
	public AnimatedSprite sp_acts;//買った時のエフェクト
	/**
	 * Picked by progress in init. It is shown only in the REPAY overlay.
	 */
	public Sprite sp_pay;

	/**
	 * MOVE and WAIT have no branch in onSceneTouchEvent, so touches are ignored while a fade runs.
	 */
	private enum PHASE { //現在のシーン下のフェイズ
		WAIT,
		MAIN,//入った直後の最初の選択画面
		MOVE,
		IJIRISELECT,//いじりに移動
		SHOP,//購入選択
		BOUGHT,//購入した直後
		REPAY,//返済手続き中
		PAYED,
		OYATSU,
		END;//ゲーム終了確認
	}
	/**
	 * Null until waitTimer fires. Null matches no branch, so early touches do nothing.
	 */
	private PHASE phase;
	public boolean acted;
	public Text text_effect;

	/**
	 * Black covers everything below y=60 at 0.9 alpha to dim the main menu behind overlays. White
	 * is a full-opacity flash used after a purchase.
	 */
	public Rectangle black;//ウィンドウ生成用黒
	public Rectangle white;//エフェクト用白

	/**
	 * Index of the item shown in the first shop row. It stays within
	 * 0..ENUM_IJIRI.values().length-5.
	 */
	public int shoppage;
	/**
	 * Selected shop item or snack. -1 means nothing is selected, and cancelling the shop or
	 * closing BOUGHT resets it.
	 */
	public int selnum;

	/**
	 * Draw order after sortChildren: main buttons 30, money effect 40, black 50, notice 60,
	 * overlay controls 70, white flash 80. Overlays therefore sit above the dimmed menu, and the
	 * flash covers all of them.
	 */
	private final int ZTAG_BTMENUS=30;
	private final int ZTAG_EFFECT=40;
	private final int ZTAG_BLACK=50;
	private final int ZTAG_NOTICE=60;
	private final int ZTAG_ONBTS=70;
	private final int ZTAG_WHITE=80;

	/**
	 * Fires once after 0.6 s. It sets the background, enters MAIN, starts the BGM, refreshes the
	 * UI and attaches every HUD entity built in init.
	 */
	public TimerHandler waitTimer=new TimerHandler(0.6f , new ITimerCallback()
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			setBackground(new SpriteBackground(background));
			// Same progress test as the sp_maid creation in init.
			if(pd.progress<5){attachChild(sp_maid);
			}
			phase=PHASE.MAIN;
			playBGM(true);
			uic.set();
			for(int i=0;i<bts.length;i++){
				myhud.attachChild(bts[i]);
			}
			myhud.attachChild(text_effect);
			myhud.attachChild(black);
			myhud.attachChild(white);
			myhud.attachChild(text_notice);
			myhud.attachChild(bt_yes);
			myhud.attachChild(bt_no);
			myhud.attachChild(bt_back);
			for(int i=0;i<bt_acts.length;i++){
				myhud.attachChild(bt_acts[i]);
			}
			for(int i=0;i<bt_shops.length;i++){
				myhud.attachChild(bt_shops[i]);
			}
			for(int i=0;i<bt_oyatsus.length;i++){
				myhud.attachChild(bt_oyatsus[i]);
			}
			myhud.attachChild(window);
			myhud.attachChild(bt_buy);
			myhud.attachChild(bt_cancel);
			myhud.attachChild(curU);
			myhud.attachChild(curD);
			myhud.attachChild(text_miniinfo);
			myhud.attachChild(sp_acts);
			myhud.attachChild(sp_pay);
			// Required for the ZTAG values to take effect, since children are drawn in attach
			// order otherwise.
			myhud.sortChildren();
		}
	});
	//コンストラクタ、シーン毎はじめに呼び出されるメソッド
	public TentScene(MultiSceneActivity baseActivity) {
		super(baseActivity);//スーパークラスで必ず必要な設定
		// Every sprite, text and timer is built here, from the constructor, before the scene is
		// shown.
		init();
	}

	@Override
	public void init() {
		ma.Ad_stop();
		ma.ADmob_call();
		mycam=ma.camera;
		// Logical screen is 480x800. Every position below assumes it, and 240 is used as the
		// horizontal centre.
		mycam.setBounds(0,0, 480, 800);
		mycam.setBoundsEnabled(true);
		// The old HUD is detached before a fresh one is installed, so entities from the previous
		// scene do not linger.
		mycam.setHUD(null);
		myhud=new HUD();
		mycam.setHUD(myhud);
		background=getsp(folderName,"back_tent");
		if(pd.progress<5){
			sp_maid=getsp(folderName,"sp_maid");
			sp_maid.setPosition(480-sp_maid.getWidth(),800-sp_maid.getHeight());
		}
		ttr_bt=(TiledTextureRegion)getanisp("common", "bt_minis", 1, 5).getTiledTextureRegion();
		ttr_acts=(TiledTextureRegion)getanisp("common", "bt_acts", 4, 4).getTiledTextureRegion();
		ttr_oyatsus=(TiledTextureRegion)getanisp("common", "bt_oyatsus", 3, 2).getTiledTextureRegion();
		//UIの設定
		uic=new UIclass(this);
		//メッセージ用Textの設定
		text_effect=getTEXT_L(gd.font_24,50);
		text_effect.setVisible(false);
		text_effect.setZIndex(ZTAG_EFFECT);
		acted=false;
		// Each button gets its label from the matching BTS constant and is spaced 64 px apart,
		// starting at y=120.
		for(int i=0;i<bts.length;i++){
			bts[i]=getbttextsp("common","bt_long",1,gd.font_24,0,false);
			bts[i].setZIndex(ZTAG_BTMENUS);
			bts[i].setPosition(20, 120+i*64);
			bts[i].setText(BTS.values()[i].getName());
		}
		// Both overlays start at y=60, leaving the top strip visible.
		black=new Rectangle(0,60, 480, 740,ma.getVertexBufferObjectManager());
		black.setAlpha(0.9f);
		black.setColor(0,0,0);
		black.setZIndex(ZTAG_BLACK);
		black.setVisible(false);

		white=new Rectangle(0,60, 480, 740,ma.getVertexBufferObjectManager());
		white.setColor(1,1,1);
		white.setZIndex(ZTAG_WHITE);
		white.setVisible(false);

		text_notice=getTEXT_C(gd.font_24,300);
		text_notice.setVisible(false);
		text_notice.setZIndex(ZTAG_NOTICE);

		// Tile 1 of ttr_bt, the same tile later used for bt_buy.
		bt_yes=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(1),1,gd.font_24,0,false);
		bt_yes.setText("はい");
		bt_yes.setZIndex(ZTAG_ONBTS);
		bt_yes.setVisible(false);

		bt_no=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(2),1,gd.font_24,0,false);
		bt_no.setText("いいえ");
		bt_no.setZIndex(ZTAG_ONBTS);
		bt_no.setVisible(false);

		for(int i=0;i<bt_acts.length;i++){
			bt_acts[i]=getbtsp((TextureRegion)ttr_acts.getTextureRegion(i));
			bt_acts[i].setZIndex(ZTAG_ONBTS);
			bt_acts[i].setVisible(false);
		}
		AlignmentSprites(4,20,bt_acts,150,120);

		bt_back=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(3),1,gd.font_24,0,false);
		bt_back.setText("もどる");
		bt_back.setZIndex(ZTAG_ONBTS);
		bt_back.setVisible(false);

		for(int i=0;i<bt_shops.length;i++){
			bt_shops[i]=getbttextsp("common","bt_longer",1,gd.font_24,0,false);
			bt_shops[i].setZIndex(ZTAG_ONBTS);
			bt_shops[i].setPosition(10,80+60*i);
			bt_shops[i].setText("");
			bt_shops[i].setVisible(false);
		}

		// Text is a child of the window, so its (10,10) position is relative to the window at
		// y=460 and it shows and hides with it.
		window=getsp("event", "window_talk");
		window.setZIndex(ZTAG_ONBTS);
		window.setPosition(0,460);
		window.setVisible(false);
		text_window=getTEXT_L(gd.font_22,300);
		text_window.setZIndex(ZTAG_ONBTS);
		text_window.setPosition(10,10);
		window.attachChild(text_window);

		bt_buy=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(1),1,gd.font_24,0,false);
		bt_buy.setText("買う");
		bt_buy.setZIndex(ZTAG_ONBTS);
		bt_buy.setVisible(false);
		bt_buy.setPosition(10,400);

		bt_cancel=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(2),1,gd.font_24,0,false);
		bt_cancel.setText("やめる");
		bt_cancel.setZIndex(ZTAG_ONBTS);
		bt_cancel.setVisible(false);
		bt_cancel.setPosition(140,bt_buy.getY());

		curU=getbtsp("common","curU");
		curU.setZIndex(ZTAG_ONBTS);
		curU.setVisible(false);
		curU.setPosition(380,100);
		curD=getbtsp("common","curU");
		curD.setFlippedVertical(true);
		curD.setZIndex(ZTAG_ONBTS);
		curD.setVisible(false);
		curD.setPosition(curU.getX(),300);

		// Starts hidden. It is shown with a scale effect only on a successful purchase.
		sp_acts=getanisp(ttr_acts);
		sp_acts.setVisible(false);
		sp_acts.setZIndex(ZTAG_ONBTS);

		// Progress 0 through 4 each have their own image, and any value from 5 up uses the last
		// one. getPayname and the REPAY text follow the same ladder.
		if(pd.progress==0){sp_pay=getsp("tent", "pay_meiling");}
		else if(pd.progress==1){sp_pay=getsp("tent", "pay_koakuma");}
		else if(pd.progress==2){sp_pay=getsp("tent", "pay_pache");}
		else if(pd.progress==3){sp_pay=getsp("tent", "pay_flan");}
		else if(pd.progress==4){sp_pay=getsp("tent", "pay_koumakan");}
		else{sp_pay=getsp("tent", "pay_sakuya");}
		// Centred horizontally: 240 minus half the width.
		sp_pay.setPosition(240-sp_pay.getWidth()/2,180);
		sp_pay.setVisible(false);
		sp_pay.setZIndex(ZTAG_ONBTS);

		shoppage=0;
		selnum=-1;
		for(int i=0;i<bt_oyatsus.length;i++){
			bt_oyatsus[i]=getbtsp((TextureRegion)ttr_oyatsus.getTextureRegion(i));
			bt_oyatsus[i].setZIndex(ZTAG_ONBTS);
			bt_oyatsus[i].setVisible(false);
		}
		AlignmentSprites(3,60,bt_oyatsus,120,120);
		text_miniinfo=getTEXT_L(gd.font_24,100);
		text_miniinfo.setZIndex(ZTAG_ONBTS);
		text_miniinfo.setPosition(10,70);
		text_miniinfo.setVisible(false);
		// Touch routing starts now, but phase stays null until waitTimer fires.
		setOnSceneTouchListener(this);
		registerUpdateHandler(waitTimer);

		// Records this scene as the last one and persists it, so a resumed session returns here.
		pd.lastscene=ENUM_LASTSCENE.TENT;
		SPUtil.getInstance(ma).save_lastscene(pd);
	}
	@Override
	public void end(){
		// Stops the BGM before a scene switch. Only the action transition listener calls it.
		stopMusic();
	}
	@Override
	public void prepareSoundAndMusic(){
		try {
			// Music is created only once per scene instance. A load failure is printed and bgm
			// stays null.
			if(bgm==null){
				bgm = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "bgm_tent.ogg");
			}
		} catch (final Exception e) {e.printStackTrace();}
	}
	//キーイベント対策
	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent){
		//キーが押された時のみに限定する
		if(pKeyEvent.getAction()==KeyEvent.ACTION_DOWN){
			//キーのコードで判別
			int keycode=pKeyEvent.getKeyCode();
			// Back key stops music and finishes the game in every phase. The method still returns
			// false.
			if(keycode==KeyEvent.KEYCODE_BACK){
				stopMusic();
				getBaseActivity().GameFinish();
			}
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Each frame passes player data and the UI to gd.update after the normal entity update.
		gd.update(pd,uic);
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		final float x=pte.getX(),y=pte.getY();
		// Touch position is stored on the scene before any button checks run.
		pos=new POS(x,y);
		// Down only arms the buttons relevant to the current phase. The actual action is decided
		// on release.
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			//押されてる時
			if(phase==PHASE.MAIN){
				for(int i=0;i<bts.length;i++){bts[i].checkTouch();}
			}else{
				if(phase==PHASE.IJIRISELECT){
					bt_back.checkTouch();
					for(int i=0;i<bt_acts.length;i++){bt_acts[i].checkTouch();}
				}else if(phase==PHASE.SHOP){
					curU.checkTouch();
					curD.checkTouch();
					bt_buy.checkTouch();
					bt_cancel.checkTouch();
					for(int i=0;i<bt_shops.length;i++){
						// Rows labelled as locked by drawUpdateShop are not armed.
						if(bt_shops[i].text.getText()!="？？？"){
							bt_shops[i].checkTouch();
						}
					}
				}else if(phase==PHASE.OYATSU){
					for(int i=0;i<bt_oyatsus.length;i++){
						bt_oyatsus[i].checkTouch();
					}
					bt_buy.checkTouch();
					bt_cancel.checkTouch();
				}else if(phase==PHASE.BOUGHT){
					bt_cancel.checkTouch();
				}else if(phase==PHASE.REPAY){
					bt_buy.checkTouch();
					bt_cancel.checkTouch();
				}else if(phase==PHASE.END){
					bt_yes.checkTouch();
					bt_no.checkTouch();
				}else if(phase==PHASE.PAYED){
					bt_yes.checkTouch();
					bt_no.checkTouch();
				}
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
			//放された時
			if(phase==PHASE.MAIN){
				// else-if chain, so at most one main menu button acts per release.
				if(bts[BTS.IJIRI.ordinal()].checkRelease()){
					phase=PHASE.IJIRISELECT;
					black.setVisible(true);
					for(int i=0;i<bts.length;i++){
						bts[i].setVisible(false);
					}
					for(int i=0;i<bt_acts.length;i++){
						// Only actions already bought are shown for selection.
						if(gd.id[i].got){
							bt_acts[i].setVisible(true);
						}
					}
					AlignmentSprites(4,20,bt_acts,150,120);
					// Back button centred horizontally near the top of the dim area.
					bt_back.setPosition(240-bt_back.getWidth()/2,70);
					bt_back.setVisible(true);
					gd.pse("decide");
				}else if(bts[BTS.SHOP.ordinal()].checkRelease()){
					phase=PHASE.SHOP;
					black.setVisible(true);
					for(int i=0;i<bts.length;i++){bts[i].setVisible(false);}
					for(int i=0;i<bt_shops.length;i++){bt_shops[i].setVisible(true);}
					window.setVisible(true);
					bt_cancel.setVisible(true);
					bt_buy.setText("買う");
					bt_cancel.setText("やめる");
					curU.setVisible(true);
					curD.setVisible(true);
					// drawUpdateShop runs after the cursors are made visible and may hide either
					// one at a page limit.
					drawUpdateShop();
					String str="";
					if(pd.progress<5){
						str="何を購入なさいますか？";
					}else{
						str="何を購入しますか？";
					}
					text_window.setText(str);
					gd.pse("decide");
				}else if(bts[BTS.REPAY.ordinal()].checkRelease()){
					phase=PHASE.REPAY;
					black.setVisible(true);
					for(int i=0;i<bts.length;i++){bts[i].setVisible(false);}
					window.setVisible(true);
					if(pd.progress==0){
						text_window.setText("まずは、美鈴を助けましょう。\n…なんというか、ずいぶんと\n買い叩かれましたね。");
					}else if(pd.progress==1){
						text_window.setText("パチュリー様が戻ってきた時のために\n先に使い魔である小悪魔を\n買い戻しておきましょう。");
					}else if(pd.progress==2){
						text_window.setText("お嬢様の大切な友人である\nパチュリー様を助け出しましょう。\n蔵書が借金の形に没収された件については…\nまだ黙っておきます。");
					}else if(pd.progress==3){
						text_window.setText("妹様も紅魔館の大切な一員であり\nスカーレット家の大切な家族です。\n急いで助け出しましょう。");
					}else if(pd.progress==4){
						text_window.setText("我らが館、紅魔館です。\nそれはそれは大層な値で売れましたが\n私たちの手にあってこその紅魔館です。");
					}else{
						text_window.setText("美鈴「咲夜さん、すごい値がついたんですね…\n…お嬢様、咲夜さんのために\n体を張る覚悟は出来ましたか？」");
					}
					bt_buy.setVisible(true);
					bt_cancel.setVisible(true);
					bt_buy.setText("支払う");
					bt_cancel.setText("やめる");
					// Required amount comes from getRepayPrice for the current progress. The label
					// is centred at x=240.
					text_miniinfo.setText("必要額："+nfNum.format(pd.getRepayPrice(pd.progress))+"円");
					text_miniinfo.setPosition(240-text_miniinfo.getWidth()/2,350);
					text_miniinfo.setVisible(true);
					text_notice.setVisible(true);
					String str=getPayname();
					text_notice.setText(str);
					text_notice.setPosition(240-text_notice.getWidth()/2,110);
					sp_pay.setVisible(true);
					gd.pse("decide");
				}else if(bts[BTS.OYATSU.ordinal()].checkRelease()){
					phase=PHASE.OYATSU;
					black.setVisible(true);
					for(int i=0;i<bts.length;i++){bts[i].setVisible(false);}
					window.setVisible(true);
					for(int i=0;i<bt_oyatsus.length;i++){
						bt_oyatsus[i].setVisible(true);
					}
					// Shows the current snack stock, which bt_buy must find above zero.
					text_miniinfo.setText("今食べていいおやつ："+pd.stack_oyatsu+"こ");
					text_miniinfo.setVisible(true);
					text_miniinfo.setPosition(10,70);
					if(pd.progress<5){
						text_window.setText("おやつの時間になさいますか？\n何かこしらえましょう。\n"
							+gd.getOyatsuIntervalSecond()+"分に1つ作ることができ、\n作る分は"
							+gd.getOyatsuMax()+"までストックできます。");
					}else{
						text_window.setText("美鈴「私だっておやつくらい作れますよ。\n何か食べますか？」");
					}
					bt_cancel.setVisible(true);
					bt_buy.setText("これにする");
					bt_cancel.setText("やめる");
					gd.pse("decide");
				}else if(bts[BTS.TEATIME.ordinal()].checkRelease()){
					// MOVE blocks input while the 0.4 s fade to the tea scene runs.
					phase=PHASE.MOVE;
					setBlack(0.4f,getIml_goTea());
					gd.pse("decide");
				}else if(bts[BTS.HINA.ordinal()].checkRelease()){
					gd.pse("decide");
					// Saves all data before opening the external page.
					SPUtil.getInstance(ma).save_all(pd, gd);
					callURL("https://games.example/series.html");
				}else if(bts[BTS.GAMEEND.ordinal()].checkRelease()){
					phase=PHASE.END;
					black.setVisible(true);
					text_notice.setVisible(true);
					String notestr="ゲームを終了しますか？\n\n";
					notestr+="ゲームをしていない間も\n";
					notestr+="通常より少なめですが収益が入り\n";
					notestr+="精神力が回復し\n";
					notestr+="おやつがストックされます。";
					text_notice.setText(notestr);
					text_notice.setPosition(240-text_notice.getWidth()/2,200);
					for(int i=0;i<bts.length;i++){bts[i].setVisible(false);}
					// Yes and no are centred on the quarter points x=120 and x=360.
					bt_yes.setPosition(120-bt_yes.getWidth()/2,460);
					bt_no.setPosition(360-bt_no.getWidth()/2,460);
					bt_yes.setVisible(true);
					bt_no.setVisible(true);
					gd.pse("decide");
				}
			}else{
				if(phase==PHASE.IJIRISELECT){
					if(bt_back.checkRelease()){
						phase=PHASE.MAIN;
						for(int i=0;i<bts.length;i++){
							bts[i].setVisible(true);
						}
						black.setVisible(false);
						bt_back.setVisible(false);
						for(int i=0;i<bt_acts.length;i++){
							bt_acts[i].setVisible(false);
						}
						gd.pse("cancel");
					}else{
						for(int i=0;i<bt_acts.length;i++){
							if(bt_acts[i].checkRelease()){
								phase=PHASE.MOVE;
								// Row i maps directly to ENUM_IJIRI ordinal i. The break stops
								// after the first released button.
								pd.nowijiri=ENUM_IJIRI.values()[i];
								gd.pse("decide");
								setBlack(0.4f,getIml_goIjiri());
								break;
							}
						}
					}
				}else if(phase==PHASE.SHOP){
					if(bt_cancel.checkRelease()){
						phase=PHASE.MAIN;
						black.setVisible(false);
						for(int i=0;i<bts.length;i++){bts[i].setVisible(true);}
						for(int i=0;i<bt_shops.length;i++){bt_shops[i].setVisible(false);}
						window.setVisible(false);
						bt_buy.setVisible(false);
						bt_cancel.setVisible(false);
						curU.setVisible(false);
						curD.setVisible(false);
						// Clears the selection so a later visit starts with no item chosen.
						selnum=-1;
						gd.pse("cancel");
					}else if(curU.checkRelease()){
						if(shoppage>0){
							shoppage--;
							drawUpdateShop();
							gd.pse("pi");
						}
					}else if(curD.checkRelease()){
						// Example: with 20 items the last page starts at 15 and shows items 15 to
						// 19.
						if(shoppage<ENUM_IJIRI.values().length-5){
							shoppage++;
							drawUpdateShop();
							gd.pse("pi");
						}
					}else if(bt_buy.checkRelease()){
						// bt_buy only becomes visible after a row release sets selnum, so selnum
						// is a real item here.
						if(gd.id[selnum].got){
							String str="これはもう購入済みです。\n";
							str+="お嬢様、しっかりしてください。";
							text_window.setText(str);
							gd.pse("beep");
						}else{
							// Buys only if money covers price_base. It then charges, marks the
							// item got and refreshes the UI.
							if(pd.money>=gd.id[selnum].price_base){
								phase=PHASE.BOUGHT;
								String str="購入完了です。\n";
								str+="お嬢様、しっかり稼いでくださいね。";
								text_window.setText(str);
								pd.minusMoney(gd.id[selnum].price_base);
								gd.id[selnum].got=true;
								uic.update();
								for(int i=0;i<bt_shops.length;i++){bt_shops[i].setVisible(false);}
								curU.setVisible(false);
								curD.setVisible(false);
								sp_acts.setPosition(240-sp_acts.getWidth()/2,200);
								// Shows the bought item's icon, scaled from 4x to 1x over 0.2 s
								// with a bounce.
								sp_acts.setCurrentTileIndex(selnum);
								sp_acts.setScale(4);
								sp_acts.registerEntityModifier(new ScaleModifier(0.2f,4,1,EaseBounceOut.getInstance()));
								sp_acts.setVisible(true);
								bt_buy.setVisible(false);
								bt_cancel.setText("OK");
								white.setVisible(true);
								white.setAlpha(1);
								// Flash fades from 1 to 0 over 0.3 s. It stays attached at alpha 0
								// until BOUGHT is closed and hides it.
								white.registerEntityModifier(new AlphaModifier(0.3f,1,0));
								// The purchase is persisted at once, so it survives leaving the
								// scene.
								SPUtil.getInstance(ma).save_ijiri(gd);
								gd.pse("getijiri");
							}else{
								String str="お嬢様、資産が足りません。\n";
								str+="もっと体を張ってください。";
								text_window.setText(str);
								gd.pse("beep");
							}
						}
					}
					// Runs on the same release after the button chain. selnum is page plus row, so
					// page 3 row 2 selects item 5.
					for(int i=0;i<bt_shops.length;i++){
						if(bt_shops[i].checkRelease()){
							selnum=shoppage+i;
							String tstr="";
							if(pd.progress<5){
								tstr=gd.id[selnum].info;
							}else{
								// From progress 5 on, only items from BOOK on show their info
								// text; earlier ones show only income and price.
								if(selnum>=ENUM_IJIRI.BOOK.ordinal()){
									tstr=gd.id[selnum].info;
								}
							}
							// Income and price are always appended, even when the info text stays
							// empty.
							tstr+="\n基本収益:";
							tstr+=nfNum.format(gd.id[selnum].income)+"円";
							tstr+="\n購入価格:";
							tstr+=nfNum.format(gd.id[selnum].price_base)+"円";
							text_window.setText(tstr);
							bt_buy.setVisible(true);
							gd.pse("decide");
							break;
						}
					}
				}else if(phase==PHASE.BOUGHT){
					if(bt_cancel.checkRelease()){
						phase=PHASE.SHOP;
						// Stops any unfinished scale effect before hiding the icon.
						sp_acts.clearEntityModifiers();
						sp_acts.setVisible(false);
						curU.setVisible(true);curD.setVisible(true);
						for(int i=0;i<bt_shops.length;i++){
							bt_shops[i].setVisible(true);
						}
						bt_cancel.setText("やめる");
						String str="";
						if(pd.progress<5){
							str="何を購入なさいますか？";
						}else{
							str="何を購入しますか？";
						}
						text_window.setText(str);
						white.setVisible(false);
						selnum=-1;
						// Redraws the rows so the newly bought item can unlock the next one.
						drawUpdateShop();
						gd.pse("cancel");
					}
				}else if(phase==PHASE.OYATSU){
					if(bt_cancel.checkRelease()){
						phase=PHASE.MAIN;
						black.setVisible(false);
						window.setVisible(false);
						bt_buy.setVisible(false);
						bt_cancel.setVisible(false);
						for(int i=0;i<bt_oyatsus.length;i++){
							bt_oyatsus[i].setVisible(false);
						}
						for(int i=0;i<bts.length;i++){
							bts[i].setVisible(true);
						}
						text_miniinfo.setVisible(false);
						gd.pse("cancel");
					}else if(bt_buy.checkRelease()){
						// Stock is checked before money, so with no stock the price is never
						// computed.
						if(pd.stack_oyatsu>0){
							// selnum is set by a snack button release, the only path that shows
							// bt_buy in this phase.
							if(pd.money>=getPriceSnack(selnum)){
								bt_buy.setVisible(false);
								pd.minusMoney(getPriceSnack(selnum));
								pd.stack_oyatsu--;
								text_miniinfo.setText("今食べていいおやつ："+pd.stack_oyatsu+"こ");
								text_miniinfo.setPosition(10,70);
								// Snacks 0 to 2 add 250, 500 or 1100 SP and raise their own
								// purchase counters. Snacks 3 to 5 raise plus_sp, plus_heal or
								// plus_off. In both cases the counter raises the next minimum
								// price in getPriceSnack.
								if(selnum==0){
									pd.plusSP(250);
									pd.count_cookies++;
									uic.update();
								}else if(selnum==1){
									pd.plusSP(500);
									pd.count_scorn++;
									uic.update();
								}else if(selnum==2){
									pd.plusSP(1100);
									pd.count_dounatu++;
									uic.update();
								}else if(selnum==3){
									pd.plus_sp++;
									uic.update();
								}else if(selnum==4){
									pd.plus_heal++;
									uic.update();
								}else{
									pd.plus_off++;
									uic.update();
								}
								String str="できました。\nどうぞ、お召し上がりください。";
								text_window.setText(str);
								// Saves the deducted money, the stock and the counter change
								// together.
								SPUtil.getInstance(ma).save_game(pd);
								uic.update();
								gd.pse("oyatsu");
							}else{
								String str="お嬢様、お金が足りません。";
								text_window.setText(str);
								gd.pse("beep");
							}
						}else{
							String str="お嬢様、おやつの時間には\n";
							str+="まだ早いですよ。";
							text_window.setText(str);
							gd.pse("beep");
						}
					}
					for(int i=0;i<bt_oyatsus.length;i++){
						if(bt_oyatsus[i].checkRelease()){
							selnum=i;
							String tstr="「"+gd.sd[i].name+"」\n";
							tstr+=gd.sd[i].info+"\n";
							tstr+=getPriceSnackString(selnum);
							text_window.setText(tstr);
							bt_buy.setVisible(true);
							gd.pse("decide");
							break;
						}
					}
				}else if(phase==PHASE.REPAY){
					if(bt_buy.checkRelease()){
						// Compares against the same getRepayPrice(progress) value shown in the
						// label.
						if(pd.money>=pd.getRepayPrice(pd.progress)){
							phase=PHASE.PAYED;
							black.setVisible(true);
							bt_yes.setVisible(true);
							bt_no.setVisible(true);
							bt_yes.setPosition(120-bt_yes.getWidth()/2,460);
							bt_no.setPosition(360-bt_no.getWidth()/2,460);
							bt_yes.setText("OK");
							bt_no.setText("つぶやく");
							bt_buy.setVisible(false);
							bt_cancel.setVisible(false);
							text_notice.setVisible(true);
							String str="返済が完了しました！";
							text_notice.setText(str);
							text_notice.setPosition(240-text_notice.getWidth()/2,200);
							window.setVisible(false);
							sp_pay.setVisible(false);
							text_miniinfo.setVisible(false);
							// Deducts first and then advances progress, so later messages read the
							// paid stage as progress-1.
							pd.minusMoney(pd.getRepayPrice(pd.progress));
							pd.progress++;
							SPUtil.getInstance(ma).save_game(pd);
							// Last scene becomes the event scene, so a resume after this point
							// goes there rather than back to the tent.
							pd.lastscene=ENUM_LASTSCENE.EVENT;
							SPUtil.getInstance(ma).save_lastscene(pd);
							uic.update();
							gd.pse("pay");
						}else{
							String str="資産が足りていないようです…\n";
							str+="お嬢様、もっと体を張ってください。";
							text_window.setText(str);
							gd.pse("beep");
						}
					}else if(bt_cancel.checkRelease()){
						phase=PHASE.MAIN;
						window.setVisible(false);
						for(int i=0;i<bts.length;i++){
							bts[i].setVisible(true);
						}
						black.setVisible(false);
						bt_buy.setVisible(false);
						bt_cancel.setVisible(false);
						text_miniinfo.setVisible(false);
						text_notice.setVisible(false);
						sp_pay.setVisible(false);
						gd.pse("cancel");
					}
				}else if(phase==PHASE.END){
					if(bt_yes.checkRelease()){
						ma.GameFinish();
						gd.pse("decide");
					}else if(bt_no.checkRelease()){
						phase=PHASE.MAIN;
						for(int i=0;i<bts.length;i++){
							bts[i].setVisible(true);
						}
						black.setVisible(false);
						bt_yes.setVisible(false);
						bt_no.setVisible(false);
						text_notice.setVisible(false);
						gd.pse("cancel");
					}
				}else if(phase==PHASE.PAYED){
					if(bt_yes.checkRelease()){
						phase=PHASE.MOVE;
						// Longer 1 s fade before the event scene.
						setBlack(1f,getIml_goEvent());
						gd.pse("decide");
					}else if(bt_no.checkRelease()){
						pd.lastscene=ENUM_LASTSCENE.EVENT;
						SPUtil.getInstance(ma).save_lastscene(pd);
						gd.pse("decide");
						String tstr="";
						// Progress is already incremented, so paying at stage 0 gives progress 1
						// and the message uses getRepayPrice(0). Values outside 1 to 6 leave only
						// the tag line.
						if(pd.progress==1){
							tstr="レミリアは";
							tstr += nfNum.format(pd.getRepayPrice(pd.progress - 1));
							tstr += "円を返済し、美鈴を助け出しました！";
						}else if(pd.progress==2){
							tstr="レミリアは";
							tstr += nfNum.format(pd.getRepayPrice(pd.progress - 1));
							tstr += "円を返済し、小悪魔を助け出しました！";
						}else if(pd.progress==3){
							tstr="レミリアは";
							tstr += nfNum.format(pd.getRepayPrice(pd.progress - 1));
							tstr += "円を返済し、パチュリーを助け出しました！";
						}else if(pd.progress==4){
							tstr="レミリアは";
							tstr += nfNum.format(pd.getRepayPrice(pd.progress - 1));
							tstr += "円を返済し、フランを助け出しました！";
						}else if(pd.progress==5){
							tstr="レミリアは";
							tstr += nfNum.format(pd.getRepayPrice(pd.progress - 1));
							tstr += "円を返済し、紅魔館を買い戻しました！";
						}else if(pd.progress==6){
							tstr="レミリアは";
							tstr+=nfNum.format(pd.getRepayPrice(pd.progress-1));
							tstr+="円を返済し、咲夜を助け出しました！";
						}
						// Appends the game's tag line before handing the text to sendTweet.
						tstr+="\n"+"-レミリアケツKicker https://games.example/kicker #レミリアケツKicker";
						sendTweet(tstr);
					}
				}
			}
			// Clears the last-button reference after every release, whatever the phase.
			lastbt=null;
		}
		return false;
	}
	/**
	 * Fade-finished listener for the action choice. It stops music, resets all textures, empties
	 * the scene list and installs a new ActionScene.
	 */
	private IEntityModifierListener getIml_goIjiri(){
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				end();
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene scene=new ActionScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(scene);
				ma.getEngine().setScene(scene);
			}
		};
	}
	/**
	 * Same scene replacement as the action transition, but for TeaTimeScene and without calling
	 * end().
	 */
	private IEntityModifierListener getIml_goTea(){
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene scene=new TeaTimeScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(scene);
				ma.getEngine().setScene(scene);
			}
		};
	}
	/**
	 * Same replacement pattern for EventScene, used after a repayment is confirmed.
	 */
	private IEntityModifierListener getIml_goEvent(){
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				ma.getResourceUtil().resetAllTexture();
				KeyListenScene scene=new EventScene(ma);
				ma.getSceneArray().clear();
				ma.appendScene(scene);
				ma.getEngine().setScene(scene);
			}
		};
	}
	/**
	 * Shows an amount 80 px above pos that floats 30 px up over 0.6 s and then hides. Clearing the
	 * modifiers first restarts the float if it is called again mid-animation.
	 */
	public void setMoneyText(long money,POS pos){
		text_effect.setText(""+money);
		text_effect.setPosition(pos.x-text_effect.getWidth()/2,pos.y-80);
		text_effect.clearEntityModifiers();
		text_effect.setVisible(true);
		text_effect.registerEntityModifier(new MoveByModifier(0.6f,0,-30,
			new IEntityModifierListener()
			{
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
				{
					text_effect.setVisible(false);
				}
			}
		));
	}
	/**
	 * Fills the five rows from shoppage. Item 0 always shows its name. Any later item shows only
	 * if canBuy holds and the previous item is owned; otherwise it reads as locked in grey.
	 * Example: row 0 on page 2 is item 2, named only once item 1 is bought.
	 */
	public void drawUpdateShop(){
		for(int i=0;i<bt_shops.length;i++){
			int num=i+shoppage;
			if(num==0){
				bt_shops[i].setText(gd.id[num].name);
				bt_shops[i].setBindColor(1,1,1);
			}else{
				if(ENUM_IJIRI.values()[num].canBuy(this)&&gd.id[num-1].got){
					bt_shops[i].setText(gd.id[num].name);
					bt_shops[i].setBindColor(1,1,1);
				}else{
					bt_shops[i].setText("？？？");
					bt_shops[i].setBindColor(0.3f,0.3f,0.3f);
				}
			}
		}
		// Up cursor is hidden on the first page, and down is hidden once the last five items are
		// showing.
		if(shoppage==0){
			curU.setVisible(false);
		}else{
			curU.setVisible(true);
		}
		if(shoppage<ENUM_IJIRI.values().length-5){
			curD.setVisible(true);
		}else{
			curD.setVisible(false);
		}
	}
	/**
	 * Builds the cost line: the percent of total assets, plus a minimum equal to the base price
	 * multiplied by plusper once per earlier purchase. For example, base 100 with plusper 2 after
	 * three purchases gives a minimum of 800.
	 */
	public String getPriceSnackString(int num){
		String ansstr="";
		// Snacks 0 to 2 count purchases with count_cookies, count_scorn and count_dounatu. Snacks
		// 3 and 4 use plus_sp and plus_heal, and any other index uses plus_off.
		if(num<3){
			if(num==0){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_cookies;i++){
					price*=gd.sd[num].plusper;
				}
				// A minimum at or above getMoneyMax, or one that wrapped negative from long
				// overflow, is shown as getMoneyMax.
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}else if(num==1){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_scorn;i++){
					price*=gd.sd[num].plusper;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}else if(num==2){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_dounatu;i++){
					price*=gd.sd[num].plusper;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}
		}else{
			if(num==3){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_sp;i++){
					price*=gd.sd[num].plusper;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}else if(num==4){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_heal;i++){
					price*=gd.sd[num].plusper;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}else{
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_off;i++){
					price*=gd.sd[num].plusper;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
				ansstr+="材料費：総資産の"+percent+"%\n　　　　（最低"+nfNum.format(price)+"円)";
			}
		}
		return ansstr;
	}
	/**
	 * Cost is the percent of current money, truncated to long, raised to the minimum price if not
	 * above it. Example: money 50000 at 10 percent gives 5000, above a minimum of 800. Money 2000
	 * gives 200, so 800 is charged. It uses the same counter per snack as getPriceSnackString.
	 */
	public long getPriceSnack(int num){
		long ans=0;
		if(num<3){
			if(num==0){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_cookies;i++){
					price*=gd.sd[num].plusper;
				}
				// Computed in double before the cast, so the percentage is not cut off by integer
				// division.
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}else if(num==1){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_scorn;i++){
					price*=gd.sd[num].plusper;
				}
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}else if(num==2){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.count_dounatu;i++){
					price*=gd.sd[num].plusper;
				}
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}
		}else{
			if(num==3){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_sp;i++){
					price*=gd.sd[num].plusper;
				}
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}else if(num==4){
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_heal;i++){
					price*=gd.sd[num].plusper;
				}
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}else{
				int percent=gd.sd[num].percent;
				long price=gd.sd[num].price;
				for(int i=0;i<pd.plus_off;i++){
					price*=gd.sd[num].plusper;
				}
				ans=(long)(pd.money*percent*0.01);
				if(ans<=price){
					ans=price;
				}
				if(price>=pd.getMoneyMax()||price<0){
					price=pd.getMoneyMax();
				}
			}
		}
		return ans;
	}
	/**
	 * Name label for the repay overlay, chosen by progress. Any value from 5 up gives the last
	 * label, matching the sp_pay ladder in init.
	 */
	public String getPayname(){
		return pd.progress==0?"Hong Meiling"
			:pd.progress==1?"Koakuma\n\"little devil\""
					:pd.progress==2?"Patchouli Knowledge"
							:pd.progress==3?"Flandre Scarlet"
									:pd.progress==4?"Koumakan\n\"Scarlet Devil Mansion\""
											:"Sakuya Izayoi";
	}
}

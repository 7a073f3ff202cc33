/*
 * A tap-to-earn game screen: each tap on the main view adds money scaled by the current spirit
 * percentage, shakes the character sprite and shows a bouncing amount, while a menu opens
 * grade-up, mode select, volume, posting and quit dialogs. init builds every sprite hidden and
 * registers waitTimer, which after 0.6 s attaches them to the HUD and switches phase to MAIN.
 * Touches are split by phase: ACTION_DOWN only arms buttons through checkTouch, and
 * ACTION_UP/CANCEL acts on whichever checkRelease succeeds. Leaving the screen fades through
 * setBlack, whose listener clears the scene array and installs the next scene.
 */
package isy.remilia.kicker.mld;

import android.view.KeyEvent;

import isy.ae.parts.BTTextSprite;
import isy.ae.parts.BTanisp;
import isy.ae.parts.BTsprite;
import isy.ae.parts.POS;

import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class ActionScene extends KeyListenScene implements IOnSceneTouchListener {
private final String fn="menu";
public BTsprite bt_hatena;
public BTTextSprite bt_menu,bt_yes,bt_no,bt_back;
public BTsprite[] bts_menus=new BTsprite[6];
public BTsprite[] bt_acts=new BTsprite[16];
private BTanisp bt_bgmvol,bt_sevol;

/**
 * Z-index layers applied by myhud.sortChildren in waitTimer, so higher values draw on top: menus
 * 30, money text 40, dimming rectangle 50, notice 60, dialog and selection buttons 70, grade-up
 * banner 100.
 */
private final int ZTAG_BTMENUS=30,ZTAG_EFFECT=40,ZTAG_BLACK=50,ZTAG_NOTICE=60,ZTAG_ONBTS=70,ZTAG_GRADEUP=100;

public Rectangle black;
private Sprite background;
public AnimatedSprite remilia_act;
public TiledTextureRegion ttr_bt,ttr_acts;
/**
 * True from a paying tap until the next release in MAIN, so the active tile shows only while the
 * finger is down.
 */
public boolean acted;

public Text text_notice,text_effect;

private Sprite sp_gradeup;
private UIclass uic;

public ActionScene(final MultiSceneActivity baseActivity) {
	super(baseActivity);

	// Everything is built here but nothing is attached to the scene or HUD until waitTimer fires.
	init();
}

@Override
public void init(){
//広告表示
ma.Ad_call();
ma.ADmob_stop();

//カメラ準備
mycam=ma.camera;
//新しいカメラのバウンダリ設定
mycam.setBounds(0.0f, 0.0f, 480,800);
mycam.setBoundsEnabled(true);//オンです。
// Clears any HUD left from the previous scene before installing a fresh one.
mycam.setHUD(null);

//hudを作成
myhud=new HUD();
//hudをカメラにセット
mycam.setHUD(myhud);

background=getsp("act","act_back");
// Five tiles; indices 0 to 3 become the menu, yes, no and back buttons.
ttr_bt=(TiledTextureRegion) getanisp("common","bt_minis",1,5).getTiledTextureRegion();
// Sixteen tiles from a 4x4 grid; tile i is also used as the index into gd.id and
// ENUM_IJIRI.values() further down.
ttr_acts=(TiledTextureRegion) getanisp("common","bt_acts",4,4).getTiledTextureRegion();

uic=new UIclass(this);

//効果テキスト
text_effect=getTEXT_L(gd.font_bigS,50);
text_effect.setVisible(false);
text_effect.setZIndex(ZTAG_EFFECT);

//レミリア
remilia_act = getanisp("act", "act_"+pd.nowijiri.ordinal(), 2, 1);
remilia_act.setPosition(0,0);
acted=false;

//ーーーーーーーーーボタンーーーーーーーーーーーー
bt_menu=getbttextsp((TextureRegion)ttr_bt.getTextureRegion(0),1,gd.font_24,0,false);
bt_menu.setText("メニュー");
bt_menu.setPosition(4,64);

bts_menus[0]=getbtsp("common","bts_ijiri");
bts_menus[1]=getbtsp("common","bts_grade");
bts_menus[2]=getbtsp("common","bts_tent");
bts_menus[3]=getbtsp("common","bts_teatime");
bts_menus[4]=getbtsp("common","bts_tweet");
bts_menus[5]=getbtsp("common","bts_end");
AlignmentSprites(2,80,bts_menus,140,120);
for(int i=0;i<bts_menus.length;i++){
	bts_menus[i].setZIndex(ZTAG_BTMENUS);
	bts_menus[i].setVisible(false);
}

bt_bgmvol=getbtanisp("common", "bt_bgmvol", 2, 2);
bt_bgmvol.setPosition(200,64);
bt_bgmvol.setVisible(false);
bt_bgmvol.setZIndex(ZTAG_BTMENUS);
// Tile index doubles as the saved volume level, which the release handler cycles through 3, 2, 1,
// 0.
bt_bgmvol.setCurrentTileIndex(pd.vol_bgm);
bt_sevol=getbtanisp("common", "bt_sevol", 2, 2);
bt_sevol.setPosition(260,64);
bt_sevol.setVisible(false);
bt_sevol.setZIndex(ZTAG_BTMENUS);
bt_sevol.setCurrentTileIndex(pd.vol_se);

// Covers everything below the top 60 pixels at 90% opacity and sits above the menu buttons but
// below the dialogs.
black=new Rectangle(0,60,480,740,ma.getVertexBufferObjectManager());
black.setAlpha(0.9f);
black.setColor(0,0,0);
black.setZIndex(ZTAG_BLACK);
black.setVisible(false);

text_notice=getTEXT_C(gd.font_24,300);
text_notice.setVisible(false);
text_notice.setZIndex(ZTAG_NOTICE);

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

bt_hatena=getbtsp("common","bt_hatena");
bt_hatena.setPosition(480-4-bt_hatena.getWidth(),64);
// Once progress reaches 5 the help button is hidden.
if(pd.progress>=5)bt_hatena.setVisible(false);


sp_gradeup=getsp("act","sp_gradeup");
sp_gradeup.setZIndex(ZTAG_GRADEUP);
sp_gradeup.setVisible(false);

ec=new EventClass(this);


this.setOnSceneTouchListener(this);

//タイマー開始
this.registerUpdateHandler(waitTimer);
//--------------------------------------------------

pd.lastscene=ENUM_LASTSCENE.ACT;
// Records this scene as the last one and persists it immediately.
SPUtil.getInstance(ma).save_lastscene(pd);

}

@Override
public void end() {
	stopMusic();
}

@Override
public void prepareSoundAndMusic() {
	try {
		// Created only once; if loading throws, bgm stays null, which is why later volume code
		// checks for null.
		if(bgm==null)bgm = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(), "bgm_remilia.ogg");
	}catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
public boolean dispatchKeyEvent(KeyEvent keyEvent){
 if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
   switch (keyEvent.getKeyCode()) {
   case KeyEvent.KEYCODE_BACK: //リターンorバックキー時処理
	   stopMusic();
	   // Returns false even after finishing, so the key event is not reported as consumed.
	   getBaseActivity().GameFinish();
	   break;
   }
 }
 return false;
}

//=== 経過時間呼び出し =============================
@Override
protected void onManagedUpdate(float pSecondsElapsed) {
	//super呼び出し
	super.onManagedUpdate(pSecondsElapsed);
	//特別処理。イベント進行中とそれ以外とで処理を変える
	if(phase==PHASE.EVENT){
		// While an event runs the per-frame game update is skipped, so income and state changes
		// pause.
		ec.updateCount();
	}
	else{
		gd.update(pd,uic);
	}


	//Dellしたものは一括削除
	batchHudDelsp();
}
//=====================================================

//タッチイベント
@Override
public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
	//タッチした座標値を変数に格納
	float x=touchEvent.getX();
	float y=touchEvent.getY();
	// Stored in the shared field so setMoneyText can place the amount at the finger.
	pos=new POS(x,y);

	// When the event's touch handler reports the end, the event is flagged by ordinal and saved;
	// otherwise the touch falls through to the phase checks below, where EVENT matches no branch.
	if(phase==PHASE.EVENT&&ec.myTouchEvent(touchEvent)){
	//イベント終了
		pd.event[ec.event.ordinal()]=true;
		phase=PHASE.MAIN;
		SPUtil.getInstance(ma).save_event(pd);
	}

	//指が触れれば
	else if(touchEvent.getAction()==TouchEvent.ACTION_DOWN){
		// Before waitTimer fires phase is still null, so touches match no branch here or on
		// release.
		if(phase==PHASE.MAIN){
		 	//タッチしてるボタンあるかな？
			if(bt_menu.checkTouch()||bt_hatena.checkTouch()){}
			else{
				// Income per tap is the current mode's income times pd.playtimes; for example 50 x
				// 3 = 150 before the spirit adjustment.
				long gm=gd.id[pd.nowijiri.ordinal()].getIncome()*pd.playtimes;

				int per=pd.getSPpercent();//現在の精神力を元にコンディション計算
				if(per<70){
					// Below 70 % spirit, income scales linearly from 40 % to just under 100 %. For
					// example, per=35 gives (40+30)/100=0.7, so 1000 becomes 700; per=0 gives
					// 0.4.
					float rp=(40+(per/70f)*60)/100f;
					gm=(long)(gm*rp);
				}
				// Rounding down can reach 0 for small incomes at low spirit, e.g. 1 x 0.4 casts to
				// 0, so each tap pays at least 1.
				if(gm<1)gm=1; //最低保証

				pd.plusMoney(gm);
				//集中力減らす
				pd.minusSP(1);
				//UIアップデート
				uic.update();
				//獲得メッセージ表示
				setMoneyText(gm,pos);


				acted=true;
				//アクティブ画像に変更
				remilia_act.setCurrentTileIndex(1);
				// Eight 0.02 s jumps from the origin to a random offset, with ranges shrinking
				// from -20..19 down to -5..4 pixels, then a 0.01 s delay resets the sprite to
				// (0,0); about 0.17 s in total.
				remilia_act.registerEntityModifier(new SequenceEntityModifier(
						new MoveModifier(0.02f, 0,ra.nextInt(40)-20, 0,ra.nextInt(40)-20),
						new MoveModifier(0.02f, 0,ra.nextInt(40)-20, 0,ra.nextInt(40)-20),
						new MoveModifier(0.02f, 0,ra.nextInt(30)-15, 0,ra.nextInt(30)-15),
						new MoveModifier(0.02f, 0,ra.nextInt(30)-15, 0,ra.nextInt(30)-15),
						new MoveModifier(0.02f, 0,ra.nextInt(20)-10, 0,ra.nextInt(20)-10),
						new MoveModifier(0.02f, 0,ra.nextInt(20)-10, 0,ra.nextInt(20)-10),
						new MoveModifier(0.02f, 0,ra.nextInt(10)-5, 0,ra.nextInt(10)-5),
						new MoveModifier(0.02f, 0,ra.nextInt(10)-5, 0,ra.nextInt(10)-5),
						new DelayModifier(
								0.01f,
								new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							pItem.setPosition(0,0);
						}
							}
								)
				));


				//効果音
				gd.pse("beat");

			}
		}
		else if(phase==PHASE.MENU){
		 	//タッチしてるボタンあるかな？
			bt_menu.checkTouch();
			for(int i=0;i<bts_menus.length;i++)bts_menus[i].checkTouch();
			//ボリューム
			bt_bgmvol.checkTouch();
			bt_sevol.checkTouch();
		}
		else if(phase==PHASE.IJIRISELECT){
			bt_back.checkTouch();
			for(int i=0;i<bt_acts.length;i++){
				// The current mode cannot be pressed again; it is also drawn dimmed when the list
				// opens.
				if (i == pd.nowijiri.ordinal()) continue;
				bt_acts[i].checkTouch();
			}
		}
		else if(phase==PHASE.GRADEUP){
			bt_yes.checkTouch();
			bt_no.checkTouch();
		}
		else if(phase==PHASE.END){
			bt_yes.checkTouch();
			bt_no.checkTouch();
		}
	}

	//指が離れれば
	else if(touchEvent.getAction()==TouchEvent.ACTION_UP||touchEvent.getAction()==TouchEvent.ACTION_CANCEL){
		if(phase==PHASE.MAIN){
			if(bt_menu.checkRelease()){
					phase=PHASE.MENU;
					bt_menu.setText("とじる");
					for(int i=0;i<bts_menus.length;i++){
						bts_menus[i].setVisible(true);
					}
					bt_hatena.setColor(0.3f, 0.3f, 0.3f);
					bt_bgmvol.setVisible(true);
					bt_sevol.setVisible(true);
					//効果音
					gd.pse("decide");
			}
			else if(bt_hatena.checkRelease()){
				callEvent(ENUM_EVENT.TUTORIAL);
			}

			if(acted){
				acted=false;
				//通常画像に戻す
				remilia_act.setCurrentTileIndex(0);
				// Resets scale and position so a release always restores the idle pose.
				remilia_act.setScale(1);
				remilia_act.setPosition(0, 0);
			}
		}

		else if(phase==PHASE.MENU){
			if(bt_menu.checkRelease()){
					phase=PHASE.MAIN;
					bt_menu.setText("メニュー");
					for(int i=0;i<bts_menus.length;i++){
						bts_menus[i].setVisible(false);
					}
					bt_hatena.setColor(1f, 1f, 1f);
					bt_bgmvol.setVisible(false);
					bt_sevol.setVisible(false);
					//効果音
					gd.pse("cancel");
			}
			else if(bt_bgmvol.checkRelease()){
				pd.vol_bgm--;
				// Cycles downwards with wrap-around: 3, 2, 1, 0, then back to 3.
				if(pd.vol_bgm<0)pd.vol_bgm=3;
				if(bgm!=null)bgm.setVolume(pd.getVolume(pd.vol_bgm));
				//効果音
				gd.pse("decide");
				bt_bgmvol.setCurrentTileIndex(pd.vol_bgm);
				SPUtil.getInstance(ma).save_base(pd);
			}
			else if(bt_sevol.checkRelease()){
				pd.vol_se--;
				if(pd.vol_se<0)pd.vol_se=3;
				// The effect volume is pushed through gd.setVol before the confirmation sound
				// plays, so the sound is heard at the new level.
				gd.setVol(pd);
				//効果音
				gd.pse("decide");

				bt_sevol.setCurrentTileIndex(pd.vol_se);
				SPUtil.getInstance(ma).save_base(pd);
			}
			else{ //他ボタン処理
				if (bts_menus[0].checkRelease()) {
					phase = PHASE.IJIRISELECT;
					black.setVisible(true);
					for (int i = 0; i < bt_acts.length; i++) {
						//未取得だった場合出力なし
						if (!gd.id[i].got) continue;
						bt_acts[i].setVisible(true);
						if (pd.nowijiri != ENUM_IJIRI.values()[i]) {
							bt_acts[i].setColor(1, 1, 1);
						} else {
							bt_acts[i].setColor(0.3f, 0.3f, 0.3f);
						}
					}

					// Centred horizontally at x=240, half the 480-pixel width.
					bt_back.setPosition(240 - bt_back.getWidth() / 2, 70);
					bt_back.setVisible(true);
					//効果音
					gd.pse("decide");
				}
				else if (bts_menus[1].checkRelease()) {
					phase = PHASE.GRADEUP;
					black.setVisible(true);
					text_notice.setVisible(true);
					IjiriData tid = gd.id[pd.nowijiri.ordinal()];
					String s = tid.name + "をグレードアップします。\n";
					s += "費用は" + nfNum.format(tid.getGradeupPrice()) + "円です。\n";
					// Shows the income now and after one more grade, computed before any purchase.
					s += "グレードアップ後の収益\n" + tid.getIncome() + "円→" + tid.getNextIncome() + "円";
					text_notice.setText(s);
					text_notice.setPosition(240 - text_notice.getWidth() / 2, 200);

					for (int i = 0; i < bts_menus.length; i++) {
						bts_menus[i].setVisible(false);
					}
					// Yes and no are centred at one quarter and three quarters of the width.
					bt_yes.setPosition(120 - bt_yes.getWidth() / 2, 460);
					bt_no.setPosition(360 - bt_no.getWidth() / 2, 460);
					bt_yes.setVisible(true);
					bt_no.setVisible(true);
					//効果音
					gd.pse("decide");
				}
				//テント
				else if (bts_menus[2].checkRelease()) {
					phase = PHASE.MOVE;
					// phase MOVE matches no touch branch, so input is ignored while the fade runs
					// and the listener swaps scenes.
					setBlack(0.4f,getIml_goTent());
					//効果音
					gd.pse("decide");
				}
				//ティータイム
				else if (bts_menus[3].checkRelease()) {
					phase = PHASE.MOVE;
					setBlack(0.4f,getIml_goTea());
					//効果音
					gd.pse("decide");
				}
				//ツイッター
				else if (bts_menus[4].checkRelease()) {
					//保存してからツイート
					SPUtil.getInstance(ma).save_all(pd,gd);

					//効果音
					gd.pse("decide");

					String s = gd.id[pd.nowijiri.ordinal()].text_tweet;
					s+="\n現在のスカーレット家の総資産は"+nfNum.format(pd.money)+"円です。";
					s+="\n-レミリアケツKicker https://link.example/app #レミリアケツKicker";

					sendTweet(s);
				}
				else if (bts_menus[5].checkRelease()) {
					phase = PHASE.END;
					black.setVisible(true);
					text_notice.setVisible(true);
					String s ="ゲームを終了しますか？\n\n";
					s+="ゲームをしていない間も\n通常より少なめの収益が入り\n精神力が回復し\nおやつがストックされます。";
					text_notice.setText(s);
					text_notice.setPosition(240 - text_notice.getWidth() / 2, 200);

					for (int i = 0; i < bts_menus.length; i++) {
						bts_menus[i].setVisible(false);
					}
					bt_yes.setPosition(120 - bt_yes.getWidth() / 2, 460);
					bt_no.setPosition(360 - bt_no.getWidth() / 2, 460);
					bt_yes.setVisible(true);
					bt_no.setVisible(true);
					//効果音
					gd.pse("decide");
				}
			}
		}

		else if(phase==PHASE.IJIRISELECT){
			if(bt_back.checkRelease()){
				phase=PHASE.MENU;
				for(int i=0;i<bts_menus.length;i++){
					bts_menus[i].setVisible(true);
				}
				black.setVisible(false);
				bt_back.setVisible(false);
				for(int i=0;i<bt_acts.length;i++){
					bt_acts[i].setVisible(false);
				}
				//効果音
				gd.pse("cancel");
			}
			else{

				for(int i=0;i<bt_acts.length;i++){
					if(bt_acts[i].checkRelease()){
						phase=PHASE.MOVE;
						// The new mode is stored before the fade so the rebuilt ActionScene loads
						// that mode's sprite in init.
						pd.nowijiri=ENUM_IJIRI.values()[i];
						setBlack(0.4f,getIml_goIjiri());
						//効果音
						gd.pse("decide");
						break;
					}
				}
			}
		}
		else if(phase==PHASE.GRADEUP){
			if(bt_yes.checkRelease()){
				IjiriData tid=gd.id[pd.nowijiri.ordinal()];
				//お金が足りない
				if(pd.money<tid.getGradeupPrice()){
					//効果音
					gd.pse("beep");
				}
				else{
					pd.minusMoney(tid.getGradeupPrice());
					uic.update();
					// phase stays GRADEUP after a purchase, so each further yes buys another grade
					// at the newly shown price.
					tid.plus++;
					String s = tid.name+"をグレードアップします。\n";
					s += "費用は"+nfNum.format(tid.getGradeupPrice())+"円です。\n";
					s += "グレードアップ後の収益\n"+nfNum.format(tid.getIncome())+"円→"+nfNum.format(tid.getNextIncome())+"円";
					text_notice.setText(s);
					text_notice.setPosition(240 - text_notice.getWidth() / 2, 200);
					sp_gradeup.setPosition(240-sp_gradeup.getWidth()/2, 100);
					sp_gradeup.setVisible(true);
					sp_gradeup.setAlpha(0);
					sp_gradeup.setScale(1);
					// Banner fades in over 0.1 s, holds 0.5 s, then stretches horizontally to 4x
					// while flattening vertically to 0 over 0.1 s and hides itself.
					sp_gradeup.registerEntityModifier(new SequenceEntityModifier(
							new AlphaModifier(0.1f, 0, 1),
							new DelayModifier(0.5f),
							new ScaleModifier(0.1f, 1, 4, 1, 0, new IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
									pItem.setVisible(false);
								}
							})
					));

					//効果音
					gd.pse("gradeup");
				}
			}
			else if(bt_no.checkRelease()){
				phase=PHASE.MENU;
				for(int i=0;i<bts_menus.length;i++){
					bts_menus[i].setVisible(true);
				}
				black.setVisible(false);
				bt_yes.setVisible(false);
				bt_no.setVisible(false);
				text_notice.setVisible(false);
				//効果音
				gd.pse("cancel");
			}
		}
		else if(phase==PHASE.END){
			if(bt_yes.checkRelease()){
				//効果音
				gd.pse("decide");
				//ゲーム終了
				ma.GameFinish();
			}
			else if(bt_no.checkRelease()){
				phase=PHASE.MENU;
				for(int i=0;i<bts_menus.length;i++){
					bts_menus[i].setVisible(true);
				}
				black.setVisible(false);
				bt_yes.setVisible(false);
				bt_no.setVisible(false);
				text_notice.setVisible(false);
				//効果音
				gd.pse("cancel");
			}
		}

		// Cleared on every release or cancel, whatever the phase and whether or not a button
		// fired.
		lastbt=null; //タッチ用変数リリース
	}
	return false;
}

private EventClass ec;

/**
 * Runs when the setBlack fade finishes; it reloads this same scene class so the newly chosen mode
 * takes effect.
 */
private IEntityModifierListener getIml_goIjiri(){
	return new IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			//テクスチャの削除チェック
			ma.getResourceUtil().resetAllTexture();
			//シーン移動
			KeyListenScene ns = new ActionScene(ma);
			// Clearing the scene array first leaves the new scene as its only entry.
			ma.getSceneArray().clear();
			ma.appendScene(ns);
			ma.getEngine().setScene(ns);
		}
	};
}
/**
 * Unlike the mode reload, these two listeners call end() first, stopping the music before the
 * switch.
 */
private IEntityModifierListener getIml_goTent(){
	return new IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			//終了処理
			end();
			//テクスチャの削除チェック
			ma.getResourceUtil().resetAllTexture();
			//シーン移動
			KeyListenScene ns = new TentScene(ma);
			ma.getSceneArray().clear();
			ma.appendScene(ns);
			ma.getEngine().setScene(ns);
		}
	};
}
private IEntityModifierListener getIml_goTea(){
	return new IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			//終了処理
			end();
			//テクスチャの削除チェック
			ma.getResourceUtil().resetAllTexture();
			//シーン移動
			KeyListenScene ns = new TeaTimeScene(ma);
			ma.getSceneArray().clear();
			ma.appendScene(ns);
			ma.getEngine().setScene(ns);
		}
	};
}

/**
 * The amount is centred on the touch point and placed 80 pixels above it.
 */
public void setMoneyText(long money,POS position){
	text_effect.setText(money+"");
	text_effect.setPosition(position.x-text_effect.getWidth()/2,position.y-80);
	//エンティティ削除
	text_effect.clearEntityModifiers();
	//表示
	text_effect.setVisible(true);

	//跳ね上がって落ちたら非表示
	text_effect.registerEntityModifier(new SequenceEntityModifier(
			new MoveYModifier(0.2f, text_effect.getY(), text_effect.getY()-40,EaseQuadOut.getInstance()),
			new MoveYModifier(0.2f, text_effect.getY()-40, text_effect.getY()+40,new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					pItem.setVisible(false);
				}
			},EaseQuadIn.getInstance())
			));
}

/**
 * Setting phase to EVENT first routes both frame updates and touches to ec until the event reports
 * its end.
 */
public void callEvent(ENUM_EVENT ee){
	phase=PHASE.EVENT;
	ec.set();
	ec.readCSV(ee);
	ec.updateDraw();
}

/**
 * Fires once 0.6 s after init registers it; only then do music, background, character and HUD
 * controls appear and input starts.
 */
public TimerHandler waitTimer = new TimerHandler(0.6f, new ITimerCallback() {
	public void onTimePassed(final TimerHandler pTimerHandler) {
		//BGM再生
		playBGM(true);
		//背景セット
		if(pd.nowijiri!=ENUM_IJIRI.INTAI)setBackground(new SpriteBackground(background));
		else setBackground(new Background(0, 0, 0)); //背景は黒
		//レミリア表示
		attachChild(remilia_act);
		phase=PHASE.MAIN;//アップデートオン
		//UI
		uic.set();
		myhud.attachChild(bt_menu);
		myhud.attachChild(bt_hatena);

		for(int i=0;i<bts_menus.length;i++){
			myhud.attachChild(bts_menus[i]);
		}
		myhud.attachChild(bt_bgmvol);
		myhud.attachChild(bt_sevol);
		myhud.attachChild(text_effect);
		myhud.attachChild(black);
		myhud.attachChild(text_notice);
		myhud.attachChild(bt_yes);
		myhud.attachChild(bt_no);
		myhud.attachChild(bt_back);
		for(int i=0;i<bt_acts.length;i++){
			myhud.attachChild(bt_acts[i]);
		}
		myhud.attachChild(sp_gradeup);

		// Applies the ZTAG layer values set in init; without sorting, attach order alone would
		// decide which entity draws on top.
		myhud.sortChildren();

		//初回のみチュートリアル
		if(!pd.isEvents(ENUM_EVENT.FIRSTLECTURE)){
			callEvent(ENUM_EVENT.FIRSTLECTURE);
		}
	}
});

private enum PHASE{
	/**
	 * Selects which buttons respond to touches and whether the frame update runs game logic or the
	 * event.
	 */
	WAIT,MAIN,MOVE,MENU,IJIRISELECT,GRADEUP,END,EVENT
}
private PHASE phase;
}

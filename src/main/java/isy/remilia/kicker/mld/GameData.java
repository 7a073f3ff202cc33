/*
 * Loads shared game resources once: five fonts from one font asset with their glyph sets prepared
 * up front, item tables parsed from two asset CSV files, and a name-keyed map of sound effects.
 * update is called repeatedly and uses the ijiri table and PlayerData to regenerate SP, pay income
 * every 60 calls and stock snacks on a wall-clock interval, refreshing the UI only when SP or
 * money changed. Load_ses_fonts applies the stored SE volume afterwards.
 */
package isy.remilia.kicker.mld;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {

	public boolean sefontsloaded=false;

	public Font font_22;
	public Font font_22S;
	public Font font_24;
	public Font font_bigS;
	public Font font_s;

	public IjiriData[] id;
	/**
	 * Fixed at six entries; readCSVSnack writes data rows in order, so a CSV with more than six
	 * rows throws ArrayIndexOutOfBoundsException, which its IOException handler does not catch.
	 */
	public SnackData[] sd=new SnackData[6];

	public boolean saved;
	public boolean onTitle;

	/**
	 * Tick counter for update, running from 1 to 60 before being reset there.
	 */
	public int icnt;

	/**
	 * se maps a short name to its sound; sname lists only names that loaded, in load order, so
	 * setVol never looks up a missing key.
	 */
	public HashMap<String,Sound> se;
	public ArrayList<String> sname;

	public GameData(MultiSceneActivity ma){

		ITexture FontTexture22 = new BitmapTextureAtlas(ma.getTextureManager(),1024, 1024,TextureOptions.BILINEAR);
		// Each font is loaded right after creation, and the prepareLetters calls below render
		// their characters into the atlas up front.
		font_22 = FontFactory.createFromAsset(ma.getFontManager(),FontTexture22, ma.getAssets(), "font/keifont.ttf", 22, true,Color.WHITE);font_22.load();
		ITexture FontTexture22S = new BitmapTextureAtlas(ma.getTextureManager(),128,128,TextureOptions.BILINEAR);
		font_22S = FontFactory.createStrokeFromAsset(ma.getFontManager(),FontTexture22S, ma.getAssets(), "font/keifont.ttf", 22, true, Color.WHITE,2,Color.BLACK);font_22S.load();
		ITexture FontTexture24 = new BitmapTextureAtlas(ma.getTextureManager(),1024, 1024,TextureOptions.BILINEAR);
		font_24 = FontFactory.createFromAsset(ma.getFontManager(),FontTexture24, ma.getAssets(), "font/keifont.ttf", 24, true,Color.WHITE);font_24.load();
		ITexture FontTexturebigS = new BitmapTextureAtlas(ma.getTextureManager(),512,512,TextureOptions.BILINEAR);
		font_bigS = FontFactory.createStrokeFromAsset(ma.getFontManager(),FontTexturebigS, ma.getAssets(), "font/keifont.ttf", 45, true, Color.WHITE,2,Color.BLACK);font_bigS.load();
		ITexture FontTextureS = new BitmapTextureAtlas(ma.getTextureManager(),512,512,TextureOptions.BILINEAR);
		font_s = FontFactory.createStrokeFromAsset(ma.getFontManager(),FontTextureS, ma.getAssets(), "font/keifont.ttf", 38, true, Color.WHITE,2,Color.BLACK);font_s.load();

		//ゲーム進行に関する変数の初期化
		id= new IjiriData[ENUM_IJIRI.values().length];
		//CSVをロード
		readCSVIjiri(ma);
		// Both readers skip the header line and stop at the first IOException, keeping the rows
		// already filled.
		readCSVSnack(ma);
		onTitle=true;

		//数字などの文字をロード
		font_22S.prepareLetters("0123456789"
				.toCharArray());
		font_s.prepareLetters("0123456789!MISCRTALDOGE"
				.toCharArray());
		font_bigS.prepareLetters("0123456789,"
				.toCharArray());

		// font_22S, font_s and font_bigS receive only the short sets above, while font_22 and
		// font_24 also get the kana and ASCII packs.
		standardLetterpacks(font_22);
		standardLetterpacks(font_24);

		font_22.prepareLetters("円必要額購入完了嬢様稼済総資産足体張私時間今食何美鈴助買戻様叩先使小悪魔大切友人蔵書借金形没収件大層立腹紅魔館員家族急我値売手咲夜覚悟出来召上金早基本価格"
				.toCharArray());
		font_24.prepareLetters("移動購入返済手続遊方雛終了買支払今食"
				.toCharArray());

		saved=false;

		//音再生関連の変数の初期化
		icnt=0;

		se = new HashMap<String, Sound>();
		sname=new ArrayList<String>();

		setSe("pi",ma);
		setSe_wav("pon",ma);
		setSe("decide",ma);
		setSe("cancel",ma);
		setSe("gradeup",ma);
		setSe("beep",ma);
		setSe("oyatsu",ma);
		setSe("pay",ma);
		setSe("getijiri",ma);
		setSe("heal",ma);
		setSe("beat",ma);
	}

	//ロード完了時に呼び出す
	public void Load_ses_fonts(MultiSceneActivity ma){
		//ボリューム変更
		setVol(ma.pd);
		Log.d("ui","loaded");
		sefontsloaded=true;
	}

	//標準的な文字セットを読み込む
	private void standardLetterpacks(Font font){
		font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽ"
				.toCharArray());
		font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポー"
				.toCharArray());
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）☆!?！？…～,、。\\￥:;：；"
				.toCharArray());
	}

	//効果音をセットする
	private void setSe(String s,MultiSceneActivity ma){
		try {
			// The asset name is built as se_<name>.ogg; on failure the name is neither mapped nor
			// listed, and loading continues with the next sound.
			Sound so=SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma,"se_"+s+".ogg");
			se.put(s, so);
			sname.add(s);
		} catch (Exception e) {e.printStackTrace();			}
	}
	//効果音をセットする(wav)
	private void setSe_wav(String s,MultiSceneActivity ma){
		try {
			Sound so=SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma,"se_"+s+".wav");
			se.put(s, so);
			sname.add(s);
		} catch (Exception e) {e.printStackTrace();			}
	}
	//効果音をならす
	public void pse(String s){
		// Unknown names fall back to the pi sound.
		Sound ts=se.get(s);
		if(ts==null){
			se.get("pi").play();
		}else{
			ts.play();
		}
	}
	//ボリュームをいじる
	public void setVol(PlayerData pd){
		for(int i=0;i<sname.size();i++){
			// Each sound gets the same volume, converted from pd.vol_se by pd.getVolume.
			se.get(sname.get(i)).setVolume(pd.getVolume(pd.vol_se));
		}
	}

	//いじりデータをロードする
	private void readCSVIjiri(MultiSceneActivity ma){

		//assetsへのアクセスを取得
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		//CSVファイルの読み込み
		try {
			//assets内のdata/ijiridata.csvへの入力ストリームを作る
			stream_in = as.open("data/ijiridata.csv");
			//文字コードを適切なものにする
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			String line=null;
			boolean first=false;
			int gc=0;
			while((line = br.readLine()) != null){
				// StringTokenizer merges consecutive commas, so an empty field shifts the
				// following values one column left; missing or non-numeric fields throw unchecked
				// exceptions not caught here.
				StringTokenizer st=new StringTokenizer(line,",");
				//最初の行は読み飛ばす
				if(!first){first=true;continue;}

				id[gc]=new IjiriData();
				id[gc].name=st.nextToken();
				id[gc].income=Long.parseLong(st.nextToken());
				id[gc].growp=Long.parseLong(st.nextToken());
				id[gc].price_base=Long.parseLong(st.nextToken());
				id[gc].price_plus=Long.parseLong(st.nextToken());
				id[gc].gratio=Float.parseFloat(st.nextToken());
				id[gc].info=st.nextToken();
				// The two-character sequence @n in the text becomes a line break.
				id[gc].info=id[gc].info.replaceAll("@n","\n");
				id[gc].text_tweet=st.nextToken();

				gc++;
			}
			br.close();
		} catch (IOException e) {e.printStackTrace();}
	}

	//おやつをロードする
	private void readCSVSnack(MultiSceneActivity ma){
		//assetsへのアクセスを取得
		AssetManager as = ma.getResources().getAssets();
		InputStream stream_in;
		//CSVファイルの読み込み
		try {
			//assets内のdata/snackdata.csvへの入力ストリームを作る
			stream_in = as.open("data/snackdata.csv");
			//文字コードを適切なものにする
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
			String line=null;
			boolean first=false;
			int gc=0;
			while((line = br.readLine()) != null){
				StringTokenizer st=new StringTokenizer(line,",");
				//最初の行は読み飛ばす
				if(!first){first=true;continue;}

				sd[gc]=new SnackData();
				sd[gc].name=st.nextToken();
				sd[gc].price=Integer.parseInt(st.nextToken());
				sd[gc].percent=Integer.parseInt(st.nextToken());
				sd[gc].plusper=Integer.parseInt(st.nextToken());
				sd[gc].info=st.nextToken();
				sd[gc].info=sd[gc].info.replaceAll("@n","\n");

				gc++;
			}
			br.close();
		} catch (IOException e) {e.printStackTrace();}
	}

	//ゲーム進行のアップデート
	public void update(PlayerData pd,UIclass puic){
		boolean act=false;
		//カウントアップ計算
		icnt++;
		// The period shrinks by 5 ticks per plus_heal level, floored at 20, and the second test
		// adds a mid-cycle hit. Example: plus_heal 2 gives hsp 50, so SP rises at icnt 10, 50 and
		// 60, three times per 60 ticks, versus once at icnt 60 when plus_heal is 0.
		int hsp=60-(pd.plus_heal*5);if(hsp<=20){hsp=20;}
		if(icnt%hsp==0||icnt%hsp==(60-hsp)){
			if(pd.sp<pd.getSPMAX()){
				int spp=1;
				//sp回復
				if(pd.lastscene==ENUM_LASTSCENE.TEA){
					// A lastscene of TEA makes each regeneration step 3 instead of 1.
					spp+=2;
				}
				pd.plusSP(spp);
				act=true;
			}
		}

		//カウントが60以上の場合の処理
		if(icnt>=60){
			icnt=0;
			for(int i=0;i<id.length;i++){
				if(id[i].got){
					// Income scales with play count and is divided by 3 with long truncation, e.g.
					// getIncome 10 and playtimes 2 give 20/3 = 6.
					pd.plusMoney((id[i].getIncome()*pd.playtimes)/3);
					act=true;
				}
			}

			//おやつの計算
			if(System.currentTimeMillis()-pd.lastSnackTime>=(60*1000)*getOyatsuIntervalSecond()){
				// Checked only when icnt reaches 60; the interval is getOyatsuIntervalSecond()
				// times 60,000 ms, i.e. 600,000 ms, and resetting lastSnackTime to now means a
				// long absence still adds one snack per check, capped at getOyatsuMax.
				pd.lastSnackTime=System.currentTimeMillis();
				pd.stack_oyatsu=pd.stack_oyatsu+1;
				if(pd.stack_oyatsu>getOyatsuMax()){pd.stack_oyatsu=getOyatsuMax();}
			}

		}
		// A snack increment alone does not set act, so it triggers no UI refresh.
		if(act){
			puic.update();
		}
	}

	//おやつの上限を定義
	public int getOyatsuMax(){
		return 3;
	}
	//おやつのインターバルを定義
	public int getOyatsuIntervalSecond(){
		return 10;
	}

	public boolean loadedString_battle;
}

/*
 * Persists PlayerData and the gd.id entries to one private SharedPreferences file through a lazily
 * created singleton. Each save method writes its keys on the shared editor and calls apply(),
 * which writes in the background. Each load method reads the same keys back, with defaults for
 * first runs. save_all covers the base, game, gd.id and intadc groups, while events and the last
 * scene are written by save_event and save_lastscene. Enums are stored as ordinals or names, so
 * reordering or renaming constants changes how old data loads.
 */
package isy.remilia.kicker.mld;

import android.content.Context;
import android.content.SharedPreferences;

/**保存用のシングルトンです。
 *
 */
public class SPUtil{
	private static SPUtil instance;
	private static SharedPreferences.Editor editor;
	private static SharedPreferences settings;

	/**
	 * Synchronized so that concurrent first calls build one instance; the Context from the first
	 * call supplies the preferences used by every later call.
	 */
	public static synchronized SPUtil getInstance(Context con){
		if(instance==null){instance = new SPUtil(con); }
		return instance;
	}
	private SPUtil(Context con){
		// The file name is fixed, so changing it starts from an empty save.
		settings =con.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
		editor = settings.edit();
	}
	private static final String _save_hs = "hs";
	int dummy=0;
	private static final String _save_vol_bgm ="vol_bgm";
	private static final String _save_vol_se ="vol_se";
	private static final String _save_onGame ="onGame";
	private static final String _save_sp ="sp";
	private static final String _save_stack_oyatsu ="stack_oyatsu";
	private static final String _save_count_cookies ="count_cookies";
	private static final String _save_count_scorn ="count_scorn";
	private static final String _save_count_dounatu ="count_dounatu";
	private static final String _save_plus_sp ="plus_sp";
	private static final String _save_plus_off ="plus_off";
	private static final String _save_plus_heal ="plus_heal";
	private static final String _save_progress ="progress";
	private static final String _save_money ="money";
	private static final String _save_nowijiri ="nowijiri";
	private static final String _save_intadc ="intadc";
	private static final String _save_lastscene ="lastscene";
	private static final String _save_lastSnackTime ="lastSnackTime";
	private static final String _save_gameEndTime ="gameEndTime";
	private static final String _save_playtimes ="playtimes";
	private static final String _save_ijiri_got="ijiri_got";
	private static final String _save_ijiri_plus="ijiri_plus";
	private static final String _save_event="event_";
	private static final String _save_firstPlay="firstPlay";

	public void save(){
		editor.putInt(_save_hs, dummy);
		editor.apply();
	}
	public void save_all(PlayerData pd,GameData gd){
		save_base(pd);
		save_game(pd);
		save_ijiri(gd);
		save_intadc(pd);
	}

	public void load_all(PlayerData pd,GameData gd){
		load_base(pd);
		load_game(pd);
		load_ijiri(gd);
		load_event(pd);
		load_intadc(pd);
		load_lastscene(pd);
	}

	public void save_base(PlayerData pd){
		editor.putInt(_save_vol_bgm, pd.vol_bgm);
		editor.putInt(_save_vol_se, pd.vol_se);
		editor.putBoolean(_save_onGame,pd.onGame);
		editor.putBoolean(_save_firstPlay,pd.firstPlay);

		editor.apply();
	}

	public void load_base(PlayerData pd){
		pd.vol_bgm=settings.getInt(_save_vol_bgm, 3);
		pd.vol_se=settings.getInt(_save_vol_se, 3);
		pd.onGame=settings.getBoolean(_save_onGame, false);
		// firstPlay defaults to true, so a device with no save is treated as a first play.
		pd.firstPlay=settings.getBoolean(_save_firstPlay, true);
	}

	public void save_lastscene(PlayerData pd){
		editor.putInt(_save_lastscene, pd.lastscene.ordinal());
		editor.apply();
	}

	public void load_lastscene(PlayerData pd){
		int num=settings.getInt(_save_lastscene, 0);
		// The saved ordinal indexes values() directly, so a value outside the enum's range throws
		// ArrayIndexOutOfBoundsException; with no save, ordinal 0 is used.
		pd.lastscene=ENUM_LASTSCENE.values()[num];
	}

	public void save_game(PlayerData pd){
		editor.putFloat(_save_sp, pd.sp);
		editor.putLong(_save_money, pd.money);
		editor.putInt(_save_stack_oyatsu, pd.stack_oyatsu);
		editor.putInt(_save_count_cookies, pd.count_cookies);
		editor.putInt(_save_count_scorn, pd.count_scorn);
		editor.putInt(_save_count_dounatu, pd.count_dounatu);
		editor.putInt(_save_plus_sp, pd.plus_sp);
		editor.putInt(_save_plus_off, pd.plus_off);
		editor.putInt(_save_plus_heal, pd.plus_heal);
		editor.putInt(_save_progress, pd.progress);
		// nowijiri must be non-null here; reset sets it to KICK.
		editor.putInt(_save_nowijiri, pd.nowijiri.ordinal());
		editor.putLong(_save_lastSnackTime, pd.lastSnackTime);
		editor.putLong(_save_gameEndTime, pd.gameEndTime);
		editor.putInt(_save_playtimes, pd.playtimes);

		editor.apply();
	}

	public void load_game(PlayerData pd){
		// The default uses pd.plus_sp as it stands before plus_sp is read a few lines below.
		pd.sp=settings.getFloat(_save_sp, pd.getSPMAX());
		pd.money=settings.getLong(_save_money, 0);
		// A fresh save starts with one snack available.
		pd.stack_oyatsu=settings.getInt(_save_stack_oyatsu, 1);
		pd.count_cookies=settings.getInt(_save_count_cookies, 0);
		pd.count_scorn=settings.getInt(_save_count_scorn, 0);
		pd.count_dounatu=settings.getInt(_save_count_dounatu, 0);
		pd.plus_sp=settings.getInt(_save_plus_sp, 0);
		pd.plus_off=settings.getInt(_save_plus_off, 0);
		pd.plus_heal=settings.getInt(_save_plus_heal, 0);
		pd.progress=settings.getInt(_save_progress, 0);
		int ni=settings.getInt(_save_nowijiri, 0);
		pd.nowijiri=ENUM_IJIRI.values()[ni];
		// Both times default to now, so with no save the elapsed time measured in ReopenScene is
		// zero.
		pd.lastSnackTime=settings.getLong(_save_lastSnackTime, System.currentTimeMillis());
		pd.gameEndTime=settings.getLong(_save_gameEndTime, System.currentTimeMillis());
		pd.playtimes=settings.getInt(_save_playtimes, 1);
	}

	public void save_ijiri(GameData gd){
		for(int i=0;i<gd.id.length;i++){
			// Keys are numbered by array index, such as ijiri_got0 and ijiri_plus0, so they follow
			// the order of gd.id.
			editor.putBoolean(_save_ijiri_got+i, gd.id[i].got);
			editor.putInt(_save_ijiri_plus+i, gd.id[i].plus);
		}
		editor.apply();
	}

	public void load_ijiri(GameData gd){
		for(int i=0;i<gd.id.length;i++){
			gd.id[i].got=settings.getBoolean(_save_ijiri_got+i, false);
			gd.id[i].plus=settings.getInt(_save_ijiri_plus+i, 0);
		}
	}

	public void save_event(PlayerData pd){
		for(int i=0;i<ENUM_EVENT.values().length;i++){
			// Keys use the constant's name rather than its ordinal, so flags survive reordering
			// but not renaming.
			editor.putBoolean(_save_event+ENUM_EVENT.values()[i],pd.event[i]);
		}
		editor.apply();
	}

	public void load_event(PlayerData pd){
		for(int i=0;i<ENUM_EVENT.values().length;i++){
			pd.event[ENUM_EVENT.values()[i].ordinal()]=settings.getBoolean(_save_event+ENUM_EVENT.values()[i], false);
		}
	}

	public void save_intadc(PlayerData pd){
		editor.putInt(_save_intadc, pd.intadc);
		editor.apply();
	}
	public void load_intadc(PlayerData pd){
		pd.intadc=settings.getInt(_save_intadc, 0);
	}

	public void load(){
	}

	/**全セーブデータをリセットします。
	 */
	public void reset(){
		// apply() clears asynchronously; reset_commit clears through commit(), which writes before
		// returning.
		editor.clear().apply();
	}
	public void reset_commit(){
		editor.clear().commit();
	}
}

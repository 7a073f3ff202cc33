/*
 * Mutable record of one player's progress, money, spirit (sp), snacks, upgrades and event flags,
 * with helpers that keep money and spirit within bounds. reset also clears the ownership state
 * kept in the gd.id entries, so it writes to the shared GameData as well.
 */
package isy.remilia.kicker.mld;

public class PlayerData {
	/**前回のシーンです。
	 */
	public ENUM_LASTSCENE lastscene;
	public int intadc;
	/**精神力です。
	 */
	public float sp;
	/**ゲームを終了した時刻です。
	 */
	public long gameEndTime;
	/**現在のいじりの種類です。
	 */
	public ENUM_IJIRI nowijiri;
	/**進行度です。
	 */
	public int progress;
	/**今食べられるおやつの数です。
	 */
	public int stack_oyatsu;
	/**ゲーム中かどうかです。
	 */
	public boolean onGame;
	/**おやつの数を計算する基準の時刻です。
	 */
	public long lastSnackTime;
	/**BGMの音量です。
	 */
	public int vol_bgm=3;
	/**SEの音量です。
	 */
	public int vol_se=3;
	/**所持金です。
	 */
	public long money;
	/**クッキーの数です。
	 */
	public int count_cookies;
	/**スコーンの数です。
	 */
	public int count_scorn;
	/**ドーナツの数です。
	 */
	public int count_dounatu;
	/**精神力の上限の強化回数です。
	 */
	public int plus_sp;
	/**休んでいる間の収入の強化回数です。
	 */
	public int plus_off;
	public int plus_heal;
	/**初回プレイかどうかです。
	 */
	public boolean firstPlay;

	/**プレイ回数です。
	 */
	public int playtimes;

	/**
	 * One flag per ENUM_EVENT constant, indexed by ordinal, so the array length follows the enum.
	 */
	public boolean[] event=new boolean[ENUM_EVENT.values().length];

	public PlayerData(GameData gd){
		reset(gd);
	}

	/**すべてのパラメータを初期化します。
	 */
	public void reset(GameData gd){
		this.intadc  =0;
		this.onGame=false;
		this.money=0;
		this.plus_sp=0;
		this.plus_off=0;
		this.plus_heal=0;
		// Runs after plus_sp is zeroed, so sp starts at the base maximum of 1800.
		this.sp=getSPMAX();
		this.nowijiri=null;
		this.progress=0;
		this.stack_oyatsu=0;
		this.count_cookies=0;
		this.count_scorn=0;
		this.count_dounatu=0;

		this.lastSnackTime=System.currentTimeMillis();
		this.gameEndTime=System.currentTimeMillis();
		this.playtimes=1;
		this.nowijiri=ENUM_IJIRI.KICK;
		this.lastscene=ENUM_LASTSCENE.NONE;


		for(int i=0;i<this.event.length;i++){
			this.event[i]=false;
		}

		// Every entry loses ownership and upgrades, then entry 0 is owned again, so gd.id must
		// have at least one entry.
		for(int i=0;i<gd.id.length;i++){
			gd.id[i].got=false;
			gd.id[i].plus=0;
		}
		gd.id[0].got=true;
	}
	public float getVolume(int vol){
		// Maps volume steps 0, 1 and 2 to 0, 0.4 and 0.8; any other value, such as the default 3,
		// gives full volume 1.
		return (vol==0)?0:((vol==1)?0.4f:((vol==2)?0.8f:1));
	}
	public boolean isEvents(ENUM_EVENT num){
		return this.event[num.ordinal()];
	}

	public int getSPpercent(){
		// Integer percent, truncated: sp 900 with plus_sp 0 gives 900*100/1800 = 50.
		return (int)(this.sp*100/this.getSPMAX());
	}
	public void plusMoney(long pmoney){
		this.money+=pmoney;
		if(this.money>=this.getMoneyMax()){
			this.money=getMoneyMax();
		}
		if(this.money<=0){
			this.money=0;
		}
	}

	/**マネーを減らします
	 * @param pmoney 減らす額
	 */
	public void minusMoney(long pmoney){
		// The result is clamped to 0..getMoneyMax(), so subtracting 500 from 300 leaves 0.
		this.money-=pmoney;
		if(this.money>=this.getMoneyMax()){
			this.money=getMoneyMax();
		}
		if(this.money<=0){
			this.money=0;
		}
	}

	/**SPを増やします
	 * @param psp 増やす量
	 */
	public void plusSP(float psp){
		this.sp+=psp;
		if(this.sp>=this.getSPMAX()){
			this.sp=getSPMAX();
		}
		if(this.sp<=0){
			this.sp=0;
		}
	}

	/**SPを減らします
	 * @param psp 減らす量
	 */
	public void minusSP(float psp){
		this.sp-=psp;
		if(this.sp>=this.getSPMAX()){
			this.sp=getSPMAX();
		}
		if(this.sp<=0){
			this.sp=0;
		}
	}
	public long getRepayPrice(int progress){
		// Fixed amount for progress levels 0 through 5; any other level returns 0.
		long out=0;
		if(progress==0){
			out=120000;
		}else if(progress==1){
			out=5000000;
		}else if(progress==2){
			out=200000000;
		}else if(progress==3){
			out=7000000000L;
		}else if(progress==4){
			out=100000000000L;
		}else if(progress==5){
			out=2000000000000L;
		}

		return out;
	}
	/**SPの上限を返します
	 * @return
	 */
	public int getSPMAX(){
		// Each plus_sp upgrade adds 50, so four upgrades give 1800+200 = 2000.
		return 1800+50*this.plus_sp;
	}
	public long getMoneyMax(){
		return 9999999999999999L;
	}

}

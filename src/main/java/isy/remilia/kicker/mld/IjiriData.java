/*
 * Holds one row of the ijiri CSV plus its owned flag and level counter plus, from which income and
 * grade-up price are derived.
 */
package isy.remilia.kicker.mld;

public class IjiriData {
	public String name;
	public long income;
	public long growp;
	public long price_base;
	public long price_plus;
	public float gratio;
	public String info;
	public String text_tweet;
	public boolean got;
	public int plus;

	public IjiriData(){
		name="";
		income=1;
		growp=1;
		price_base=0;
		price_plus=0;
		gratio=1;
		info="";
		text_tweet="";
		got=false;
		plus=0;

	}

	public long getIncome(){
		return income+(plus*growp);
	}
	public long getNextIncome(){
		return income+((plus+1)*growp);
	}
	/**
	 * Example: price_plus 100, plus 2, gratio 1 gives 100 + 100 * 2.6 = 360, truncated to long.
	 */
	public long getGradeupPrice(){
		return (long)(price_plus+price_plus*((1.3f*plus)*gratio));
	}

}

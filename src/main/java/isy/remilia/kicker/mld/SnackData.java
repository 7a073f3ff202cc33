/*
 * Holds one snack's name, price, description text and two int values.
 */
package isy.remilia.kicker.mld;

public class SnackData {
	/**名前
	 */
	public String name;
	/**値段
	 */
	public int price;
	/**情報
	 */
	public String info;
	public int percent;
	public int plusper;
}

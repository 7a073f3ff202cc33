/*
 * Point-in-rectangle tests between a position and a shape's bounds. The hitcheck variants read the
 * pointer from sc.pos, and all but hitcheck_nocam shift the shape by the camera offset. The
 * hitcheck_pos variants take any POS and use the shape's coordinates directly. Every bound is
 * strict, so a point exactly on an edge counts as a miss.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

public class Col {

	public static boolean hitcheck(KeyListenScene sc, RectangularShape s) // ShapeとPOSの当たり判定
	{
		POS p = sc.pos;
		// The shape's position is treated as relative to the visible screen and moved into scene
		// coordinates by the camera's left and top edges. Example: camera width 800 centered at x
		// 1000 puts the left edge at 600, so a shape at x 50 with width 100 hits for 650 < p.x <
		// 750.
		float[] tf = {s.getX() + sc.mycam.getCenterX()
						- sc.ma.CAMERA_WIDTH / 2,
				s.getY() + sc.mycam.getCenterY()
						- sc.ma.CAMERA_HEIGHT / 2,};
		return p.x > tf[0]
				&& p.x < tf[0] + s.getWidth()
				&& p.y > tf[1]
				&& p.y < tf[1] + s.getHeight();
	}
	public static boolean hitcheck_nocam(KeyListenScene sc, RectangularShape s) // ShapeとPOSの当たり判定(動いてないもの用
	{
		POS p = sc.pos;
		float[] tf = {s.getX(),s.getY()};
		return p.x > tf[0]
				&& p.x < tf[0] + s.getWidth()
				&& p.y > tf[1]
				&& p.y < tf[1] + s.getHeight();
	}

	public static boolean hitcheck_parent(KeyListenScene sc,
			RectangularShape s, IEntity ie) {
		POS p = sc.pos;
		float[] tf = {
				s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2,
				s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2, };
		// Adds the parent's position, for shapes nested one level inside another entity.
		tf[0] += ie.getX();
		tf[1] += ie.getY();
		return p.x > tf[0] && p.x < tf[0] + s.getWidth() && p.y > tf[1]
				&& p.y < tf[1] + s.getHeight();
	}

	public static boolean hitcheck_pos(POS p, RectangularShape s) {
		return p.x > s.getX() && p.x < s.getX() + s.getWidth()
				&& p.y > s.getY() && p.y < s.getY() + s.getHeight();
	}

	public static boolean hitcheck_pos(POS p, RectangularShape s, int h) {
		// h widens the box by h on each side.
		return p.x + h > s.getX() && p.x - h < s.getX() + s.getWidth()
				&& p.y + h > s.getY() && p.y - h < s.getY() + s.getHeight();
	}

	public static boolean hitcheck_pos_corx(POS p, RectangularShape s,
			int corx, int cory) {
		// corx and cory shrink the box inward on each side.
		return p.x > s.getX() + corx && p.x < s.getX() + s.getWidth() - corx
				&& p.y > s.getY() + cory && p.y < s.getY() + s.getHeight()
				- cory;
	}

}

/*
 * Builds the HUD strip that shows the player's money and an SP gauge for a KeyListenScene. The
 * constructor creates the pieces and caches money and SP. set() attaches them to the scene's HUD.
 * update() redraws the text and gauge only when the cached values differ from the player data, and
 * light() flashes a white overlay across the gauge.
 */
package isy.remilia.kicker.mld;

import isy.ae.parts.ClipEntity;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class UIclass{
	private KeyListenScene scene;
	/**
	 * Cached values are compared in update() and spUpdate() to skip redraws when nothing changed.
	 */
	private long lastmoney;
	private int lastsp;

	public Sprite threads,sp_gage;
	public Text text_money;
	public ClipEntity ce;
	public Rectangle spwhite;


	public UIclass(final KeyListenScene scene){
		this.scene=scene;
		text_money=this.scene.getTEXT_L(this.scene.gd.font_22, 50);
		text_money.setColor(0.9f, 1, 0.9f);
		text_money.setText(this.scene.nfNum.format(this.scene.pd.money)+" ￥");
		// Right-aligns the text at x 470 and centres it vertically on y 15; a width of 120 gives x
		// 350.
		text_money.setPosition(470-text_money.getWidth() , 15-text_money.getHeight()/2);

		threads=this.scene.getsp("uic","threads");
		threads.setPosition(0, 0);

		// The clip's x scale sets how much of the gauge is visible; it is set to sp divided by
		// getSPMAX().
		ce=new ClipEntity(22,threads.getY()+32,436,26);
		sp_gage=this.scene.getsp("uic", "sp_gage");
		sp_gage.setPosition(0, 0);
		this.ce.attachChild(sp_gage);
		spwhite=new Rectangle(0,0,ce.getWidth(),ce.getHeight(),this.scene.ma.getVertexBufferObjectManager());
		spwhite.setColor(1, 1, 1);
		// Starts invisible so light() can fade it from 1 to 0 over 0.2 s.
		spwhite.setAlpha(0);
		ce.attachChild(spwhite);
		ce.setScaleX(this.scene.pd.sp/ this.scene.pd.getSPMAX());

		lastmoney=this.scene.pd.money;
		lastsp= (int) this.scene.pd.sp;
	}
	public void set(){
		this.scene.myhud.attachChild(threads);
		this.scene.myhud.attachChild(ce);
		this.scene.myhud.attachChild(text_money);
	}
	public void update() {
		if(lastmoney!=scene.pd.money){
			text_money.setText(this.scene.nfNum.format(this.scene.pd.money)+" ￥");
			text_money.setPosition(470-text_money.getWidth() , 15-text_money.getHeight()/2);
			text_money.clearEntityModifiers();
			// A short 0.1 s pop from scale 1.5 back to 1 marks each change.
			text_money.registerEntityModifier(new ScaleModifier(0.1f, 1.5f,1));
		}
		lastmoney=scene.pd.money;

		spUpdate();
	}
	public void spUpdate(){
		// Compares the int-cast cached value with the current sp before rescaling the clip.
		if(lastsp!=scene.pd.sp){
			ce.setScaleX( scene.pd.sp/ scene.pd.getSPMAX());
		}
		lastsp=(int) scene.pd.sp;
	}
	public void light(){
		spwhite.clearEntityModifiers();
		spwhite.setAlpha(1);
		spwhite.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
	}
}

/*
 * An animated-sprite button with a Text label. It works like the text button sprite but has no
 * shrink-to-fit and no parent-relative checks. The label is a child placed by setTposition from
 * pattern and offset. checkTouch stores the button in sc.lastbt, and checkRelease succeeds only
 * for that same button while it is under the pointer.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

//BUTTON Animated Sprite with TEXT
public class BTTextanisp extends AnimatedSprite {
	private KeyListenScene sc;
	/**
	 * pattern 0, 1 and 2 align the label left, center and right. offset shifts it horizontally for
	 * left and right alignment, and vertically for center.
	 */
	private int pattern, offset;
	public Text text;

	public BTTextanisp(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, KeyListenScene psc,
			int ppattern, Font font, int poffset) {
		super(pX, pY, pTiledTextureRegion, psc.getBaseActivity()
				.getVertexBufferObjectManager());
		sc = psc;
		pattern = ppattern;
		offset = poffset;

		if (pattern == 0 || pattern == 2)
			text = sc.getTEXT_L(font, 20);
		else if (pattern == 1)
			text = sc.getTEXT_C(font, 20);
		this.attachChild(text);
	}

	public void setText(String s) {
		text.setText(s);
		// Re-aligns the label because the centered and right-aligned positions depend on the new
		// text width.
		setTposition();
	}

	public String getText() {
		return (String) text.getText();
	}

	public void setTposition() {
		if (pattern == 0) // 左寄せ
		{
			text.setPosition(offset + 10, getHeight() / 2 - text.getHeight()
					/ 2);
		} else if (pattern == 1) // 中央寄せ
		{
			text.setPosition(getWidth() / 2 - text.getWidth() / 2, getHeight()
					/ 2 - text.getHeight() / 2 + offset);
		} else if (pattern == 2) // 右寄せ
		{
			text.setPosition(getWidth() - 10 - offset - text.getWidth(), getHeight() / 2
					- text.getHeight() / 2);
		}
	}

	public void touch() {
		clearEntityModifiers();
		// Clearing first lets each tap restart the scale bounce from 0.8.
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
	}

	public void scReset() {
		clearEntityModifiers();
		reset();
	}

	public boolean checkOneTouch() {
		if (Col.hitcheck(sc, this) && isVisible()) {
			touch();
			return true;
		}
		return false;
	}

	public boolean checkTouch() {
		// Full alpha and an attached parent are both required, so fading or detached buttons
		// ignore presses.
		if (Col.hitcheck(sc, this) && isVisible() && getAlpha() == 1.0
				&& hasParent()) {
			touch();
			sc.lastbt = this;
			return true;
		}
		return false;
	}

	public boolean checkRelease() {
		return Col.hitcheck(sc, this) && sc.lastbt == this;
	}

}

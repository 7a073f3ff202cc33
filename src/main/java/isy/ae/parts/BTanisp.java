/*
 * An animated-sprite button without a label. Touch checks test the scene pointer against the
 * sprite through Col, and an accepted press plays a 0.2-second scale bounce from 0.8 to 1.0.
 * checkTouch remembers the button in sc.lastbt, so checkRelease fires only for the button that was
 * pressed.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

//BUTTON Animated Sprite
public class BTanisp extends AnimatedSprite {
	private KeyListenScene sc;

	public BTanisp(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, KeyListenScene psc) {
		super(pX, pY, pTiledTextureRegion, psc.getBaseActivity()
				.getVertexBufferObjectManager());
		sc = psc;
	}

	public void touch() {
		clearEntityModifiers();
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
	}

	public void scReset() {
		clearEntityModifiers();
		reset();
	}

	public boolean checkOneTouch() {
		// Skips the alpha and parent checks and leaves lastbt unchanged.
		if (Col.hitcheck(sc, this) && isVisible()) {
			touch();
			return true;
		}
		return false;
	}

	public boolean checkTouch() {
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

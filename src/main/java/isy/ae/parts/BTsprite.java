/*
 * A static-sprite button. An accepted press plays a 0.2-second scale bounce from 0.8 to 1.0, and
 * checkTouch stores the button in sc.lastbt. checkRelease compares against lastbt, so only the
 * pressed button reports a release under the pointer.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

//BUTTON Sprite
public class BTsprite extends Sprite {
	private KeyListenScene sc;

	public BTsprite(float pX, float pY, ITextureRegion pTextureRegion,
			KeyListenScene psc) {
		super(pX, pY, pTextureRegion, psc.getBaseActivity()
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
		// Accepts transparent or detached sprites and does not set lastbt, so a later checkRelease
		// will not match.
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

	/**
	 * Variant for a button inside another entity: the parent's x and y are added before the
	 * pointer is tested.
	 */
	public boolean checkTouch(IEntity parent) {
		if (Col.hitcheck_parent(sc, this, parent) && isVisible()
				&& getAlpha() == 1.0 && hasParent()) {
			touch();
			sc.lastbt = this;
			return true;
		}
		return false;
	}

	public boolean checkRelease() {
		return Col.hitcheck(sc, this) && sc.lastbt == this;
	}

	public boolean checkRelease(IEntity parent) {
		return Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this;
	}
}

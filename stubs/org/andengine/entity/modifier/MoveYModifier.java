// Stand-in for the AndEngine engine.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends TweenModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		this(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEase) {
		this(pDuration, pFromY, pToY, null, pEase);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pFromY, pToY, 0, 0, pListener, pEase);
	}

	@Override
	void apply(IEntity pItem, float pY, float pUnused) {
		pItem.setY(pY);
	}
}

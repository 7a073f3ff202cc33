// Stand-in for the AndEngine engine: one scale for both axes, or x and y apart.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends TweenModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEase) {
		super(pDuration, pFrom, pTo, pFrom, pTo, null, pEase);
	}

	public ScaleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pListener) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pListener, null);
	}

	@Override
	void apply(IEntity pItem, float pScaleX, float pScaleY) {
		pItem.setScale(pScaleX, pScaleY);
	}
}

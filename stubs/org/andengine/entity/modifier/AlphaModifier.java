// Stand-in for the AndEngine engine.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends TweenModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
		super(pDuration, pFrom, pTo, 0, 0, pListener, null);
	}

	@Override
	void apply(IEntity pItem, float pAlpha, float pUnused) {
		pItem.setAlpha(pAlpha);
	}
}

// Stand-in for the AndEngine engine: moves from (fromX, fromY) to (toX, toY); arguments are fromX, toX, fromY, toY.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends TweenModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	@Override
	void apply(IEntity pItem, float pX, float pY) {
		pItem.setPosition(pX, pY);
	}
}

// Stand-in for the AndEngine engine: moves by a distance from wherever the entity is, step by step.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends TweenModifier {
	private float doneX, doneY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pListener) {
		super(pDuration, 0, pX, 0, pY, pListener, null);
	}

	@Override
	void apply(IEntity pItem, float pX, float pY) {
		pItem.setPosition(pItem.getX() + pX - doneX, pItem.getY() + pY - doneY);
		doneX = pX;
		doneY = pY;
	}

	@Override
	void restart() {
		super.restart();
		doneX = doneY = 0;
	}
}

// Stand-in for the AndEngine engine: only waits.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends TweenModifier {
	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, 0, 0, 0, 0, pListener, null);
	}

	@Override
	void apply(IEntity pItem, float pUnused, float pUnused2) {
	}
}

// Stand-in for the AndEngine engine: the root entity that takes touches through its listener.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IOnSceneTouchListener listener;

	public Scene() {
		super(0, 0);
	}

	/** Backgrounds are only drawn, so nothing is kept. */
	public void setBackground(Background pBackground) {
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		listener = pListener;
	}

	/** No touch areas are registered here, so there is nothing to bind. */
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
	}

	/** Hands the touch to the listener; true when it took it. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		return listener != null && listener.onSceneTouchEvent(this, pEvent);
	}
}

// Stand-in for the AndEngine engine.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}

// Stand-in for the AndEngine engine.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}

// Stand-in for the AndEngine engine.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE
}

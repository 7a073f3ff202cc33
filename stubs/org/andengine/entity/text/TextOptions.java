// Stand-in for the AndEngine engine: no wrapping is done, and alignment only places lines when drawn.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth, HorizontalAlign pAlign) {
	}
}

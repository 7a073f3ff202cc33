// Stand-in for the AndEngine engine.
package org.andengine.opengl.font;

public class FontManager {
}

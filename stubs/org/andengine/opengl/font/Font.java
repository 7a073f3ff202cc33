// Stand-in for the AndEngine engine: a font of a size; its letters are never rendered.
package org.andengine.opengl.font;

public class Font {
	private final float size;

	Font(float pSize) {
		size = pSize;
	}

	/** The height of one line: the font's size. */
	public float getLineHeight() {
		return size;
	}

	public void load() {
	}

	public void prepareLetters(char... pCharacters) {
	}
}

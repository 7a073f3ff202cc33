// Stand-in for the AndEngine engine: text of a fixed capacity, sized from its font and characters.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final Font font;
	private final int capacity;
	private CharSequence text;

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCapacity, TextOptions pOptions, VertexBufferObjectManager pVbom) {
		super(pX, pY, 0, 0);
		font = pFont;
		capacity = pCapacity;
		setText(pText);
	}

	public CharSequence getText() {
		return text;
	}

	/** Keeps this very CharSequence. @throws IllegalArgumentException past the capacity, as the engine fails */
	public void setText(CharSequence pText) {
		if (pText.length() > capacity) {
			throw new IllegalArgumentException("text of " + pText.length() + " characters over capacity " + capacity);
		}
		text = pText;
	}

	/** The longest line: an ASCII character is 0.6 of the font size, any other 1.0. */
	@Override
	public float getWidth() {
		float widest = 0;
		for (String line : text.toString().split("\n", -1)) {
			float w = 0;
			for (int i = 0; i < line.length(); i++) {
				w += line.charAt(i) < 128 ? 0.6f : 1f;
			}
			widest = Math.max(widest, w);
		}
		return widest * font.getLineHeight();
	}

	/** One font size per line. */
	@Override
	public float getHeight() {
		return text.toString().split("\n", -1).length * font.getLineHeight();
	}
}

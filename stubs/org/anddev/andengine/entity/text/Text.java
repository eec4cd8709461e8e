// Stand-in for AndEngine's Text: a shape showing a string in a font, sized by the font (widest line by line count).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	/** The alignment places lines within the text's width when drawn; nothing is drawn here, so it changes nothing. */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText));
		this.mFont = pFont;
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	/** Takes the new text and sizes the shape to it. */
	protected void updateText(final String pText) {
		this.mText = pText;
		this.setWidth(measureWidth(this.mFont, pText));
		this.setHeight(measureHeight(this.mFont, pText));
	}

	/** The width of the widest line. */
	private static int measureWidth(final Font pFont, final String pText) {
		int width = 0;
		for(final String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	private static int measureHeight(final Font pFont, final String pText) {
		return pText.split("\n", -1).length * pFont.getLineHeight();
	}
}

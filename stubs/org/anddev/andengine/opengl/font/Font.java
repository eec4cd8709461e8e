// Stand-in for AndEngine's Font: a typeface at a size, measuring text with android.graphics.Paint (no glyphs are rendered).
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Texture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	/** The width of one line of text in pixels, rounded up. */
	public int getStringWidth(final String pText) {
		synchronized(this.mPaint) {
			return (int) Math.ceil(this.mPaint.measureText(pText));
		}
	}

	/** The height of a line (ascent plus descent) in pixels, rounded up. */
	public int getLineHeight() {
		synchronized(this.mPaint) {
			final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
			return (int) Math.ceil(metrics.descent - metrics.ascent);
		}
	}
}

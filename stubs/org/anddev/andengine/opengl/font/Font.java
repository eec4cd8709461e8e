// Stand-in for AndEngine's Font: a typeface at a size that measures text (no glyphs are rendered).
package org.anddev.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();
	/**
	 * Where the host has no Android text engine (Robolectric's legacy graphics report no font metrics and count
	 * characters as widths), the JDK's sans-serif face at the same size and weight measures instead: DejaVu Sans on
	 * this machine, the face the game's font assets copy. Null where Paint measures.
	 */
	private final java.awt.Font mHostFont;
	private final FontRenderContext mHostFontRenderContext;

	/** The texture would hold the rendered glyphs; nothing is rendered here. */
	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		final boolean paintMeasures = metrics.descent - metrics.ascent > 0;
		final int style = pTypeface != null && pTypeface.isBold() ? java.awt.Font.BOLD : java.awt.Font.PLAIN;
		this.mHostFont = paintMeasures ? null : new java.awt.Font(java.awt.Font.SANS_SERIF, style, 1).deriveFont(pSize);
		this.mHostFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
	}

	/** The width of one line of text in pixels, rounded up. */
	public int getStringWidth(final String pText) {
		if(this.mHostFont != null) {
			return (int) Math.ceil(this.mHostFont.getStringBounds(pText, this.mHostFontRenderContext).getWidth());
		}
		synchronized(this.mPaint) {
			return (int) Math.ceil(this.mPaint.measureText(pText));
		}
	}

	/** The height of a line (ascent plus descent) in pixels, rounded up. */
	public int getLineHeight() {
		if(this.mHostFont != null) {
			final java.awt.font.LineMetrics metrics = this.mHostFont.getLineMetrics("", this.mHostFontRenderContext);
			return (int) Math.ceil(metrics.getAscent() + metrics.getDescent());
		}
		synchronized(this.mPaint) {
			final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
			return (int) Math.ceil(metrics.descent - metrics.ascent);
		}
	}
}

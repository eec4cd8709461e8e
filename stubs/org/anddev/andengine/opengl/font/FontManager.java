// Stand-in for AndEngine's FontManager: there are no glyph textures to load or rebuild, so each call does nothing.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}

	/** Fonts survive a pause here: nothing to take back. */
	public void resume() {
	}

	/** Renders the glyphs again: nothing to do without GL. */
	public void reloadFonts() {
	}
}

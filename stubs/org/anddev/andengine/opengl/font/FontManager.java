// Stand-in for AndEngine's FontManager: keeps which fonts are loaded; there are no glyph textures to rebuild.
package org.anddev.andengine.opengl.font;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFontsLoaded = Collections.synchronizedSet(new HashSet<Font>());

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public void loadFonts(final Font... pFonts) {
		Collections.addAll(this.mFontsLoaded, pFonts);
	}

	/** Fonts survive a pause here: nothing to take back. */
	public void resume() {
	}

	/** Renders the glyphs again: nothing to do without GL. */
	public void reloadFonts() {
	}
}

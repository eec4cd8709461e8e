// Stand-in for AndEngine's TextureOptions: the filtering a texture asks for (named only; nothing is uploaded).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}

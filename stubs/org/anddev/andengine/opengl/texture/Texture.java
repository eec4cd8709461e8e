// Stand-in for AndEngine's Texture: an atlas that regions are placed in (neither its size nor any pixels are kept).
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}

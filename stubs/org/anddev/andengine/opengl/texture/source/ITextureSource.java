// Stand-in for AndEngine's ITextureSource: an image of known size that can be placed in a texture.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	int getWidth();

	int getHeight();
}

// Stand-in for AndEngine's ITextureSource: a bitmap of known size that can be placed in a texture.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource extends Cloneable {
	int getWidth();

	int getHeight();

	Bitmap onLoadBitmap();

	ITextureSource clone();
}

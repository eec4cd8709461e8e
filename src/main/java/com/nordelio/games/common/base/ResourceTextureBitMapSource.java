package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nordelio.games.common.store.io.Utils;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/** An image file on the external storage (a downloaded icon, a screen capture) as a texture source. */
public class ResourceTextureBitMapSource implements ITextureSource {
	private final int mWidth;
	private final int mHeight;

	public ResourceTextureBitMapSource(Context pContext, String pFilePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Utils.getFile(pFilePath).getPath(), options);
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}

package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordelio.games.common.store.io.Utils;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/** An image file on the external storage (a downloaded icon, a screen capture) as a texture source. */
public class ResourceTextureBitMapSource implements ITextureSource {
	private final String mFilePath;
	private final int mWidth;
	private final int mHeight;

	public ResourceTextureBitMapSource(Context pContext, String pFilePath) {
		mFilePath = Utils.getFile(pFilePath).getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mFilePath, options);
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	private ResourceTextureBitMapSource(ResourceTextureBitMapSource pSource) {
		mFilePath = pSource.mFilePath;
		mWidth = pSource.mWidth;
		mHeight = pSource.mHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public Bitmap onLoadBitmap() {
		return BitmapFactory.decodeFile(mFilePath);
	}

	@Override
	public ResourceTextureBitMapSource clone() {
		return new ResourceTextureBitMapSource(this);
	}
}

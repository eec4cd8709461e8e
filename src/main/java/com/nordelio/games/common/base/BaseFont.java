package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/** A font from a TrueType file in the assets. */
public class BaseFont extends Font {

	public BaseFont(Context pContext, Texture pTexture, String pAssetPath, float pSize, int pColor) {
		super(pTexture, Typeface.createFromAsset(pContext.getAssets(), pAssetPath), pSize, true, pColor);
	}
}

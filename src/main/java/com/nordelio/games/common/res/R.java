package com.nordelio.games.common.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app's strings and drawables looked up by name. */
public class R {

	public static String getString(Context pContext, String pName) {
		return pContext.getString(getId(pContext, pName, "string"));
	}

	public static Drawable getDrawable(Context pContext, String pName) {
		return pContext.getResources().getDrawable(getId(pContext, pName, "drawable"));
	}

	private static int getId(Context pContext, String pName, String pType) {
		return pContext.getResources().getIdentifier(pName, pType, pContext.getPackageName());
	}
}

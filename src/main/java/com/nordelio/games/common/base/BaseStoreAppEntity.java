package com.nordelio.games.common.base;

import java.util.ArrayList;

/** A phone brand's app store (marketName, the brand) and the intent that opens a game in it (Utils.goAppStore). */
public class BaseStoreAppEntity {
	public String marketName;
	public String mActionName;
	public ArrayList<ExtraInfo> mExtraInfo = new ArrayList<ExtraInfo>();
}

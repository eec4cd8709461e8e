/*
 * Holds one entry describing another game: its names, a store link, intent fields and an install
 * flag. It can be built from separate values or from an eight-element string array. toString
 * writes the same eight values in the same order, joined by TablePath.SEPARATOR_ITEM, so the array
 * form and the string form line up field for field.
 */
package com.nordelio.games.common.store.data;

public class MoreGameInstallInfo {
	public static final int LIST_ITEM_COUNT = 8;
	
	public String gameName;
	public String packageName;
	public String marketName;
	public String linkUrl;
	public String intentStorename;
	public String insentExtraName;
	public String insentExtraValue;
	public boolean isInstall = false;
	
	public MoreGameInstallInfo(String pGameName, String pPackageName, String pMarketName, 
			String pLinkUrl, String pIntentStorename, 
			String pInsentExtraName, String pInsentExtraValue, boolean pIsInstall) {
		gameName = pGameName;
		packageName = pPackageName;
		marketName = pMarketName;
		linkUrl = pLinkUrl;
		intentStorename = pIntentStorename;
		insentExtraName = pInsentExtraName;
		insentExtraValue = pInsentExtraValue;
		isInstall = pIsInstall;
	}
	
	public MoreGameInstallInfo(String[] data) throws Exception {
		// A null array or any length other than eight is rejected before any field is set.
		if (data == null || data.length != LIST_ITEM_COUNT) {
			throw new IllegalArgumentException();
		}
		
		gameName = data[0];
		packageName = data[1];
		marketName = data[2];
		linkUrl = data[3];
		intentStorename = data[4];
		insentExtraName = data[5];
		insentExtraValue = data[6];
		// The string "0" means installed and any other integer means not installed, which matches
		// the 0/1 written by toString; a non-numeric value throws NumberFormatException.
		isInstall = Integer.parseInt(data[7]) ==0;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(gameName).append(TablePath.SEPARATOR_ITEM)
		.append(packageName).append(TablePath.SEPARATOR_ITEM)
		.append(marketName).append(TablePath.SEPARATOR_ITEM)
		.append(linkUrl).append(TablePath.SEPARATOR_ITEM)
		.append(intentStorename).append(TablePath.SEPARATOR_ITEM)
		.append(insentExtraName).append(TablePath.SEPARATOR_ITEM)
		.append(insentExtraValue).append(TablePath.SEPARATOR_ITEM)
		.append(isInstall?0:1);
		
		return sb.toString();
	}
}

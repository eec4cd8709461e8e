/*
 * Pairs a game name with an installed flag and converts it to and from a two-field table row,
 * using 0 for installed both when parsing and in toString.
 */
package com.nordelio.games.common.store.data;

public class GameInstallation {

	public static final int LIST_ITEM_COUNT = 2;
	/**
	 * 游戏名称 
	 * */
	public String gameName;
	/**
	 * 是否已安装
	 */
	public boolean isInstall = false;
	
	public GameInstallation(String pGameName,boolean pIsInstall)
	{
		
		gameName = pGameName;
		isInstall = pIsInstall;
		
	}
	
	public GameInstallation(final String[] data) 
	throws Exception{
		
		// A null row, or one without exactly two fields, is refused with an
		// IllegalArgumentException.
		if(data == null || data.length != LIST_ITEM_COUNT)
		{
			throw new IllegalArgumentException();
		}
		
		gameName = data[0];
		isInstall = Integer.parseInt(data[1])==0?true:false;
		
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
        sb.append(gameName).append(TablePath.SEPARATOR_ITEM);
        sb.append(isInstall?0:1);
		return sb.toString();
	}
}

/*
 * Holds build settings for this port: ad and analytics identifiers, switches for SD-card
 * resources, help and sub-level options, and the level title and info tables.
 */
package com.nordelio.games.res;

import com.nordelio.games.common.CommonPortConst;

public class PortConst extends CommonPortConst{
	public static final String AdviewId = "${02}";
	
	public static final String GoogleAnalytics = "${google_analytics_id}";
	
	//Enable get the resource from SDCard
	public static final boolean enableSDCard = true;
	
	public static final boolean enableHelp = true;
	
	public static final int[] LevelTitle  = {
	};
	
	public static final int[][] LevelInfo = {
		{15}
	};
	
	public static final boolean enableSubLevelOption = true;
}

/*
 * Holds one row made of an ad-display flag and a channel id, and converts it to and from the
 * table's string form. A stored 0 means the flag is true, and toString writes 0 for true, so a row
 * read back keeps the same flag.
 */
package com.nordelio.games.common.store.data;

//控制广告显示
public class ControlAdsShow {

	//广告控制：区分渠道：true-显示；false-隐藏；
	public boolean adsShowFlg = false;
	
	//渠道ID
	public String mChanelID = "01";
	
	public ControlAdsShow(boolean pAdsFlg,String pChanelID){
		
		adsShowFlg = pAdsFlg;
		mChanelID = pChanelID;
		
	}
	
	public ControlAdsShow(final String[] data)throws Exception
	{
		// A null row, or one without exactly two fields, is refused with an
		// IllegalArgumentException.
		if(data == null || data.length != LIST_ITEM_COUNT)
		{
			throw new IllegalArgumentException();
		}

		adsShowFlg = Integer.parseInt(data[0])==0?true:false;
		mChanelID = data[1];

	}

	/**
	 * This needs to be updated when add / remove fields.
	 */
	public static final int LIST_ITEM_COUNT = 2;

	public static int getListItemCount(){
		return LIST_ITEM_COUNT;
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
        sb.append(adsShowFlg ? 0 : 1).append(TablePath.SEPARATOR_ITEM);
        sb.append(mChanelID);
        
		return sb.toString();
	}
	
	
}

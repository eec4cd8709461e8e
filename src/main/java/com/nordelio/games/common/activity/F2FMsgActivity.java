/*
 * Handles a tap on a pushed message without showing a screen of its own. It reads the message id
 * from the intent and looks the message up in the stored message table. It then reports a READ
 * event and opens either a game detail page or another activity. For game promotion and update
 * messages it also adds a download entry to the download table. The message is then removed from
 * the table; any failure is reported as an exception event, and the activity finishes either way.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.service.ServiceInfo;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.res.Const;

public class F2FMsgActivity  extends Activity
{
    /**
     * Set by loadMsgInfo and reused by changeServiceInfo, which does nothing while it is null.
     */
    public ServiceMsgInfoTable mserviceMsgInfo = null;
    public String  msgId = "";
    public String  chanelId="";
	public String  gameKey = "";
	public String  fromApk="";
	public String  status = "";
	public String  isShowMsg="0";
	public String  versionId="";
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	Bundle extras = getIntent().getExtras();
    	String pMsgId =extras.getString("PUSH_MSGID");
    	// Exceptions from reading or writing either table are caught here and reported, so finish
    	// still runs.
    	try {
        	loadMsgInfo(pMsgId);
		} catch (Exception e) {
			Log.e("F2FMsgActivity_loadMsgInfo_error", e.toString());
			ServiceAnalyticsUtils.setExceptionApkAnalytics(this,"F2FMsgActivity_loadMsgInfo_error:" + e.toString(),Const.F2F_CHANNEL_VERSION);
		}
    	finish();
    }
    
    public void loadMsgInfo(String pMsgId) throws Exception
    {
		mserviceMsgInfo =new ServiceMsgInfoTable(this);
		mserviceMsgInfo.load(this);
		// An unknown id falls through: nothing is reported, opened or removed.
		ServiceInfo serviceInfo = mserviceMsgInfo.serviceInfo.get(pMsgId);
		if(serviceInfo != null)
		{
			// A stored type with no matching push type gets no event and no navigation, but the
			// message is still removed below.
			CommonConst.MSG_PUSH_TYPE msgType = CommonConst.getPushTypeByID(serviceInfo.msgType);
			if(msgType != null)
			{
				ServiceAnalyticsUtils.setOperateMsgAnalytics(this,ServiceAnalyticsUtils.ANALYTICS_TYPE.READ,serviceInfo.msgId,serviceInfo.chanelId,"");
				if(msgType == CommonConst.MSG_PUSH_TYPE.PROMOTION_GAME || msgType == CommonConst.MSG_PUSH_TYPE.UPDATE_GAME)
				{
					// The game to show is dataValue, or extraValue when extraKey is non-empty; the
					// download entry still stores dataValue as its URL.
					String pushGame = serviceInfo.dataValue;
					if(serviceInfo.extraKey != null && !serviceInfo.extraKey.equals(""))
					{
						pushGame = serviceInfo.extraValue;
					}
					boolean hasSDCard = Utils.checkSDCardEnable();
					// Both branches write the same entry (status -1, show flag 0) and open the
					// same detail page.
					if(serviceInfo.chanelId.equals("05") && hasSDCard)
					{
						writeDownLoadApkInfo(serviceInfo.msgId,serviceInfo.chanelId,
								serviceInfo.gameKey,Const.F2F_GAME_NAME,
								"-1",
								"0",
								serviceInfo.versionId,
								serviceInfo.dataValue);
						Utils.openGameDetailInfo(this, "pushgame",pushGame);
					}
					else
					{
						writeDownLoadApkInfo(serviceInfo.msgId,serviceInfo.chanelId,
								serviceInfo.gameKey,Const.F2F_GAME_NAME,
								"-1",
								"0",
								serviceInfo.versionId,
								serviceInfo.dataValue);
						Utils.openGameDetailInfo(this, "pushgame",pushGame);
					}
				}
				else
				{
					Utils.startNewActivity(this, serviceInfo.gameKey, serviceInfo.storeClass);
				}
			}
			// Removing the message after handling means a second tap on it finds nothing to do.
			changeServiceInfo(pMsgId);
		}
    }
    
    public void changeServiceInfo(String pMsgId) throws Exception 
    {
		if(mserviceMsgInfo != null && mserviceMsgInfo.serviceInfo != null)
		{
			mserviceMsgInfo.serviceInfo.remove(pMsgId);
	    	mserviceMsgInfo.write(this);
		}			
    }
    
    public void writeDownLoadApkInfo(String pMsgId ,String pChanelId,String pGameKey,
    		String fromApk,String pStatus,String pIsShowMsg,String pVersionId,
    		String pDownloadUrl) throws Exception
    {
    	DownloadInfoTable downLoadInfo =new DownloadInfoTable(this);
    	downLoadInfo.load(this);
    	// An entry is added and the table written only when this message has none yet, so a
    	// repeated tap keeps the first record unchanged.
    	DownloadInfo tagetInfo = downLoadInfo.serviceInfo.get(pMsgId);
    	if(tagetInfo == null)
    	{
    		downLoadInfo.serviceInfo.put(pMsgId,new DownloadInfo(pMsgId,pChanelId, pGameKey,
    				fromApk,pStatus, pIsShowMsg,pVersionId,
    	    		pDownloadUrl,""));
    		downLoadInfo.write(this);
    	}
    }
}

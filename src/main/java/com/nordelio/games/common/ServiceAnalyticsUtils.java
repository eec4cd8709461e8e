/*
 * Builds slash-separated detail strings for analytics events and sends each to Flurry under an
 * event name. Each public method picks a template from pType (or a fixed type), fills it with
 * CommonConst.CUSTOMER_UUID, Const.F2F_GAME_NAME and the caller's ids, gets the event name from
 * getEventName, and passes both to setSericeTricker. No state is kept between calls, and a type
 * that a method's switch does not handle is still logged, with an empty detail.
 */
package com.nordelio.games.common;

import android.content.Context;

import com.nordelio.games.res.Const;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ServiceAnalyticsUtils extends GoogleAnalyticsUtils
{
	/**
	 * String.format fills templates by position, so argument order must match: SHOW_MSG_FORMAT
	 * with message id M12 and channel 05 gives /User=<uuid>/FromGame=<game>/MsgId=M12/ChanelId=05.
	 * SHOW and READ share this layout and differ only in event name.
	 */
	public static String SHOW_MSG_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/ChanelId=%s";    
	public static String READ_MSG_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/ChanelId=%s";    
	public static String SHOWINSTALL_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";    	
    /**
     * DOWNLOAD_XML and UPDATE_XML share one layout; only the event name tells them apart.
     */
    public static String DOWNLOAD_XML_FORMAT    = "/User=%s/FromGame=%s/XMLPath=%s";
    public static String UPDATE_XML_FORMAT    = "/User=%s/FromGame=%s/XMLPath=%s";
	public static String PUSH_APK_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";    
    public static String DOWNLOAD_APK_FORMAT    = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";
    public static String INSTALL_APK_FORMAT		= "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";
    /**
     * Has no message id or pushed game; the GameName slot takes the current game's name.
     */
    public static String PLAY_APK_FORMAT = "/User=%s/GameName=%s/ChanelId=%s";  
    public static String EXCEPTION_FORMAT = "/User=%s/FromGame=%s/ChanelId=%s/Detail:%s";
    public static String ERROR_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/chaneId=%s/Detail=%s";

    /**
     * getEventName gives every constant its Flurry event name, so a new constant needs a case
     * there or it is logged under an empty name.
     */
    public enum ANALYTICS_TYPE{
    	SHOW,
		SHOWGAME,
		SHOWINSTALL,
		READ,
		SERVICE_INSTALL,
		PROMOTION_INSTALL,
		ERROR,
    	PROMOTION_ERROR,
    	EXCEPTION,
    	PROMOTION_EXCEPTION,
    	PLAY,
    	SERVICE_DOWNLOAD,
		PROMOTION_DOWNLOAD,
		DOWNLOAD_XML,
		UPDATE_XML,
		INVLALID_DOWNLOAD,
		INVLALID_INSTALL,
		EXITGAME_DOWNLOAD,
		MAINMENU_DOWNLOAD,

    };
    /**
     * SHOW and READ record message and channel, while SHOWINSTALL and SHOWGAME also record
     * pPushGame; any other type is logged with an empty detail.
     */
    public static void setOperateMsgAnalytics(Context pContext,ANALYTICS_TYPE pType,String pMsgId,String pChanelId,String pPushGame)
    {
    	String msgDetail = "";
    	switch(pType)
    	{
	    	case SHOW:
	    		msgDetail = String.format(SHOW_MSG_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pMsgId,pChanelId);
	    		break;
	    	case READ:
	    		msgDetail = String.format(READ_MSG_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pMsgId,pChanelId);
	    		break;
	    	case SHOWINSTALL:
	    		msgDetail = String.format(SHOWINSTALL_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	case SHOWGAME:
	    		msgDetail = String.format(PUSH_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	default:
	    		break;
    	}
    	setSericeTricker(pContext,getEventName(pType),msgDetail);
    }
    
    public static void setOperateXmlAnalytics(Context pContext,ANALYTICS_TYPE pType,String pXmlPath)
    {
    	String msgDetail = "";
    	switch(pType)
    	{
	    	case DOWNLOAD_XML:
	    		msgDetail = String.format(DOWNLOAD_XML_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pXmlPath);
	    		break;
	    	case UPDATE_XML:
	    		msgDetail = String.format(UPDATE_XML_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pXmlPath);
	    		break;
	    	default:
	    		break;
    	}
    	setSericeTricker(pContext,getEventName(pType),msgDetail);
    }
    
    /**
     * All four download types share DOWNLOAD_APK_FORMAT and differ only in event name; both
     * install types share INSTALL_APK_FORMAT.
     */
    public static void setOperateApkAnalytics(Context pContext,ANALYTICS_TYPE pType,String pMsgId,String pChanelId,String pPushGame)
    {
    	// A message id longer than one character that starts with P or p marks a promotion:
    	// SERVICE_DOWNLOAD then returns without logging anything, and SERVICE_INSTALL is relogged
    	// as PROMOTION_INSTALL, so P17 arrives as Promotion_Install. A null or one-character id
    	// skips this check.
    	if(pMsgId != null && pMsgId.length() > 1)
    	{
    		char chIndex = pMsgId.charAt(0);
    		if((chIndex == 'P' || chIndex == 'p'))
    		{
    			// promotion downloads are not reported here
    			if(pType == ANALYTICS_TYPE.SERVICE_DOWNLOAD)
    			{
    				pType = ANALYTICS_TYPE.PROMOTION_DOWNLOAD;
    				return;
    			}
    			else if(pType == ANALYTICS_TYPE.SERVICE_INSTALL)
    			{
    				pType = ANALYTICS_TYPE.PROMOTION_INSTALL;
    			}
    		}
    	}
    	
    	String msgDetail = "";
    	switch(pType)
    	{
	    	case PROMOTION_DOWNLOAD:
	    	case SERVICE_DOWNLOAD:
	    	case EXITGAME_DOWNLOAD:
	    	case MAINMENU_DOWNLOAD:
	    		msgDetail = String.format(DOWNLOAD_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	case PROMOTION_INSTALL:
	    	case SERVICE_INSTALL:
	    		msgDetail = String.format(INSTALL_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	// PLAY ignores pMsgId and pPushGame; only the channel id is added to user and game.
	    	case PLAY:
	    		msgDetail = String.format(PLAY_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pChanelId);
	    		break;
	    	default:
	    		break;
    	}
    	setSericeTricker(pContext,getEventName(pType),msgDetail);
    }

    /**
     * Exception reports carry no message id; the detail text comes last, after the channel.
     */
    public static void setExceptionApkAnalytics(Context pContext,String pErrDetail,String pChanelId)
    {
    	String msgDetail = String.format(EXCEPTION_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pChanelId,pErrDetail);
    	setSericeTricker(pContext,getEventName(ANALYTICS_TYPE.EXCEPTION),msgDetail);
    }
    
    //for promotion exception
    public static void setPromotionExceptionApkAnalytics(Context pContext,String pErrDetail,String pChanelId)
    {
    	// Same layout as setExceptionApkAnalytics; only the Promotion_Exception event name
    	// differs.
    	String msgDetail = String.format(EXCEPTION_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pChanelId,pErrDetail);
    	setSericeTricker(pContext,getEventName(ANALYTICS_TYPE.PROMOTION_EXCEPTION),msgDetail);
    }
    
    /**
     * The two invalid types reuse the download and install layouts and drop pErrDetail, while
     * ERROR keeps pErrDetail and drops pPushGame.
     */
    public static void setF2FErrorApkAnalytics(Context pContext,ANALYTICS_TYPE pType,String pPushGame,String pMsgId,String pChanelId,String pErrDetail)
    {
    	String msgDetail = "";
    	switch(pType)
    	{
	    	case INVLALID_DOWNLOAD:
	    		msgDetail = String.format(DOWNLOAD_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	case INVLALID_INSTALL:
	    		msgDetail = String.format(INSTALL_APK_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pPushGame,pMsgId,pChanelId);
	    		break;
	    	case ERROR:
	    		msgDetail = String.format(ERROR_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pMsgId,pChanelId,pErrDetail);
	    		break;
	    	default:
	    		break;
    	}
    	setSericeTricker(pContext,getEventName(pType),msgDetail);
    }
    
    /**
     * Logs one Flurry event whose parameter map holds a single entry keyed by the event name
     * itself, with the detail as the value; pContext is not used here.
     */
    public static void setSericeTricker(Context pContext,String pEventName,String pDetail)
    {
    	HashMap<String, String> mFlurryAgentDetail = new HashMap<String,String>();
    	mFlurryAgentDetail.put(pEventName, pDetail);
        FlurryAgent.logEvent(pEventName, mFlurryAgentDetail);
    }
    /**
     * Pure lookup from type to event name; the empty default comes back only for a constant that
     * has no case below.
     */
    public static String getEventName(ANALYTICS_TYPE pType)
    {
    	String retValue = "";
    	switch(pType)
    	{
	    	case SHOW:
	    		retValue = "Show_msg";
	    		break;
	    	case READ:
	    		retValue = "Read_msg";
	    		break;
	    	case SHOWINSTALL:
	    		retValue = "Show_Install_msg";
	    		break;
	    	case SHOWGAME:
	    		retValue = "Push_Game";
	    		break; 
	    	case DOWNLOAD_XML:
	    		retValue = "DownloadXml";
	    		break; 
	    	case UPDATE_XML:
	    		retValue = "UpdateXml";
	    		break;                       
	    	case PROMOTION_DOWNLOAD:
	    		retValue = "Promotion_Download";
	    		break;
	    	case SERVICE_DOWNLOAD:
	    		retValue = "Service_Download";
	    		break;
	    	case EXITGAME_DOWNLOAD:
	    		retValue = "ExitGame_Donload";
	    		break;
	    	case MAINMENU_DOWNLOAD:
	    		retValue = "MainMenu_Donload";
	    		break;
	    	case PROMOTION_INSTALL:
	    		retValue = "Promotion_Install";
	    		break;
	    	case SERVICE_INSTALL:
	    		retValue = "Service_Install";
	    		break;             
	    	case PLAY:
	    		retValue = "Play";
	    		break;   
	    	case INVLALID_DOWNLOAD:
	    		retValue = "Service_Invalid_Donload";
	    		break;
	    	case INVLALID_INSTALL:
	    		retValue = "Service_Invalid_Install";
	    		break;
	    	case ERROR:
	    		retValue = "Service_Error";
	    		break;
	    	case PROMOTION_ERROR:
	    		retValue = "Promotion_Error";
	    		break;
	    	case EXCEPTION:
	    		retValue = "Service_Exception";
	    		break;
	    	case PROMOTION_EXCEPTION:
	    		retValue = "Promotion_Exception";
	    		break;	    		
	    	default:
	    		break;
    	}
    	return retValue;
    }
    
    //for promotion error
    public static void setF2FPromotionErrorAnalytics(Context pContext,String pPushGame,String pMsgId,String pChanelId,String pErrDetail)
    {
    	// ERROR_FORMAT has no slot for pPushGame, so it is not reported.
    	String msgDetail = String.format(ERROR_FORMAT,CommonConst.CUSTOMER_UUID,Const.F2F_GAME_NAME,pMsgId,pChanelId,pErrDetail);
    	setSericeTricker(pContext,getEventName(ANALYTICS_TYPE.PROMOTION_ERROR),msgDetail);
    }
}

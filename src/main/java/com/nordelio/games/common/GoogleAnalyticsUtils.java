/*
 * Static helpers around FlurryAgent, all gated by PortConst.enableGoogleAnalytics. getInstance
 * starts one session and sets the shared analyStarted flag, stopTracker ends it and clears the
 * flag, and the setTracker overloads log events. Every exception is caught and logged, so an
 * analytics failure does not reach the caller.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.res.PortConst;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class GoogleAnalyticsUtils {
	 private static boolean analyStarted = false;
	 public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");  
	
	/**
	 * start the Flurry session
	 * @param pContext
	 * @param pVerisionName App Version Name
	 */
	 public static void getInstance(Context pContext, String pVerisionName)
	    {
	       
		 try {
			 if(PortConst.enableGoogleAnalytics){
				 
				 if(!analyStarted){
					// The flag is set before Flurry is called, so later calls skip this block even
					// if a call below throws.
					analyStarted = true;
					
					// An empty FLURRY_ID is replaced with the fixed id string, and the new value
					// stays in the shared static field.
					if(CommonConst.FLURRY_ID.equals("")){
						CommonConst.FLURRY_ID = "${google_analytics_id}";
					}
					// configure Flurry
					FlurryAgent.onStartSession(pContext, CommonConst.FLURRY_ID);
					FlurryAgent.setLogEnabled(false);
					// A session resumed within 30000 ms (30 seconds) of ending counts as the same
					// session.
					FlurryAgent.setContinueSessionMillis(30000);
					FlurryAgent.setUseHttps(true);
					FlurryAgent.setVersionName(pVerisionName);
				 }
			 }
		  } catch (Exception e) {
			  Log.e("GoogleAnalyticsUtils_getInstance", e.toString());
		  }
	    }
	 
	 /**
	  * stop the Flurry session
	  */
	 public static void stopTracker(Context pContext){
		
		 
		 try {
			 if(PortConst.enableGoogleAnalytics){
				 if(analyStarted){
					 FlurryAgent.onEndSession(pContext);
					 analyStarted = false;
				 }
			 }
		 }catch (Exception e) {
			 Log.e("GoogleAnalyticsUtils_stopTracker", e.toString());
		 }
	 }
	 
	 public static void getCommonInstance(Context pContext){

	 }

	 /**
	  * The event name is also used as the key of the single parameter. An event is logged only
	  * while a session started by getInstance is open.
	  */
	 public static void setTracker(Context mContext, String pEventName, String pDetail, String pId){	    
		    try {
		    	if(PortConst.enableGoogleAnalytics){

			    	if(analyStarted){
			    	  HashMap<String, String> mFlurryAgentDetail = new HashMap<String, String>();
			    	  mFlurryAgentDetail.put(pEventName, pDetail);

			    	  FlurryAgent.logEvent(pEventName, mFlurryAgentDetail);
			    	}
		    	}
		      
		      } catch (Exception e) {
		        Log.e("GoogleAnalyticsUtils_setTracker", e.toString());
		      }
	 }

	 /**
	  * Passes FLURRY_ID on to the four-argument overload, or the fixed id string when FLURRY_ID is
	  * empty.
	  */
	 public static void setTracker(Context mContext, String pEventName, String pDetail){
		 if(CommonConst.FLURRY_ID.equals("")){
			 setTracker(mContext, pEventName, pDetail, "${google_analytics_id}");
		 }else{
			 setTracker(mContext, pEventName, pDetail, CommonConst.FLURRY_ID);
		 }
	 }
 	 
	/**
	 * Unlike the other overloads, this one does not check analyStarted, and it skips a null map.
	 */
	public static void setTracker(String pEventName, HashMap<String, String> pFlurryAgentDetail){	    
	    try {
	    	if(PortConst.enableGoogleAnalytics){
		    	  if(pFlurryAgentDetail != null){
		    	    FlurryAgent.logEvent(pEventName, pFlurryAgentDetail);
		    	  }
	    	}
	     } catch (Exception e) {
	        Log.e("GoogleAnalyticsUtils_setTracker", e.toString());
	     }
	}
	 
	 public static void setTracker(String pDetail){

	 }
}

// Stand-in for the Flurry analytics SDK's FlurryAgent: sessions, events and crashes are written to android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static final FlurryAgent sAgent = new FlurryAgent();
	private static String sVersionName = "";

	boolean ax;
	private String mApiKey;

	public static synchronized void onStartSession(Context pContext, String pApiKey) {
		sAgent.mApiKey = pApiKey;
		new b(sAgent, pContext, true).c();
		ay.Y();
	}

	public static synchronized void onEndSession(Context pContext) {
		access$3800(sAgent, pContext);
	}

	public static void setLogEnabled(boolean pEnabled) {
		// The stand-in always logs.
	}

	public static void setContinueSessionMillis(long pMillis) {
		// Every start opens a new session here.
	}

	public static void setUseHttps(boolean pUseHttps) {
		// Nothing is sent over the network.
	}

	public static void setVersionName(String pVersionName) {
		sVersionName = pVersionName;
	}

	public static void logEvent(String pEventName, Map<String, String> pParameters) {
		Log.i(TAG, "event " + pEventName + " " + pParameters + " (version " + sVersionName + ")");
	}

	void d(Context pContext) {
		ax = true;
		Log.i(TAG, "initialised for " + pContext.getPackageName());
	}

	static void access$3500(FlurryAgent pAgent, Context pContext, boolean pFlag) {
		Log.i(TAG, "session started with key " + pAgent.mApiKey);
	}

	static void access$3800(FlurryAgent pAgent, Context pContext) {
		Log.i(TAG, "session ended for " + pContext.getPackageName());
	}
}

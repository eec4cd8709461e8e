// Stand-in for Flurry's crash reporter: an uncaught exception is written to the log.
package com.flurry.android;

import android.util.Log;

final class dm implements Thread.UncaughtExceptionHandler {
	@Override
	public void uncaughtException(Thread pThread, Throwable pThrowable) {
		Log.e("FlurryAgent", "uncaught exception in " + pThread.getName(), pThrowable);
	}
}

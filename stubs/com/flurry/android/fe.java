// Stand-in for Flurry's default uncaught-exception handler: it reports through ay's handler, then hands on to the earlier default.
package com.flurry.android;

final class fe implements Thread.UncaughtExceptionHandler {
	private final ay mManager;

	fe(ay pManager) {
		mManager = pManager;
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pThrowable) {
		if (mManager.isEnabled()) {
			ay.access$2500(mManager, pThread, pThrowable);
		}
		ay.access$2900(mManager, pThread, pThrowable);
	}
}

package com.nordelio.games.common.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// TODO(issue 6): fetches the push messages and shows each at its time as a notification.
public class F2FGameService extends Service {

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}

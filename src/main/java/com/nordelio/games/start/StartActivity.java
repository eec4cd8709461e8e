/*
 * Launch step that prepares the shared analytics instance and common settings, then starts
 * F2FGameActivity and finishes itself so it leaves the back stack.
 */
package com.nordelio.games.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.activity.F2FGameActivity;

public class StartActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GoogleAnalyticsUtils.getCommonInstance(this);
		
		// Runs synchronously before startActivity, so the settings are applied before the game
		// activity is created.
		CommonConst.setCommonSettings();
		
		final Intent intent = new Intent(this, F2FGameActivity.class);
		startActivity(intent);
		this.finish();
	}

}

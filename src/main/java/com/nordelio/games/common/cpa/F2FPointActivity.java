package com.nordelio.games.common.cpa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.kidsgamestudio.games.motobike.lite.R;

/**
 * A tab of the offer wall on a wall's SDK: its button opens the wall's offers; each time the tab
 * shows, the points the wall counts go to the wall's record of the CPA table.
 */
abstract class F2FPointActivity extends Activity {
	private final int mRecordId;
	private Cumulation4CPATable mCPATable = new Cumulation4CPATable();

	F2FPointActivity(int pRecordId) {
		mRecordId = pRecordId;
	}

	abstract void showOffers();

	abstract int getPoints();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpa_offers);
		findViewById(R.id.button_offers).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showOffers();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCPATable.updatePoints(this, mRecordId, getPoints());
		} catch (Exception e) {
			Log.e("update cpa table error!", e.toString());
		}
	}
}

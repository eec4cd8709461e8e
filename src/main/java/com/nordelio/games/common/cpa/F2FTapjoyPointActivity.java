package com.nordelio.games.common.cpa;

import android.app.Activity;

// TODO(issue 7): the Tapjoy offer-wall tab.
public class F2FTapjoyPointActivity extends Activity {
}

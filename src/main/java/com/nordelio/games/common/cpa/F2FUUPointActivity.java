package com.nordelio.games.common.cpa;

import android.app.Activity;

// TODO(issue 7): the UU offer-wall tab.
public class F2FUUPointActivity extends Activity {
}

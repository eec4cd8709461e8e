package com.lanrito.games.plug;

import android.app.Activity;

// TODO(issue 6): the company's games, opened from the more-games icon.
public class PromtionUrlActivity extends Activity {
}

// Stand-in for Flurry's internal holder of an agent and its context, read by the af task.
package com.flurry.android;

import android.content.Context;

final class c {
	FlurryAgent l;
	Context j;
}

// Stand-in for the AdView banner SDK's AdViewLayout: an empty banner of the standard 50 dp height, no larger than its maximum size.
package com.adview;

import android.app.Activity;
import android.view.View;

public class AdViewLayout extends View {
	private static final int BANNER_HEIGHT_DP = 50;
	private int mMaxWidth = Integer.MAX_VALUE;
	private int mMaxHeight = Integer.MAX_VALUE;

	public AdViewLayout(Activity pActivity, String pAdViewId) {
		super(pActivity);
	}

	public void setMaxHeight(int pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}

	public void setMaxWidth(int pMaxWidth) {
		mMaxWidth = pMaxWidth;
	}

	@Override
	protected void onMeasure(int pWidthSpec, int pHeightSpec) {
		setMeasuredDimension(Math.min(mMaxWidth, MeasureSpec.getSize(pWidthSpec)), Math.min(mMaxHeight,
				(int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density)));
	}
}

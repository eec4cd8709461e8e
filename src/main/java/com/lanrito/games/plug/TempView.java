package com.lanrito.games.plug;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The full-screen layer the Promtion plug lays its more-games icon and its red dot in, over the game view. Both
 * start at its top left and are placed by their padding; a touch reaches them only on their pictures, and
 * passes on to the game elsewhere.
 */
public class TempView extends FrameLayout {

	public TempView(Context pContext) {
		super(pContext);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent pEvent) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && pEvent.getX() >= child.getLeft() + child.getPaddingLeft()
					&& pEvent.getX() < child.getRight() && pEvent.getY() >= child.getTop() + child.getPaddingTop()
					&& pEvent.getY() < child.getBottom()) {
				return super.dispatchTouchEvent(pEvent);
			}
		}
		return false;
	}
}

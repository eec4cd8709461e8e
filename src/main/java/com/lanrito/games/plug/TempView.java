package com.lanrito.games.plug;

import android.content.Context;
import android.widget.LinearLayout;

/** The full-screen row the Promtion plug lays its more-games icon in, over the game view. */
public class TempView extends LinearLayout {

	public TempView(Context pContext) {
		super(pContext);
	}
}

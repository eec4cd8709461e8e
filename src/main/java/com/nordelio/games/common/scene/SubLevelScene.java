/*
 * Lists the levels of the chosen group, open up to the count GameInfo reports, and starts the game
 * at the level picked.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.R;
import com.nordelio.games.res.PortConst;

/**
 * The levels of the chosen group (GameInfo's level index); they open in order as the player
 * passes them.
 */
public class SubLevelScene extends LevelScene {

	/**
	 * LevelScene's constructor calls loadScene, which runs this class's override.
	 */
	public SubLevelScene(F2FGameActivity pContext) {
		super(pContext);
	}

	@Override
	public void loadScene() {
		addTitle("str_level_title");
		int group = mContext.getMGameInfo().getMLevelIndex();
		int opened = mContext.getMGameInfo().getOpenedLevels(mContext, group);
		// LevelInfo[group][0] gives the group's level count; with opened equal to 3, levels 1 to 3
		// are open.
		for (int i = 0; i < PortConst.LevelInfo[group][0]; i++) {
			addChoice(i, String.format(R.getString(mContext, "str_level"), i + 1), i < opened);
		}
	}

	@Override
	protected void onChoice(int pIndex) {
		mContext.getMGameInfo().setMInsideIndex(pIndex);
		mContext.setStatus(F2FGameActivity.Status.GAME);
	}

	@Override
	public void back() {
		mContext.setStatus(PortConst.enableLevelOption ? F2FGameActivity.Status.LEVEL_OPTION
				: F2FGameActivity.Status.MAINMENU);
	}
}

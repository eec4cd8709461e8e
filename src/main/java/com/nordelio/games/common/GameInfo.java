package com.nordelio.games.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.GameInformationTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

/**
 * The player's game info (music, help, gold, ad removal, invitations), one GameInformation row in
 * TablePath.INFO_GAME_PATH, or in shared preferences when isNoSDCard is set. Loading copies it
 * into CommonConst and saving copies it back.
 */
public class GameInfo {
	private GameInformationTable mGameInfo;

	private int mLevelIndex = -1;
	private int mInsideIndex = -1;

	public void initialize(Context pContext) {
		boolean isFirstInstall;
		try {
			if (CommonPortConst.isNoSDCard) {
				isFirstInstall = readPreferences(pContext).equals("");
			} else {
				isFirstInstall = Utils.createFile(TablePath.INFO_GAME_PATH);
			}
			if (isFirstInstall) {
				rectGameInfo(pContext);
			}
		} catch (Exception e) {
			Log.e("f2f_GameInfo_initialize_error", e.toString());
		}
	}

	/**
	 * A row that cannot be read is reported for repair (dialog 14) and the defaults are used. The
	 * music stays off while the ringer is silent.
	 */
	public void loadGameInfo(F2FGameActivity pContext) {
		try {
			String[] rows;
			if (CommonPortConst.isNoSDCard) {
				rows = OriginalDataProcess.AES1282Strings(readPreferences(pContext));
			} else {
				rows = Utils.readFile(TablePath.INFO_GAME_PATH);
			}
			mGameInfo = new GameInformationTable(new GameInformation(Utils.getSplitData(rows[0],
					GameInformation.LIST_ITEM_COUNT)));
		} catch (Exception e) {
			Log.e("f2f_GameInfo_loadGameInfo_error", e.toString());
			CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAMEINFO_REPAIR);
			mGameInfo = new GameInformationTable(defaults());
		}
		GameInformation info = mGameInfo.getMGameInfo();
		CommonConst.GAME_MUSIC_ON = info.get_gameMusicOn() == 0 && !pContext.mSilentMode;
		CommonConst.GAME_VERSION = info.get_gameVersion();
		CommonConst.GAME_GOLD = info.get_gameGold();
		CommonConst.GAME_EXCHANGE = info.get_gameExchangeRatio();
		CommonConst.GAME_HELP_SHOW = info.get_gameHelpShow() == 0;
		CommonConst.GAME_MAX_SCORE = info.get_maxSore();
		CommonConst.DIALY_CLEAR_ADS_DEFAUT = info.get_dialyClearAds();
		CommonConst.FOREVER_CLEAR_ADS_DEFAUT = info.get_foreverClearAds();
		CommonConst.INVITE_FRIEND_NUM = info.get_InviteFriendNum();
		CommonConst.GAME_LOAD_DAY = info.get_loadGameDay();
		CommonConst.ENBALE_SHOW_INVITE_DIALOG = info.get_enableInviteDilaog() == 0;
		CommonConst.ENABLE_INVITE_FRIEND = info.get_enableInviteFriend() == 0;
	}

	public void saveGameInfo(Context pContext) {
		try {
			mGameInfo = new GameInformationTable(new GameInformation(CommonConst.GAME_MUSIC_ON ? 0 : 1,
					CommonConst.GAME_VERSION, CommonConst.GAME_GOLD, CommonConst.GAME_EXCHANGE,
					CommonConst.GAME_HELP_SHOW ? 0 : 1, CommonConst.GAME_MAX_SCORE,
					CommonConst.DIALY_CLEAR_ADS_DEFAUT, CommonConst.FOREVER_CLEAR_ADS_DEFAUT,
					CommonConst.INVITE_FRIEND_NUM, CommonConst.GAME_LOAD_DAY,
					CommonConst.ENBALE_SHOW_INVITE_DIALOG ? 0 : 1, CommonConst.ENABLE_INVITE_FRIEND ? 0 : 1));
			write(pContext);
		} catch (Exception e) {
			Log.e("f2f_GameInfo_saveGameInfo_error", e.toString());
		}
	}

	/** Writes the default game info over the stored one. */
	public void rectGameInfo(Context pContext) throws Exception {
		mGameInfo = new GameInformationTable(defaults());
		write(pContext);
	}

	public void inviteFriend(Context pContext) {
		CommonConst.INVITE_FRIEND_NUM++;
		saveGameInfo(pContext);
	}

	public GameInformationTable getMGameInfo() {
		return mGameInfo;
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	// the chosen level and the levels opened so far
	private static final String OPENED_LEVELS = "OPENED_LEVELS_";

	public void setMLevelIndex(int pLevelIndex) {
		mLevelIndex = pLevelIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	/** How many levels of the group are open, from its first; the first group's first always is. */
	public int getOpenedLevels(Context pContext, int pLevelIndex) {
		return preferences(pContext).getInt(OPENED_LEVELS + pLevelIndex, pLevelIndex == 0 ? 1 : 0);
	}

	/**
	 * Moves the choice on to the level after the chosen one (the next group's first after a
	 * group's last) and opens it for good; false, with the choice kept, after the last level.
	 */
	public boolean openNextLevel(Context pContext) {
		int group = mLevelIndex;
		int level = mInsideIndex + 1;
		if (level >= PortConst.LevelInfo[group][0]) {
			group++;
			level = 0;
		}
		if (group >= PortConst.LevelInfo.length) {
			return false;
		}
		mLevelIndex = group;
		mInsideIndex = level;
		if (getOpenedLevels(pContext, group) <= level) {
			preferences(pContext).edit().putInt(OPENED_LEVELS + group, level + 1).commit();
		}
		return true;
	}

	private static GameInformation defaults() {
		try {
			return new GameInformation(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void write(Context pContext) throws Exception {
		String[] rows = { mGameInfo.getMGameInfo().toString() };
		if (CommonPortConst.isNoSDCard) {
			preferences(pContext).edit().putString(Const.GAMEINFO_PREFERENCES, OriginalDataProcess.Strings2AES128(rows))
					.commit();
		} else {
			Utils.writeFile(TablePath.INFO_GAME_PATH, rows);
		}
	}

	private String readPreferences(Context pContext) {
		return preferences(pContext).getString(Const.GAMEINFO_PREFERENCES, "");
	}

	private SharedPreferences preferences(Context pContext) {
		return pContext.getSharedPreferences(Const.F2F_GAME_NAME, Context.MODE_PRIVATE);
	}
}

package com.nordelio.games.common.ranking;

import com.nordelio.games.common.store.data.TablePath;

/** One score of a top list: a row of the local list and of the server's list alike. */
public class HighScore {
	public static final int LIST_ITEM_COUNT = 8;

	public int mModeIndex;
	public String mName;
	public int mScore;
	public String mCountry;
	public String mCity;
	public long mTimeMillis;
	public String mCustomerId;
	public String mFlag;

	public HighScore(int pModeIndex, String pName, int pScore, String pCountry, String pCity, long pTimeMillis,
			String pCustomerId, String pFlag) {
		mModeIndex = pModeIndex;
		// the field separator would split the row
		mName = pName.replace(TablePath.SEPARATOR_ITEM, " ");
		mScore = pScore;
		mCountry = pCountry;
		mCity = pCity;
		mTimeMillis = pTimeMillis;
		mCustomerId = pCustomerId;
		mFlag = pFlag;
	}

	public HighScore(final String[] data) throws Exception {
		this(Integer.parseInt(data[0]), data[1], Integer.parseInt(data[2]), data[3], data[4], Long.parseLong(data[5]),
				data[6], data[7]);
	}

	@Override
	public String toString() {
		return String.join(TablePath.SEPARATOR_ITEM, String.valueOf(mModeIndex), mName, String.valueOf(mScore),
				mCountry, mCity, String.valueOf(mTimeMillis), mCustomerId, mFlag);
	}
}

package com.nordelio.games.common.ranking;

// TODO(issue 7): the rows of a local top list.
public class HighScoreLocalTable {

	public boolean checkIsTopScore(int pScore) {
		return false;
	}

	public int checkTopValue(int pScore) {
		return -1;
	}

	public int addTopValue(String pName, int pScore, String pCountry, long pTimeMillis, String pCustomerId,
			String pFlag) {
		return -1;
	}

	public int addTopValue(String pName, int pScore, String pCountry, String pCity, long pTimeMillis,
			String pCustomerId, String pFlag) {
		return -1;
	}
}

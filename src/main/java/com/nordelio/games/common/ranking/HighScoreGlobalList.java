package com.nordelio.games.common.ranking;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.io.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The top list of a mode on the company's server, best first: fetched at start
 * (PromtionOptServlet?type=getRanking&packageName=..&mode=..), and again as the answer when a new
 * local top score is posted to it (type=addRanking, the form field row: the score's HighScore
 * row). The server answers one HighScore row a line.
 */
public class HighScoreGlobalList {
	private final int mModeIndex;
	public volatile List<HighScore> mHighScores = new ArrayList<HighScore>();

	public HighScoreGlobalList(F2FGameActivity pContext, int pModeIndex) {
		mModeIndex = pModeIndex;
	}

	public void initalize() {
		request("getRanking", null);
	}

	/** Posts the score on a thread of its own. */
	public void addScore(final HighScore pScore) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				request("addRanking", pScore);
			}
		}).start();
	}

	private void request(String pType, HighScore pScore) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(CommonConst.PROMOTION_SERVER_PATH
					+ "PromtionOptServlet?type=" + pType + "&packageName=" + CommonConst.GAME_PACKAGE_NAME
					+ "&mode=" + mModeIndex).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (pScore != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(("row=" + URLEncoder.encode(pScore.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(),
					StandardCharsets.UTF_8));
			List<HighScore> scores = new ArrayList<HighScore>();
			for (String row = in.readLine(); row != null; row = in.readLine()) {
				if (!row.isEmpty()) {
					scores.add(new HighScore(Utils.getSplitData(row, HighScore.LIST_ITEM_COUNT)));
				}
			}
			in.close();
			mHighScores = scores;
		} catch (Exception e) {
			Log.e("f2f_HighScoreGlobalList_" + pType + "_error", e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

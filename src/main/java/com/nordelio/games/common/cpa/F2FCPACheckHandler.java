package com.nordelio.games.common.cpa;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.ExtraInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the offer-wall configuration, the stored copy unless the asset's is newer, and switches the
 * tabs of F2FCpaActivity from it (offerwall ids uu, tapjoy, juzi and miidi; enable "1" = shown).
 * Then, on a thread of its own, it asks the server (PromtionOptServlet?type=getOfferWall); a
 * configuration with another update time is stored and switches the tabs.
 */
public class F2FCPACheckHandler {
	private static final String ASSET_PATH = "cpa/offerwalls.xml";

	public F2FCPACheckHandler(final F2FGameActivity pContext) throws Exception {
		final String storedPath = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "offerwalls.xml";
		F2FCPAXMLEntity xml = new F2FCPAXMLEntity();
		if (xml.isReadSDFile(pContext, storedPath, ASSET_PATH)) {
			xml.loadSDMsgInfo(pContext, storedPath);
		} else {
			xml.loadAssentMsgInfo(pContext, ASSET_PATH);
		}
		switchTabs(xml.mMsgInfo);
		final String updateTime = xml.mMsgInfo.mUpdateTime;
		new Thread(new Runnable() {
			@Override
			public void run() {
				F2FCPAXMLEntity web = new F2FCPAXMLEntity();
				try {
					web.checkXmlUpdate(pContext, CommonConst.PROMOTION_SERVER_PATH
							+ "PromtionOptServlet?type=getOfferWall&packageName=" + CommonConst.GAME_PACKAGE_NAME
							+ "&chanelId=" + CommonConst.F2F_CHANNEL_VERSION, updateTime, !CommonPortConst.isNoSDCard);
					if (web.enbaleDownXml) {
						store(web.mMsgInfo, storedPath);
						switchTabs(web.mMsgInfo);
					}
				} catch (Exception e) {
					Log.e("f2f_F2FCPACheckHandler_checkXmlUpdate_error", e.toString());
				}
			}
		}).start();
	}

	private static void switchTabs(F2FCPAEntity pInfo) {
		for (ExtraInfo wall : pInfo.mExtraInfo) {
			boolean enable = "1".equals(wall.mExtraValue);
			if (wall.mExtraName.equals("uu")) {
				CommonPortConst.enableUU = enable;
			} else if (wall.mExtraName.equals("tapjoy")) {
				CommonPortConst.enableTapjoy = enable;
			} else if (wall.mExtraName.equals("juzi")) {
				CommonPortConst.enableJuZi = enable;
			} else if (wall.mExtraName.equals("miidi")) {
				CommonPortConst.enableMIIDI = enable;
			}
		}
	}

	private static void store(F2FCPAEntity pInfo, String pPath) throws Exception {
		List<String> lines = new ArrayList<String>();
		lines.add("<offerwalls updatetime=\"" + pInfo.mUpdateTime + "\">");
		for (ExtraInfo wall : pInfo.mExtraInfo) {
			lines.add("\t<offerwall id=\"" + wall.mExtraName + "\" enable=\"" + wall.mExtraValue + "\"/>");
		}
		lines.add("</offerwalls>");
		Utils.writeFile(pPath, lines.toArray(new String[0]));
	}
}

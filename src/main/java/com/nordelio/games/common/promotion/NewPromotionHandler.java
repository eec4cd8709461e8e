/*
 * Picks one promotion, all within the constructor. It checks the network, then parses the server's
 * index to choose a country and its list's base URL. It parses that list, keeping the games that
 * are not installed, and downloads the first one's two pictures. Results pass through the static
 * Const URL fields and through captured locals that the parser callbacks write. Any failure
 * throws.
 */
package com.nordelio.games.common.promotion;

import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BasePromationEntity;
import com.nordelio.games.common.res.F2FFile;
import com.nordelio.games.common.res.PromotionHandler;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * The promotion PromotionScene shows over the main menu, from the company's server: its promotion index
 * (PROMOTION_URL + promotionindex.xml) names a list for each country, at serverurl (by default PROMOTION_URL) +
 * country + "/promotion.xml", in the loading screen's format. The list of the phone's country, else the first,
 * gives the games; the first one not installed is shown, its pictures downloaded into T_PROMOTION_USE_PATH. It
 * throws when there is none, which leaves the overlay out.
 */
public class NewPromotionHandler {
	/**
	 * Assigned last, so it only ever holds a promotion whose background and action pictures were
	 * both downloaded.
	 */
	public BasePromationEntity mPromotion;

	public NewPromotionHandler(final F2FGameActivity pContext) throws Exception {
		if (!Utils.checkNetWork(pContext)) {
			throw new Exception("no network");
		}
		// Rebuilt on each construction. The default URL is reset to the base so that a server
		// chosen by an earlier run does not carry over.
		Const.PROMOTION_URL = Const.PROMOTION_SERVER_PATH + Const.PROMOTION_FILE_PATH;
		Const.PROMOTION_URL_DEFAULTS = Const.PROMOTION_URL;
		// A one-element array so the anonymous entity loaders can set it, since captured locals
		// must be effectively final.
		final String[] country = { null };
		// Does nothing with the root element's attributes. Both parsers register it for the root
		// tag.
		IEntityLoader root = new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
			}
		};
		LevelLoader index = new LevelLoader();
		index.registerEntityLoader(PromotionHandler.TAG_PROMOTION, root);
		index.registerEntityLoader(PromotionHandler.TAG_PROMOTION_ENTITY, new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				String entry = SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_COUNTRY);
				// The first entry is taken, then replaced by any entry that matches the phone's
				// country. With entries us, de, fr, a phone in de gives de and a phone in jp gives
				// us.
				if (country[0] == null || entry.equals(Utils.getCountry())) {
					country[0] = entry;
					Const.PROMOTION_URL_DEFAULTS = SAXUtils.getAttribute(pAttributes, PromotionHandler.TAG_PROMOTION_SERVER, Const.PROMOTION_URL);
				}
			}
		});
		// The parse finishes before this call returns, so country[0] and the default URL are set
		// when the list URL is built.
		load(index, Const.PROMOTION_URL + Const.PROMOTION_INDEX_XML_NAME);
		final String listUrl = Const.PROMOTION_URL_DEFAULTS + country[0] + TablePath.SEPARATOR_PATH;
		final ArrayList<BasePromationEntity> games = new ArrayList<BasePromationEntity>();
		LevelLoader list = new LevelLoader();
		list.registerEntityLoader(PromotionHandler.TAG_PROMOTION, root);
		list.registerEntityLoader(PromotionHandler.TAG_PROMOTION_ENTITY, new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				String packageName = SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_PACKAGE);
				if (!Utils.checkGameInstall(pContext, packageName)) {
					// maxShowTimes defaults to 2, and the game name and app id default to empty.
					// Every other attribute read here is required, and a missing one throws out of
					// the parse and the constructor.
					games.add(new BasePromationEntity(SAXUtils.getAttribute(pAttributes, PromotionHandler.TAG_PROMOTION_MAXSHOWTIMES, "2"),
							packageName, SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_UPTATETIME), "",
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_PROMOTIONBG), "", "", "",
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_PROMOTIONACTIONPIC), "",
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_PROMTIONACTIONPICPOSION), "",
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_PROMATIONACTION),
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_APKURL0),
							SAXUtils.getAttributeOrThrow(pAttributes, PromotionHandler.TAG_PROMOTION_APKURL1), "", "", "",
							SAXUtils.getAttribute(pAttributes, PromotionHandler.TAG_PROMOTION_GAMENAME, ""),
							SAXUtils.getAttribute(pAttributes, PromotionHandler.TAG_PROMOTION_LENOVOAPPID, "")));
				}
			}
		});
		load(list, listUrl + Const.PROMOTION_XML_NAME);
		// Also reached when every listed game is already installed.
		if (games.isEmpty()) {
			throw new Exception("no new promotion");
		}
		F2FFile.inizillie();
		BasePromationEntity promotion = games.get(0);
		// The background comes first, then the action picture. Each is fetched from the list's
		// folder and saved under the same name in T_PROMOTION_USE_PATH, and a failed download
		// aborts.
		for (String picture : new String[] { promotion.promotionbgPath, promotion.promotionactionpic }) {
			if (!DownLoadFile.downLoadFile(listUrl + picture, TablePath.T_PROMOTION_USE_PATH + picture)) {
				throw new Exception("no picture " + picture);
			}
		}
		mPromotion = promotion;
	}

	private static void load(LevelLoader pLoader, String pUrl) throws Exception {
		// The finally closes the stream even when parsing throws.
		InputStream in = new URL(pUrl).openStream();
		try {
			pLoader.loadLevelFromStream(in);
		} finally {
			in.close();
		}
	}
}

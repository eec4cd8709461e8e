package com.lanrito.games.plug;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;

/**
 * The company's games as its server's page shows them (moreGamePage, without the games this phone has), opened
 * from the more-games icon. A link to a store leaves the page for the store and is logged.
 */
public class PromtionUrlActivity extends Activity {

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		WebView page = new WebView(this);
		page.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
				if (pUrl.startsWith("http")) {
					return false;
				}
				Utils.openGameDetailInfo(PromtionUrlActivity.this, "iconpromotion", pUrl);
				return true;
			}
		});
		setContentView(page);
		page.loadUrl(String.format(CommonConst.PROMOTION_SERVER_PATH
				+ "PromtionOptServlet?type=moreGamePage&packageName=%s&chanelId=%s&installedGame=%s", getPackageName(),
				CommonConst.F2F_CHANNEL_VERSION, Utils.getF2FShortName(this)));
	}
}

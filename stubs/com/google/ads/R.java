// Stand-in for the AdMob SDK's R: its ids name the app's offer-wall layouts, which the CPA activities set as their content.
package com.google.ads;

public final class R {
	public static final class id {
		public static final int admob_layout_320_50_test = com.kidsgamestudio.games.motobike.lite.R.layout.cpa_offerwall;
		public static final int admob_adView_320_50_test_1 = com.kidsgamestudio.games.motobike.lite.R.layout.cpa_juzi;
	}
}

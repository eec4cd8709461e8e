// Stand-in for the SuperRewards SDK's Utils: the device's country code.
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}

package com.nordelio.games.common.res;

/**
 * The props the game itself uses, each {personal pannier id, product id} as in the store's first data
 * (assets/store): 0 the time delayer, 1 the extra life, 2 one day without ads, 3 no ads for ever.
 */
public class ShopConst {
	public static String[][] PropInfo = {
			{ "personalpannier0001", "product0001" },
			{ "personalpannier0002", "product0002" },
			{ "personalpannier0003", "product0003" },
			{ "personalpannier0004", "product0004" } };
}

package com.nordelio.games.common.res;

// TODO(issue 5): PropInfo rows {personal pannier id, product id}: delayer, extra life,
// product0003, product0004.
public class ShopConst {
	public static String[][] PropInfo = new String[4][2];
}

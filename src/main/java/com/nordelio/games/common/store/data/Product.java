package com.nordelio.games.common.store.data;

// TODO(issue 5): a product row.
public class Product {

	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public int getFingerprice() {
		return 0;
	}

	public int getGoldprice() {
		return 0;
	}

	public String getComment() {
		return null;
	}
}

package com.nordelio.games.common.store.data;

import java.util.ArrayList;

// TODO(issue 5): the product table.
public class ProductTable {

	public ArrayList<Product> getProductList() {
		return null;
	}
}

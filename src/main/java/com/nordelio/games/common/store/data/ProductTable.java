/*
 * Loads and saves the product rows through BaseTable; TablePath.T_PRODUCT_PATH is read once at
 * construction, so later changes to it are not seen.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

/** The products of the store (TProduct.txt). */
public class ProductTable extends BaseTable<Product> {

	public ProductTable() {
		super(TablePath.T_PRODUCT_PATH, Product.LIST_ITEM_COUNT);
	}

	@Override
	protected Product newRow(String[] pData) throws Exception {
		return new Product(pData);
	}

	public ArrayList<Product> getProductList() {
		return mRows;
	}
}

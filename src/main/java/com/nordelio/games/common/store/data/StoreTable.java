/*
 * Loads and saves the store offers through BaseTable; TableLoad changes the rows of getStoreList
 * in place before writing.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

/** What the store sells (TStore.txt). */
public class StoreTable extends BaseTable<Store> {

	public StoreTable() {
		super(TablePath.T_STORE_PATH, Store.LIST_ITEM_COUNT);
	}

	@Override
	protected Store newRow(String[] pData) throws Exception {
		return new Store(pData);
	}

	public ArrayList<Store> getStoreList() {
		return mRows;
	}
}

package com.nordelio.games.common.store.data;

import java.util.ArrayList;

// TODO(issue 5): the store table.
public class StoreTable {

	public ArrayList<Store> getStoreList() {
		return null;
	}

	public void write() throws Exception {
	}
}

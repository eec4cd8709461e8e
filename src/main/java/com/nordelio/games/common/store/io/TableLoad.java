package com.nordelio.games.common.store.io;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.StoreTable;

// TODO(issue 5): the store's tables, loaded and created with their first data.
public class TableLoad {

	public TableLoad(F2FGameActivity pContext) {
	}

	public void initialize() throws Exception {
	}

	public StoreTable getmStoreTable() {
		return null;
	}

	public ProductTable getmProductTable() {
		return null;
	}

	public PersonalPannierTable getmPersonalPannierTable() {
		return null;
	}

	public PersonalAccountTable getmPersonalAccountTable() {
		return null;
	}

	public void updateUserPoints() {
	}

	public boolean checkProductTerm(String pStoreId, String pProductId) {
		return true;
	}

	public boolean checkProductDailyLimit(String pStoreId, String pProductId, int pCount) {
		return true;
	}

	public void plusProp(String pPersonalPannierId, String pProductId) {
	}

	public int getPropEnable(String pPersonalPannierId, String pProductId) {
		return 0;
	}

	public void rectInitialData() throws Exception {
	}
}

package com.nordelio.games.common.store.io;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.BaseTable;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The store's tables: the products, what the store sells, the player's props and account. They are
 * written with their first data on the first run and read on the later ones.
 */
public class TableLoad {

	private final F2FGameActivity mContext;
	private final StoreTable mStoreTable = new StoreTable();
	private final ProductTable mProductTable = new ProductTable();
	private final PersonalPannierTable mPersonalPannierTable = new PersonalPannierTable();
	private final PersonalAccountTable mPersonalAccountTable = new PersonalAccountTable();

	public TableLoad(F2FGameActivity pContext) {
		mContext = pContext;
	}

	/**
	 * The first run writes the first data and gives the starting gifts (CommonConst.IS_FIRST_PLAY_GAME,
	 * dialog 0); the first run of a later day adds the daily gold (IS_ADD_EVERYDAY_GOLDEN_MONEY,
	 * dialog 1). Tables that cannot be read are offered for repair (dialog 14); tables that cannot be
	 * written on the first run end the game (dialog 13).
	 */
	public void initialize() throws Exception {
		boolean isFirstRun = !Utils.isFileExist(TablePath.T_PRODUCT_PATH);
		try {
			if (isFirstRun) {
				rectInitialData();
				CommonConst.IS_FIRST_PLAY_GAME = true;
				return;
			}
			for (BaseTable<?> table : tables()) {
				table.load();
			}
			PersonalAccount account = mPersonalAccountTable.getPersonalAccountList().get(0);
			if (account.getLogin_day() != today()) {
				account.setGolden_count(account.getGolden_count() + CommonConst.ADD_EVERYDAY_GOLDEN_MONEY);
				account.setLogin_day(today());
				mPersonalAccountTable.write();
				CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = true;
			}
		} catch (Exception e) {
			Log.e("f2f_TableLoad_initialize_error", e.toString());
			if (isFirstRun) {
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
			} else {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.TABLE_REPAIR);
			}
		}
	}

	/** Writes the first data over every table; the day's gold counts as given. */
	public void rectInitialData() throws Exception {
		for (BaseTable<?> table : tables()) {
			table.reset(mContext);
		}
		mPersonalAccountTable.getPersonalAccountList().get(0).setLogin_day(today());
		mPersonalAccountTable.write();
	}

	private BaseTable<?>[] tables() {
		return new BaseTable<?>[] { mProductTable, mStoreTable, mPersonalPannierTable, mPersonalAccountTable };
	}

	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	public StoreTable getmStoreTable() {
		return mStoreTable;
	}

	public ProductTable getmProductTable() {
		return mProductTable;
	}

	public PersonalPannierTable getmPersonalPannierTable() {
		return mPersonalPannierTable;
	}

	public PersonalAccountTable getmPersonalAccountTable() {
		return mPersonalAccountTable;
	}

	/** Shows the stored balances in the account rows the screens hold. */
	public void updateUserPoints() {
		try {
			mPersonalAccountTable.reload();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_updateUserPoints_error", e.toString());
		}
	}

	/** true when the product is not on sale today: no sale record, or today is outside its days. */
	public boolean checkProductTerm(String pStoreId, String pProductId) {
		Store store = findStore(pStoreId, pProductId);
		return store == null || today() < store.getStart_day() || today() > store.getEnd_day();
	}

	/**
	 * true when pCount more would pass the daily limit. Otherwise they are counted for today:
	 * PurchaseActivity sells them right after and writes the store table.
	 */
	public boolean checkProductDailyLimit(String pStoreId, String pProductId, int pCount) {
		Store store = findStore(pStoreId, pProductId);
		if (store.getSale_day() != today()) {
			store.setSale_day(today());
			store.setDay_count(0);
		}
		if (store.getDay_count() + pCount > store.getDaily_limit()) {
			return true;
		}
		store.setDay_count(store.getDay_count() + pCount);
		return false;
	}

	private Store findStore(String pStoreId, String pProductId) {
		for (Store store : mStoreTable.getStoreList()) {
			if (store.getId().equals(pStoreId) && store.getProduct_id().equals(pProductId)) {
				return store;
			}
		}
		return null;
	}

	/** Adds one of the prop to the player's props (props are told apart by product id). */
	public void plusProp(String pPersonalPannierId, String pProductId) {
		try {
			PersonalPannier prop = findProp(pProductId);
			if (prop != null) {
				prop.setProduct_count(prop.getProduct_count() + 1);
			} else {
				mPersonalPannierTable.getPersonalPannierList().add(new PersonalPannier(new String[] { pPersonalPannierId,
						mPersonalAccountTable.getPersonalAccountList().get(0).getId(), pProductId, "1" }));
			}
			mPersonalPannierTable.write();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_plusProp_error", e.toString());
		}
	}

	/** Takes one of the prop for use (GameScene.useProp); false when the player has none. */
	public boolean minusProp(String pPersonalPannierId, String pProductId) {
		PersonalPannier prop = findProp(pProductId);
		if (prop == null || prop.getProduct_count() <= 0) {
			return false;
		}
		prop.setProduct_count(prop.getProduct_count() - 1);
		try {
			mPersonalPannierTable.write();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_minusProp_error", e.toString());
		}
		return true;
	}

	/** How many of the prop the player has. */
	public int getPropCount(String pPersonalPannierId, String pProductId) {
		PersonalPannier prop = findProp(pProductId);
		return prop == null ? 0 : prop.getProduct_count();
	}

	private PersonalPannier findProp(String pProductId) {
		for (PersonalPannier prop : mPersonalPannierTable.getPersonalPannierList()) {
			if (prop.getProduct_id().equals(pProductId)) {
				return prop;
			}
		}
		return null;
	}
}

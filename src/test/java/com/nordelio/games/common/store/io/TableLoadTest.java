/*
 * Writes the product, store, pannier and account tables to their paths, initializes a TableLoad
 * from them, and asks checkProductTerm and checkProductDailyLimit about store rows dated around
 * today. Both checks return true when a sale is blocked: outside the row's date range, for a pair
 * with no row, or with today's limit reached. The daily count must also survive writing and
 * reloading the store table.
 */
package com.nordelio.games.common.store.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.store.data.TablePath;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the store's sales, on stored tables. */
@RunWith(RobolectricTestRunner.class)
public class TableLoadTest {

	@Test
	public void anOfferIsOnSaleOnlyFromItsFirstToItsLastDay() throws Exception {
		TableLoad tables = load("store0001|product0001|9|0|20000101|20991231|5|0|0",
				"store0001|product0002|9|0|20000101|20000102|5|0|0",
				"store0001|product0003|9|0|20990101|20991231|5|0|0");
		// The row whose range includes today is on sale, so the answer is false.
		assertFalse(tables.checkProductTerm("store0001", "product0001"));
		assertTrue(tables.checkProductTerm("store0001", "product0002"));
		assertTrue(tables.checkProductTerm("store0001", "product0003"));
		// A store and product pair with no row is treated as not on sale.
		assertTrue(tables.checkProductTerm("store0002", "product0001"));
	}

	@Test
	public void theDailyLimitCountsTodaysSalesOnlyAndKeepsThem() throws Exception {
		// Sales from an earlier day do not count: the first two checks of one unit pass, and after
		// the row is written and reloaded a third is refused, so today's count is kept with the
		// row.
		TableLoad tables = load("store0001|product0001|9|0|20000101|20991231|2|20000101|2");
		assertFalse(tables.checkProductDailyLimit("store0001", "product0001", 1));
		assertFalse(tables.checkProductDailyLimit("store0001", "product0001", 1));
		tables.getmStoreTable().write();
		assertTrue(load(Utils.readFile(TablePath.T_STORE_PATH)).checkProductDailyLimit("store0001", "product0001", 1));
	}

	/** Tables as a later run of the game finds them, with these sale records. */
	private static TableLoad load(String... pStoreRows) throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Utils.writeFile(TablePath.T_PRODUCT_PATH, new String[] { "product0001|Time delayer|store/product0001.png|1|2|" });
		Utils.writeFile(TablePath.T_STORE_PATH, pStoreRows);
		Utils.writeFile(TablePath.GAME_PATH + "/TPersonalPannier.txt", new String[0]);
		Utils.writeFile(TablePath.GAME_PATH + "/TPersonalAccount.txt", new String[] { "personalaccount0001|5|0|0|10|" + today });
		// initialize reads every file just written; the constructor gets null.
		TableLoad tables = new TableLoad(null);
		tables.initialize();
		return tables;
	}
}

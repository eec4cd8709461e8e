/*
 * Holds one row of the props table as parsed fields and prints them back in the same order, so a
 * line read by the constructor and written by toString keeps its shape in PersonalPannierTable.
 */
package com.nordelio.games.common.store.data;

/** A prop the player owns: id | account id | product id | count. */
public class PersonalPannier {

	public static final int LIST_ITEM_COUNT = 4;

	private String id;
	private String personal_account_id;
	private String product_id;
	private int product_count;

	public PersonalPannier(final String[] data) throws Exception {
		// getSplitData caps a row at four fields, so a line with fewer separators fails here; a
		// non-numeric count makes Integer.parseInt throw.
		if (data == null || data.length != LIST_ITEM_COUNT) {
			throw new IllegalArgumentException();
		}
		id = data[0];
		personal_account_id = data[1];
		product_id = data[2];
		product_count = Integer.parseInt(data[3]);
	}

	public String getProduct_id() {
		return product_id;
	}

	public int getProduct_count() {
		return product_count;
	}

	/**
	 * Changes only the row in memory; TableLoad calls the table's write() afterwards to store it.
	 */
	public void setProduct_count(int pCount) {
		product_count = pCount;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(id).append(TablePath.SEPARATOR_ITEM);
		sb.append(personal_account_id).append(TablePath.SEPARATOR_ITEM);
		sb.append(product_id).append(TablePath.SEPARATOR_ITEM);
		sb.append(product_count);
		return sb.toString();
	}
}

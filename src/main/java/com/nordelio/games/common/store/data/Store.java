/*
 * Holds one sale offer as parsed fields and prints them back in the stored order; TableLoad reads
 * its day range and daily count to decide whether a sale may go on, and changes the counts before
 * the store table is written.
 */
package com.nordelio.games.common.store.data;

/**
 * A product on sale in a store: store id | product id | count left | count sold | first day | last day
 * of the offer | daily limit | day of the daily count | count sold that day. Days are yyyyMMdd.
 */
public class Store {

	/**
	 * getSplitData splits a line into at most this many fields, so a line with fewer separators
	 * fails the length check.
	 */
	public static final int LIST_ITEM_COUNT = 9;

	private String id;
	private String product_id;
	private int total_count;
	private int saled_count;
	/**
	 * Days are kept as yyyyMMdd integers, so a later day is always a larger number and TableLoad
	 * compares them with plain int comparisons.
	 */
	private int start_day;
	private int end_day;
	/**
	 * TableLoad.checkProductDailyLimit compares this with day_count plus the count asked for: a
	 * limit of 5 with 3 sold that day refuses 3 more (3+3>5) but allows 2.
	 */
	private int daily_limit;
	/**
	 * day_count belongs to this day only; when it is not today, the check sets it to today and
	 * resets the count to 0.
	 */
	private int sale_day;
	private int day_count;

	public Store(final String[] data) throws Exception {
		if (data == null || data.length != LIST_ITEM_COUNT) {
			throw new IllegalArgumentException();
		}
		id = data[0];
		product_id = data[1];
		// Any non-numeric field makes Integer.parseInt throw, which fails BaseTable.read and so
		// the whole table load.
		total_count = Integer.parseInt(data[2]);
		saled_count = Integer.parseInt(data[3]);
		start_day = Integer.parseInt(data[4]);
		end_day = Integer.parseInt(data[5]);
		daily_limit = Integer.parseInt(data[6]);
		sale_day = Integer.parseInt(data[7]);
		day_count = Integer.parseInt(data[8]);
	}

	public String getId() {
		return id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int pCount) {
		total_count = pCount;
	}

	public int getSaled_count() {
		return saled_count;
	}

	public void setSaled_count(int pCount) {
		saled_count = pCount;
	}

	public int getStart_day() {
		return start_day;
	}

	public int getEnd_day() {
		return end_day;
	}

	public int getDaily_limit() {
		return daily_limit;
	}

	public int getSale_day() {
		return sale_day;
	}

	public void setSale_day(int pDay) {
		sale_day = pDay;
	}

	public int getDay_count() {
		return day_count;
	}

	public void setDay_count(int pCount) {
		day_count = pCount;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(id).append(TablePath.SEPARATOR_ITEM);
		sb.append(product_id).append(TablePath.SEPARATOR_ITEM);
		sb.append(total_count).append(TablePath.SEPARATOR_ITEM);
		sb.append(saled_count).append(TablePath.SEPARATOR_ITEM);
		sb.append(start_day).append(TablePath.SEPARATOR_ITEM);
		sb.append(end_day).append(TablePath.SEPARATOR_ITEM);
		sb.append(daily_limit).append(TablePath.SEPARATOR_ITEM);
		sb.append(sale_day).append(TablePath.SEPARATOR_ITEM);
		sb.append(day_count);
		return sb.toString();
	}
}

package com.nordelio.games.common.store.data;

/** A product of the store: id | name | icon (an asset path) | finger money price | gold price | comment. */
public class Product {

	public static final int LIST_ITEM_COUNT = 6;

	private String id;
	private String name;
	private String icon;
	// A price of 0 or less: not sold for that money.
	private int fingerprice;
	private int goldprice;
	private String comment;

	public Product(final String[] data) throws Exception {
		if (data == null || data.length != LIST_ITEM_COUNT) {
			throw new IllegalArgumentException();
		}
		id = data[0];
		name = data[1];
		icon = data[2];
		fingerprice = Integer.parseInt(data[3]);
		goldprice = Integer.parseInt(data[4]);
		comment = data[5];
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getFingerprice() {
		return fingerprice;
	}

	public int getGoldprice() {
		return goldprice;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(id).append(TablePath.SEPARATOR_ITEM);
		sb.append(name).append(TablePath.SEPARATOR_ITEM);
		sb.append(icon).append(TablePath.SEPARATOR_ITEM);
		sb.append(fingerprice).append(TablePath.SEPARATOR_ITEM);
		sb.append(goldprice).append(TablePath.SEPARATOR_ITEM);
		sb.append(comment);
		return sb.toString();
	}
}

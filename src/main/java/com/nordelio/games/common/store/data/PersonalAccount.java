package com.nordelio.games.common.store.data;

/**
 * The player's account: id | finger money | bonus finger money | finger money spent | gold | day of
 * the last daily gold (yyyyMMdd). The finger money left is the first two less the third.
 */
public class PersonalAccount {

	public static final int LIST_ITEM_COUNT = 6;

	private String id;
	private int finger_money_count;
	private int bonus_finger_money;
	private int comsume_finger_money;
	private int golden_count;
	private int login_day;

	public PersonalAccount(final String[] data) throws Exception {
		read(data);
	}

	/** Takes the values of a stored row. */
	public void read(final String[] data) throws Exception {
		if (data == null || data.length != LIST_ITEM_COUNT) {
			throw new IllegalArgumentException();
		}
		id = data[0];
		finger_money_count = Integer.parseInt(data[1]);
		bonus_finger_money = Integer.parseInt(data[2]);
		comsume_finger_money = Integer.parseInt(data[3]);
		golden_count = Integer.parseInt(data[4]);
		login_day = Integer.parseInt(data[5]);
	}

	public String getId() {
		return id;
	}

	public int getFinger_money_count() {
		return finger_money_count;
	}

	public int getBonus_finger_money() {
		return bonus_finger_money;
	}

	public int getComsume_finger_money() {
		return comsume_finger_money;
	}

	public void setComsume_finger_money(int pCount) {
		comsume_finger_money = pCount;
	}

	public int getGolden_count() {
		return golden_count;
	}

	public void setGolden_count(int pCount) {
		golden_count = pCount;
	}

	public int getLogin_day() {
		return login_day;
	}

	public void setLogin_day(int pDay) {
		login_day = pDay;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(id).append(TablePath.SEPARATOR_ITEM);
		sb.append(finger_money_count).append(TablePath.SEPARATOR_ITEM);
		sb.append(bonus_finger_money).append(TablePath.SEPARATOR_ITEM);
		sb.append(comsume_finger_money).append(TablePath.SEPARATOR_ITEM);
		sb.append(golden_count).append(TablePath.SEPARATOR_ITEM);
		sb.append(login_day);
		return sb.toString();
	}
}

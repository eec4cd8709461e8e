package com.nordelio.games.common.store.data;

// TODO(issue 5): the player's account: gold and finger money.
public class PersonalAccount {

	public String getId() {
		return null;
	}

	public int getFinger_money_count() {
		return 0;
	}

	public int getBonus_finger_money() {
		return 0;
	}

	public int getComsume_finger_money() {
		return 0;
	}

	public void setComsume_finger_money(int pCount) {
	}

	public int getGolden_count() {
		return 0;
	}

	public void setGolden_count(int pCount) {
	}
}

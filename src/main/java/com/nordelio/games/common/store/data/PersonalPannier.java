package com.nordelio.games.common.store.data;

// TODO(issue 5): a prop the player owns: id, account id, product id, count.
public class PersonalPannier {

	public PersonalPannier(final String[] data) throws Exception {
	}

	public String getProduct_id() {
		return null;
	}

	public int getProduct_count() {
		return 0;
	}

	public void setProduct_count(int pCount) {
	}
}

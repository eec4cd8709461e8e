package com.nordelio.games.common.store.data;

// TODO(issue 5): a sale record.
public class Store {

	public String getId() {
		return null;
	}

	public String getProduct_id() {
		return null;
	}

	public int getTotal_count() {
		return 0;
	}

	public void setTotal_count(int pCount) {
	}

	public int getSaled_count() {
		return 0;
	}

	public void setSaled_count(int pCount) {
	}
}

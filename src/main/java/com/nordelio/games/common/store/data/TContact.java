package com.nordelio.games.common.store.data;

import java.util.List;

// TODO(issue 5): a contact and its phone numbers.
public class TContact {

	public void setCid(String pCid) {
	}

	public void setDisplayName(String pDisplayName) {
	}

	public List<TContactData> getPhoneList() {
		return null;
	}
}

/*
 * Collects a phone contact's id, name and numbers; the number list starts empty and is filled
 * through getPhoneList, since no setter replaces it.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;
import java.util.List;

/** A contact of the phone and its numbers. */
public class TContact {

	private String cid;
	private String displayName;
	private final List<TContactData> phoneList = new ArrayList<TContactData>();

	public void setCid(String pCid) {
		cid = pCid;
	}

	public void setDisplayName(String pDisplayName) {
		displayName = pDisplayName;
	}

	public List<TContactData> getPhoneList() {
		return phoneList;
	}
}

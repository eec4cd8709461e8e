package com.nordelio.games.common.store.data;

// TODO(issue 5): one phone number of a contact.
public class TContactData {

	public TContactData(int pIndex, String pPhoneType, String pNumber) {
	}
}

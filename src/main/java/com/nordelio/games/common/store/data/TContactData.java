package com.nordelio.games.common.store.data;

/** One phone number of a contact: its place in the contact's list, its type and the number. */
public class TContactData {

	private int index;
	private String phoneType;
	private String number;

	public TContactData(int pIndex, String pPhoneType, String pNumber) {
		index = pIndex;
		phoneType = pPhoneType;
		number = pNumber;
	}
}

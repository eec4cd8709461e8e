package com.nordelio.games.common.store.data;

import java.util.List;

// TODO(issue 5): the account table; row 0 is the player.
public class PersonalAccountTable {

	public List<PersonalAccount> getPersonalAccountList() {
		return null;
	}

	public void write() throws Exception {
	}
}

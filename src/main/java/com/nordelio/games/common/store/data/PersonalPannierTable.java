package com.nordelio.games.common.store.data;

import java.util.List;

// TODO(issue 5): the player's props.
public class PersonalPannierTable {

	public List<PersonalPannier> getPersonalPannierList() {
		return null;
	}

	public void write() throws Exception {
	}
}

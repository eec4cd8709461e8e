/*
 * Binds the props file under GAME_PATH to PersonalPannier rows through BaseTable's load, reset and
 * write.
 */
package com.nordelio.games.common.store.data;

import java.util.List;

/** The player's props (TPersonalPannier.txt). */
public class PersonalPannierTable extends BaseTable<PersonalPannier> {

	public PersonalPannierTable() {
		super(TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "TPersonalPannier.txt",
				PersonalPannier.LIST_ITEM_COUNT);
	}

	@Override
	protected PersonalPannier newRow(String[] pData) throws Exception {
		return new PersonalPannier(pData);
	}

	/**
	 * Returns the live list, so rows added to it are kept by the next write().
	 */
	public List<PersonalPannier> getPersonalPannierList() {
		return mRows;
	}
}

package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.List;

/** The accounts (TPersonalAccount.txt); row 0 is the player. */
public class PersonalAccountTable extends BaseTable<PersonalAccount> {

	public PersonalAccountTable() {
		super(TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "TPersonalAccount.txt",
				PersonalAccount.LIST_ITEM_COUNT);
	}

	@Override
	protected PersonalAccount newRow(String[] pData) throws Exception {
		return new PersonalAccount(pData);
	}

	public List<PersonalAccount> getPersonalAccountList() {
		return mRows;
	}

	/** Takes the stored values into the rows in memory, which the screens hold on to. */
	public void reload() throws Exception {
		String[] lines = Utils.readFile(mPath);
		for (int i = 0; i < mRows.size() && i < lines.length; i++) {
			mRows.get(i).read(Utils.getSplitData(lines[i], mItemCount));
		}
	}
}

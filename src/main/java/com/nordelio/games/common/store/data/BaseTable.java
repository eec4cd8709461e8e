package com.nordelio.games.common.store.data;

import android.content.Context;

import com.nordelio.games.common.store.io.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A store table kept in a text file: one row a line, its fields joined by TablePath.SEPARATOR_ITEM.
 * Its first data is the asset of the same name under store/.
 */
public abstract class BaseTable<T> {
	private static final String FIRST_DATA_PATH = "store/";

	protected final ArrayList<T> mRows = new ArrayList<T>();
	protected final String mPath;
	protected final int mItemCount;

	protected BaseTable(String pPath, int pItemCount) {
		mPath = pPath;
		mItemCount = pItemCount;
	}

	/** A row from its fields; throws on a wrong field count or value. */
	protected abstract T newRow(String[] pData) throws Exception;

	public void load() throws Exception {
		read(Utils.readFile(mPath));
	}

	/** Writes the first data over the stored rows. */
	public void reset(Context pContext) throws Exception {
		String name = mPath.substring(mPath.lastIndexOf(TablePath.SEPARATOR_PATH) + 1);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				pContext.getAssets().open(FIRST_DATA_PATH + name), StandardCharsets.UTF_8));
		try {
			read(in.lines().toArray(String[]::new));
		} finally {
			in.close();
		}
		write();
	}

	public void write() throws Exception {
		Utils.writeFile(mPath, Utils.toRows(mRows));
	}

	private void read(String[] pLines) throws Exception {
		mRows.clear();
		for (String line : pLines) {
			mRows.add(newRow(Utils.getSplitData(line, mItemCount)));
		}
	}
}

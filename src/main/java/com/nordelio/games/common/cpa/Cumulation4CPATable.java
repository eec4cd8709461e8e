package com.nordelio.games.common.cpa;

import android.content.Context;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The points the offer walls gave and not yet turned into gold (mTotalScore4CPA), and each wall's
 * last reading of its own running count: record 0 UU, 1 Tapjoy, 2 JuZi. Kept in the game's folder:
 * the total on the first line, then one record a line.
 */
public class Cumulation4CPATable {
	private static final int RECORD_COUNT = 3;

	public int mTotalScore4CPA;
	public List<Record> mCumuationRecords = new ArrayList<Record>();

	public Cumulation4CPATable() {
		for (int i = 0; i < RECORD_COUNT; i++) {
			mCumuationRecords.add(new Record());
			mCumuationRecords.get(i).setmId(i);
		}
	}

	private static String getPath() {
		return TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "TCumulation4CPA.txt";
	}

	public void load(Context pContext) throws Exception {
		if (Utils.isFileExist(getPath())) {
			String[] rows = Utils.readFile(getPath());
			mTotalScore4CPA = Integer.parseInt(rows[0]);
			for (int i = 1; i < rows.length; i++) {
				Record record = new Record(Utils.getSplitData(rows[i], Record.LIST_ITEM_COUNT));
				mCumuationRecords.set(record.mId, record);
			}
		}
	}

	public void write(Context pContext) throws Exception {
		String[] rows = new String[RECORD_COUNT + 1];
		rows[0] = String.valueOf(mTotalScore4CPA);
		System.arraycopy(Utils.toRows(mCumuationRecords), 0, rows, 1, RECORD_COUNT);
		Utils.writeFile(getPath(), rows);
	}

	/** Takes a wall's running count of points: what it gained since its last reading goes to the total. */
	public void updatePoints(Context pContext, int pId, int pPoints) throws Exception {
		load(pContext);
		Record record = mCumuationRecords.get(pId);
		mTotalScore4CPA = Math.max(0, mTotalScore4CPA + pPoints - record.mValue);
		record.mValue = pPoints;
		write(pContext);
	}

	public static class Record {
		public static final int LIST_ITEM_COUNT = 2;

		private int mId;
		private int mValue;

		public Record() {
		}

		public Record(final String[] data) throws Exception {
			mId = Integer.parseInt(data[0]);
			mValue = Integer.parseInt(data[1]);
		}

		public int getmValue() {
			return mValue;
		}

		public void setmId(int pId) {
			mId = pId;
		}

		public void setmValue(int pValue) {
			mValue = pValue;
		}

		@Override
		public String toString() {
			return mId + TablePath.SEPARATOR_ITEM + mValue;
		}
	}
}

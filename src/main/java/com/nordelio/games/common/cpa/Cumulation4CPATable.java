package com.nordelio.games.common.cpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// TODO(issue 7): the points each offer wall gave (0 UU, 1 Tapjoy, 2 JuZi) and their total.
public class Cumulation4CPATable {
	public int mTotalScore4CPA;
	public List<Record> mCumuationRecords = new ArrayList<Record>();

	public void load(Context pContext) throws Exception {
	}

	public void write(Context pContext) throws Exception {
	}

	public static class Record {

		public int getmValue() {
			return 0;
		}

		public void setmId(int pId) {
		}

		public void setmValue(int pValue) {
		}
	}
}

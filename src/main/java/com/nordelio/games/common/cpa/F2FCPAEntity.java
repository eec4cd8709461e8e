package com.nordelio.games.common.cpa;

import com.nordelio.games.common.base.ExtraInfo;

import java.util.ArrayList;

/** The offer-wall configuration: its update time and each wall's id (name) and switch (value). */
public class F2FCPAEntity {
	public String mUpdateTime;
	public ArrayList<ExtraInfo> mExtraInfo = new ArrayList<ExtraInfo>();
}

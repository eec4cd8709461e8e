package com.nordelio.games.common.cpa;

import com.nordelio.games.common.base.ExtraInfo;

import java.util.ArrayList;

// TODO(issue 7): the offer-wall configuration: update time and each wall's id and switch.
public class F2FCPAEntity {
	public String mUpdateTime;
	public ArrayList<ExtraInfo> mExtraInfo = new ArrayList<ExtraInfo>();
}

package com.nordelio.games.common.base;

// TODO(issue 6): an intent extra of a store link.
public class ExtraInfo {
	public String mExtraName;
	public String mExtraValue;
}

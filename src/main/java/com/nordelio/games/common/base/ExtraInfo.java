package com.nordelio.games.common.base;

import java.io.Serializable;

/** An extra of an intent that opens a store (name and value), or its data when the name is empty. */
public class ExtraInfo implements Serializable {
	public static final long serialVersionUID = 1L;
	public String mExtraName;
	public String mExtraValue;
}

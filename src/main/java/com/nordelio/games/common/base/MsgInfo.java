package com.nordelio.games.common.base;

import java.io.Serializable;

/** A push message's title and text in one language. */
public class MsgInfo implements Serializable {
	public static final long serialVersionUID = 1L;
	public String mTitle;
	public String mContent;

	public MsgInfo(String pTitle, String pContent) {
		mTitle = pTitle;
		mContent = pContent;
	}
}

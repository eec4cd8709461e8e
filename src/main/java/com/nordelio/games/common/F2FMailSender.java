package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 5): the invite mail and its two request codes.
public class F2FMailSender {
	public static final int SEND_IN_MAINMENU = 1001;
	public static final int SEND_IN_GAME = 1002;

	public static void setMail(F2FGameActivity pContext, int pRequestCode) {
	}
}

package com.nordelio.games.common.res;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 7): SMS purchase through SmsManager and the "lab.sodino.sms.send" broadcast.
public class SMSConst {
	public static int SMS_STATUS = 0;

	public static void sendMSM(F2FGameActivity pContext) {
	}
}

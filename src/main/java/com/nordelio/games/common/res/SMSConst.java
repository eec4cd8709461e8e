package com.nordelio.games.common.res;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * The SMS purchase: sendMSM shows the waiting dialog (19) and sends the purchase message; the
 * broadcast "lab.sodino.sms.send" tells F2FGameActivity's receiver the result, which it keeps in
 * SMS_STATUS (0 sent, 1 failed).
 */
public class SMSConst {
	private static final String SMS_NUMBER = "00000";
	private static final String SMS_TEXT = "F2F";
	public static int SMS_STATUS = 0;

	public static void sendMSM(F2FGameActivity pContext) {
		pContext.showMsgDialog(19);
		PendingIntent sent = PendingIntent.getBroadcast(pContext, 0, new Intent("lab.sodino.sms.send"), 0);
		SmsManager.getDefault().sendTextMessage(SMS_NUMBER, null, SMS_TEXT, sent, null);
	}
}

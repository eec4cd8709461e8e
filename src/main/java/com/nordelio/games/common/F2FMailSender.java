package com.nordelio.games.common;

import android.content.Intent;

import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * The mail that invites a friend to the game. Its request code tells F2FGameActivity.onActivityResult
 * which reward to give: the exit dialog's (SEND_IN_MAINMENU) or a run's (SEND_IN_GAME).
 */
public class F2FMailSender {
	public static final int SEND_IN_MAINMENU = 1001;
	public static final int SEND_IN_GAME = 1002;

	public static void setMail(F2FGameActivity pContext, int pRequestCode) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, pContext.getString(R.string.mail_invite_subject));
		mail.putExtra(Intent.EXTRA_TEXT,
				pContext.getString(R.string.mail_invite_text, "market://details?id=" + pContext.getPackageName()));
		pContext.startActivityForResult(Intent.createChooser(mail, pContext.getString(R.string.mail_invite_subject)),
				pRequestCode);
	}
}

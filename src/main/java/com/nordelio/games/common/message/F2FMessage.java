package com.nordelio.games.common.message;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * A message waiting in F2FGameActivity.mMessageQueue: the string resource it shows and the scene
 * it shows on (UNDEFINED = any).
 */
public class F2FMessage {
	public F2FGameActivity.Status showInSceneStatus;
	public int messageId;
}

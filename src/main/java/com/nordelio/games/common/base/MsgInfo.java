package com.nordelio.games.common.base;

// TODO(issue 6): a push message's texts in one language.
public class MsgInfo {
}

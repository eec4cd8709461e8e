package com.nordelio.games.common.base;

// TODO(issue 6): a brand's app store and how to open it.
public class BaseStoreAppEntity {
	public String marketName;
}

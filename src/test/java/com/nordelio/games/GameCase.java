package com.nordelio.games;

import com.nordelio.games.res.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test that plays the game through a GameDriver, from the statics a new process has; the game stops after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected GameDriver game = new GameDriver(null);

	@Before
	public void newProcess() {
		GameDriver.newProcess();
	}

	@After
	public void stopGame() {
		game.stop();
	}

	protected boolean musicPlaying() {
		return game.activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying();
	}
}

package com.nordelio.games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays it from a script: system property "script", one command a step,
 * separated by ';' or new lines: wait S, tap X Y, hold X Y S (camera coordinates, 800x480),
 * key NAME (e.g. BACK), tilt X (an accelerometer reading), dump, notification N (opens the N-th notification),
 * click TEXT, type TEXT, return (from another app), pause, resume, ringer silent|normal, restart.
 * "-Dnetwork=off" starts it with no network. GameDriver starts the company's server (stand-in) with the game.
 * It prints every state change, every activity or service started, every toast and every notification; with no
 * script it waits for the main menu and dumps it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

	@Test
	public void run() {
		GameDriver game = new GameDriver(System.out);
		String script = System.getProperty("script", "");
		game.network = !"off".equals(System.getProperty("network"));
		game.start();
		if (script.trim().isEmpty()) {
			game.waitForMainMenu();
			game.dump();
		}
		for (String command : script.split("[;\n]")) {
			if (!command.trim().isEmpty()) {
				System.out.println("> " + command.trim());
				game.execute(command);
			}
		}
		game.stop();
	}
}

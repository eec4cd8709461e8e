/*
 * Holds the settings in two nested holders, one for the screen's width, height and orientation and
 * one for the level files' count, format, path and images; of these, only the level's format and
 * path can be read back.
 */
package com.nordelio.games.motorcycle.level;

/**
 * The contents of GameSettings.xml: the screen and where the level files lie.
 */
public class GameSettings {
	/**
	 * Both holders are made here and have no setter, so getScreen and getLevel always return the
	 * same objects, which a reader fills through their setters.
	 */
	private Screen screen = new Screen();
	private Level level = new Level();

	public Screen getScreen() {
		return screen;
	}

	public Level getLevel() {
		return level;
	}

	public static class Screen {
		private int width;
		private int height;
		private String orientation;

		public void setWidth(int pWidth) {
			width = pWidth;
		}

		public void setHeight(int pHeight) {
			height = pHeight;
		}

		public void setOrientation(String pOrientation) {
			orientation = pOrientation;
		}
	}

	public static class Level {
		private int count;
		private String format;
		private String path;
		private String images;

		public void setCount(int pCount) {
			count = pCount;
		}

		public String getFormat() {
			return format;
		}

		public void setFormat(String pFormat) {
			format = pFormat;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String pPath) {
			path = pPath;
		}

		public void setImages(String pImages) {
			images = pImages;
		}
	}
}

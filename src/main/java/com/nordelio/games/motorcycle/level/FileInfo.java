package com.nordelio.games.motorcycle.level;

/**
 * A file that a level names, with its size in pixels where it has one.
 */
public class FileInfo {
	private String src;
	private int width;
	private int height;

	public String getSrc() {
		return src;
	}

	public void setSrc(String pSrc) {
		src = pSrc;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int pWidth) {
		width = pWidth;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int pHeight) {
		height = pHeight;
	}
}

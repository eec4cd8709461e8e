package com.nordelio.games.motorcycle.level;

import java.util.ArrayList;
import java.util.List;

/**
 * One level file: its size, the parallax maps in file order and the ground data file.
 */
public class LevelInfo {
	private int width;
	private int height;
	private List<FileInfo> maps = new ArrayList<FileInfo>();
	private FileInfo ground = new FileInfo();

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

	public List<FileInfo> getMaps() {
		return maps;
	}

	public FileInfo getGround() {
		return ground;
	}
}

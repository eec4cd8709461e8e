package com.nordelio.games.common.store.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nordelio.games.common.store.data.TablePath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

/**
 * File helpers of the tables. Paths are relative to the external storage directory; a table file
 * holds one row a line.
 */
public class Utils {

	public static File getFile(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath);
	}

	public static void createDir(String pPath) throws Exception {
		File dir = getFile(pPath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
	}

	/** true when the file did not exist and was created. */
	public static boolean createFile(String pPath) throws Exception {
		File file = getFile(pPath);
		createDir(pPath.substring(0, pPath.lastIndexOf(TablePath.SEPARATOR_PATH) + 1));
		return file.createNewFile();
	}

	public static boolean isFileExist(String pPath) {
		return getFile(pPath).isFile();
	}

	public static boolean isDirectoryExist(String pPath) throws Exception {
		return getFile(pPath).isDirectory();
	}

	public static void deleteFile(String pPath) throws Exception {
		getFile(pPath).delete();
	}

	public static String[] readFile(String pPath) throws Exception {
		List<String> lines = Files.readAllLines(getFile(pPath).toPath(), StandardCharsets.UTF_8);
		lines.removeIf(String::isEmpty);
		return lines.toArray(new String[0]);
	}

	/** The fields of a row; the last of pCount fields keeps the rest of the line. */
	public static String[] getSplitData(String pLine, int pCount) throws Exception {
		return pLine.split(Pattern.quote(TablePath.SEPARATOR_ITEM), pCount);
	}

	public static void writeFile(String pPath, String[] pLines) throws Exception {
		createFile(pPath);
		Files.write(getFile(pPath).toPath(), java.util.Arrays.asList(pLines), StandardCharsets.UTF_8);
	}

	/** The rows of a table file split into their fields; none when there is no file yet. */
	public static java.util.List<String[]> readTable(String pPath, int pCount) throws Exception {
		java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
		if (isFileExist(pPath)) {
			for (String line : readFile(pPath)) {
				rows.add(getSplitData(line, pCount));
			}
		}
		return rows;
	}

	/** The rows of a table, one toString() each. */
	public static String[] toRows(java.util.Collection<?> pItems) {
		String[] rows = new String[pItems.size()];
		int i = 0;
		for (Object item : pItems) {
			rows[i++] = item.toString();
		}
		return rows;
	}

	public static Bitmap loadBitmapFromAssets(Context pContext, String pAssetPath) throws Exception {
		InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}

package com.nordelio.games.common.res;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Moves the downloaded promotion and apk files between their folders on the external storage. */
public class F2FFile {

	/** Moves a file, replacing the target. */
	public static void cutFile(String pFrom, String pTo) throws IOException {
		File to = Utils.getFile(pTo);
		to.getParentFile().mkdirs();
		Files.move(Utils.getFile(pFrom).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Copies every file of the temp folder into the use folder. */
	public static void copyFileFromTemp(String pTempDir, String pUseDir) throws IOException {
		File[] files = Utils.getFile(pTempDir).listFiles();
		Utils.getFile(pUseDir).mkdirs();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					Files.copy(file.toPath(), Utils.getFile(pUseDir + file.getName()).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	public static void inizillie() throws Exception {
		Utils.createDir(TablePath.T_PROMOTION_TEMP_PATH);
		Utils.createDir(TablePath.T_PROMOTION_USE_PATH);
	}

	public static void inizillieMoreGameApk() throws Exception {
		Utils.createDir(TablePath.T_MORE_GAME_APK_TEMP_PATH);
		Utils.createDir(TablePath.T_MORE_GAME_APK_USE_PATH);
	}
}

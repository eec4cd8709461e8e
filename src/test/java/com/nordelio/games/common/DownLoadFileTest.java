/*
 * Checks DownLoadFile against a local CompanyServer that is started before each test and stopped
 * after it. In a resumed download, the bytes already in the temp file are kept, the server's bytes
 * from that offset on are added after them, and the finished file is moved to its use path. A file
 * the server does not have returns false and leaves no temp file behind.
 */
package com.nordelio.games.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.server.CompanyServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The downloads the promotions and more games rest on: an apk goes on where a broken download stopped. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadFileTest {
	private static final String APK = "http://127.0.0.1:18080/f2fpromtionservice/apk/racer.apk";
	private CompanyServer mServer;

	@Before
	public void startServer() throws IOException {
		// The server serves CompanyServer.DATA, the same folder the expected apk bytes are read
		// from, so the two can be compared byte for byte.
		mServer = CompanyServer.start(CompanyServer.DATA);
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	@Test
	public void aBrokenDownloadFetchesOnlyTheRestAndMovesTheWholeFile() throws Exception {
		byte[] apk = Files.readAllBytes(new File(CompanyServer.DATA, "apk/racer.apk").toPath());
		// The 100 'x' bytes play the part an interrupted download already wrote; they differ from
		// the apk's bytes, so finding them in the result proves they were kept, not fetched again.
		byte[] begun = new byte[100];
		Arrays.fill(begun, (byte) 'x');
		Utils.createDir("/f2fgames/apk/temp/");
		Files.write(Utils.getFile("/f2fgames/apk/temp/racer.apk").toPath(), begun);
		DownLoadFile.downloadBreakpoint(APK, "/f2fgames/apk/temp/racer.apk", "/f2fgames/apk/use/racer.apk");
		// The expected file has the apk's length: the 100 kept bytes, then the apk from offset 100
		// on. For example, a 5000-byte apk gives 100 'x' bytes followed by its bytes 100 to 4999.
		byte[] expected = Arrays.copyOf(begun, apk.length);
		System.arraycopy(apk, 100, expected, 100, apk.length - 100);
		assertArrayEquals(expected, Files.readAllBytes(Utils.getFile("/f2fgames/apk/use/racer.apk").toPath()));
		// Once the file is moved, no temp copy may be left.
		assertFalse(Utils.isFileExist("/f2fgames/apk/temp/racer.apk"));
	}

	@Test
	public void aFileTheServerLacksIsNoDownload() throws Exception {
		// The path now names a file the server lacks.
		assertFalse(DownLoadFile.downLoadFile(APK.replace("racer", "nothing"), "/f2fgames/promotion/temp/nothing.apk"));
		assertFalse(Utils.isFileExist("/f2fgames/promotion/temp/nothing.apk"));
	}
}

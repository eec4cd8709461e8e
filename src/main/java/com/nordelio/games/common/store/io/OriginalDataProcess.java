package com.nordelio.games.common.store.io;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a table into one AES-128 encrypted string and back, for the copy kept in shared
 * preferences when there is no external storage.
 */
public class OriginalDataProcess {
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"f2f-table-key-16".getBytes(StandardCharsets.UTF_8), "AES");

	public static String Strings2AES128(String[] pRows) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		byte[] data = cipher.doFinal(String.join("\n", pRows).getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String[] AES1282Strings(String pData) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		byte[] data = cipher.doFinal(Base64.decode(pData, Base64.NO_WRAP));
		return new String(data, StandardCharsets.UTF_8).split("\n");
	}
}

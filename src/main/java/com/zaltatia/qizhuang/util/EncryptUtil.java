package com.zaltatia.qizhuang.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts fields the app sends (the phone number).
 * Scheme: AES/ECB/PKCS5Padding, key = the 16 UTF-8 bytes of KEY, input as UTF-8,
 * output standard Base64 without line breaks. The server decodes Base64 and decrypts with the
 * same key.
 */
public final class EncryptUtil {
	private static final String KEY = "qizhuang20150901";

	public static String encrypt(String text) throws Exception {
		// ECB takes no IV, so the same text always encrypts to the same output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Sixteen key bytes select AES-128; a key of another length makes init throw.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}

package com.seltadex.common;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key taken from the SHA-256 of the seed; the cipher text travels as Base64.
 */
public class SimpleCrypto {
	public static String encrypt(String seed, String cleartext) throws Exception {
		return Base64.encodeBytes(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(cleartext.getBytes("UTF-8")));
	}

	/**
	 * The empty text of an absent preference gives no value back.
	 */
	public static String decrypt(String seed, String encrypted) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(encrypted)), "UTF-8");
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}

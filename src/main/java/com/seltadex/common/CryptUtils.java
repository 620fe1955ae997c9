/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex digits, or
 * null when the MD5 algorithm is unavailable; a null str throws at getBytes.
 */
package com.seltadex.common;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtils {

	public static String md5(String str) {
		MessageDigest md = null;
		String result = null;

		try {
			md = MessageDigest.getInstance("MD5");

			try {
				md.update(str.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				md.update(str.getBytes());
			}

			byte[] messageDigest = md.digest();
			// Signum 1 keeps the value non-negative, but toString drops leading zeros, so a digest
			// starting with byte 0x0a gives 31 digits and the loop prepends one "0".
			BigInteger number = new BigInteger(1, messageDigest);

			// 16진수 스트링으로 변환(fill zero)
			result = number.toString(16);
			while (result.length() < 32)
				result = "0" + result;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

}

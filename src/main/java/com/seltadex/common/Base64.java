/*
 * Encodes bytes to, and decodes text from, standard padded Base64 through java.util.Base64.
 */
package com.seltadex.common;

public class Base64 {
	public static String encodeBytes(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}

package com.seltadex.common;

import java.nio.charset.StandardCharsets;

/**
 * Request values travel to the server as Base64 of their UTF-8 bytes.
 */
public class RFBase64 {
	public static String encode(String text) {
		return Base64.encodeBytes(text.getBytes(StandardCharsets.UTF_8));
	}
}

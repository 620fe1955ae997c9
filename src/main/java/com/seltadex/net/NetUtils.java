package com.seltadex.net;

import com.seltadex.common.RFEnvironment;

public class NetUtils {
	/**
	 * An http(s) address stays as it is; anything else is a path on the image server.
	 */
	public static String getUrl(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return RFEnvironment.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
	}
}

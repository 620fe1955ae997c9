/*
 * Sends HTTP requests with Apache HttpClient and returns the response body as a String. Each of
 * the four request methods builds a fresh DefaultHttpClient set to HTTP/1.1 with TIME_OUT as both
 * connect and read timeout, reads the body as UTF-8 line by line, and catches any exception, so a
 * failed request yields an empty string. The methods that take param treat it as alternating names
 * and values. execute is the entry point for the Sp_ classes: it prefixes a base URL to a relative
 * endpoint and hands POST requests to httpPost. No state is shared between calls apart from the
 * static constants.
 */
package com.seltadex.net;

import android.content.Context;

import com.seltadex.common.RFLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetManager {

/*******************************************************************************************************************************
 * 通信Method-Type
 ******************************************************************************************************************************/
	public enum NetType {
		GET,
		POST,
		JSON,
	}

	/******************************************************************************************************************************
	 * 通信パラメータ用構文
	 *****************************************************************************************************************************/
	public static final String PARAMETER = "parameter";

/*******************************************************************************************************************************
 * 共通定数
 ******************************************************************************************************************************/
	public static final int RESULT_SUCCESS = 1;

	/**
	 * 20,000 ms, applied both as the connection timeout and as the socket read timeout of every
	 * request below.
	 */
	public static final int TIME_OUT = 1000 * 20;// 20秒
	public static final String DEFAULT = "default";

	/**
	 * Fallback result code the Sp_ parsers pass when a reply has no result key, and the initial
	 * result in Sp_Header.
	 */
	public static final int DB_ERROR = -999;
	public static final int DB_NODATA = -60;

/*******************************************************************************************************************************
 * 通信に関するメソッド
 ******************************************************************************************************************************/
	public static String execute(String search, NetType kind, Context cnx, String... param) {
		// Stays empty unless a POST returns a body, and callers then fail when they parse it as
		// JSON.
		String res = "";
		try {
			switch (kind) {
				case GET:
					break;
				case POST:
					// The base comes from the system property quizsun.api.url, or a built-in
					// default if it is not set. search is appended as is, so endpoints are
					// relative paths ending in ?, such as Apps/Apps.jsp?. param passes straight
					// through as alternating names and values.
					res = httpPost(System.getProperty("quizsun.api.url", "http://203.0.113.21:8080/") + search, param);
					break;
			}
			// The pattern holds literal backslashes, so this rewrites the two-character escapes
			// \r\n inside the JSON text to \n. For example, the body text a\r\nb becomes a\nb,
			// which a JSON parser later reads as a single line feed.
			res = res.replace("\\r\\n", "\\n");
		} catch (Exception e) {
		}
		return res;
	}

/*******************************************************************************************************************************
 * HTTP通信
 ******************************************************************************************************************************/
	public static String httpGet(String URL, String... param) {
		String res = "";
		// Records whether at least one pair was encoded, so that the trailing & below is added
		// only then.
		boolean add = false;
		try {
			String data = "";
			HttpClient client = new DefaultHttpClient();
			HttpParams hp = client.getParams();
			hp.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

			HttpConnectionParams.setConnectionTimeout(hp, TIME_OUT);
			HttpConnectionParams.setSoTimeout(hp, TIME_OUT);

			// Pairs are read as param[2i] and param[2i+1], and length/2 rounds down, so an odd
			// last element is ignored. Example: {"a","1","b","x y"} gives a=1&b=x+y, and the step
			// below makes it a=1&b=x+y&.
			for (int i = 0; i < param.length / 2; i++) {
				add = true;
				if (i > 0) {
					data += "&";
				}
				data += URLEncoder.encode(param[(i * 2)], "UTF-8") + "=" + URLEncoder.encode(param[(i * 2) + 1], "UTF-8");
			}
			if (add) {
				data += "&";
			}
			// The query is appended directly to URL with no separator, so URL must already end in
			// ? or & for the pairs to be read as parameters.
			RFLog.writeLog(URL + data);
			HttpGet get = new HttpGet(URL + data);
			HttpResponse responseGet = client.execute(get);
			HttpEntity resEntityGet = responseGet.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(resEntityGet.getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			// readLine strips line terminators and the lines are joined with nothing between them,
			// so a multi-line body comes back as one line.
			while (true) {
				String sResponse = reader.readLine();
				if (sResponse == null) {
					break;
				}
				s.append(sResponse);
			}
			res = s.toString();
			reader.close();

		} catch (Exception e) {

		}
		return res;
	}

	public static String httpSimpleGet(String URL) {
		// Defaults to joining lines with no separator.
		return httpSimpleGet(URL,false);
	}

	public static String httpSimpleGet(String URL, boolean cr) {
		String res = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpParams hp = client.getParams();
			hp.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

			HttpConnectionParams.setConnectionTimeout(hp, TIME_OUT);
			HttpConnectionParams.setSoTimeout(hp, TIME_OUT);

			RFLog.writeLog(URL);
			HttpGet get = new HttpGet(URL);
			HttpResponse responseGet = client.execute(get);
			HttpEntity resEntityGet = responseGet.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(resEntityGet.getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			while (true) {
				String sResponse = reader.readLine();
				if (sResponse == null) {
					break;
				}
				s.append(sResponse);
				// With cr true every line, including the last, gets a trailing \n.
				if(cr) {
					s.append("\n");
				}
			}
			res = s.toString();
			reader.close();

		} catch (Exception e) {

		}
		return res;
	}

	public static String httpPost(String URL, String... param) {
		String res = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpParams hp = client.getParams();
			hp.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

			HttpConnectionParams.setConnectionTimeout(hp, TIME_OUT);
			HttpConnectionParams.setSoTimeout(hp, TIME_OUT);

			HttpPost post = new HttpPost(URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Same pairing as httpGet: an odd trailing element is dropped, and an empty or
			// one-element param gives an empty form body.
			for (int i = 0; i < param.length / 2; i++) {
				params.add(new BasicNameValuePair(param[(i * 2)], param[(i * 2) + 1]));
			}

			// Form-encodes the pairs in UTF-8, so values are escaped here and callers pass them
			// raw or already Base64-encoded.
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(ent);

			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			while (true) {
				String sResponse = reader.readLine();
				if (sResponse == null) {
					break;
				}
				s.append(sResponse);
			}
			// trim drops leading and trailing whitespace from the joined body; httpGet returns its
			// body untrimmed.
			res = s.toString().trim();
			reader.close();

		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Sends the same request as httpPost. With isLineBreak a \n follows each line, so inner line
	 * breaks survive and only the last one is removed by the final trim.
	 */
	public static String httpSimplePost(String URL, boolean isLineBreak, String... param) {
		String res = "";
		try {
			HttpClient client = new DefaultHttpClient();
			HttpParams hp = client.getParams();
			hp.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

			HttpConnectionParams.setConnectionTimeout(hp, TIME_OUT);
			HttpConnectionParams.setSoTimeout(hp, TIME_OUT);

			HttpPost post = new HttpPost(URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for (int i = 0; i < param.length / 2; i++) {
				params.add(new BasicNameValuePair(param[(i * 2)], param[(i * 2) + 1]));
			}

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(ent);

			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			while (true) {
				String sResponse = reader.readLine();
				if (sResponse == null) {
					break;
				}
				if(isLineBreak) {
					s.append(sResponse + "\n");
				}else {
					s.append(sResponse);
				}
			}
			res = s.toString().trim();

		} catch (Exception e) {
		}
		return res;
	}

}

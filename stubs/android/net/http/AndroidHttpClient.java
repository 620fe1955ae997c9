// Stand-in for Android's AndroidHttpClient, gone from the platform: httpclient's DefaultHttpClient
// does the work.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;

public class AndroidHttpClient extends DefaultHttpClient {
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		client.getParams().setParameter("http.useragent", userAgent);
		return client;
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}

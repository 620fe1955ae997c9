// Stand-in for the Tapjoy SDK: no Tapjoy service here, so connecting always fails.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		listener.onConnectFailure();
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		listener.onSpendCurrencyResponseFailure("not connected");
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}

// Stand-in for the TNK Factory ad SDK: no TNK service here. The more-apps offer fails, the offer
// list is an empty window with its title, there is no video ad, and the point balance starts at 0;
// withdrawing hands it over and zeroes it.
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class TnkSession {
	public static int points = 0;

	public static void setUserName(Context context, String userName) {
	}

	public static void prepareVideoAd(Activity activity, String placement, VideoAdListener listener, boolean repeat) {
		listener.onFailure(-1);
	}

	public static boolean hasVideoAd(Context context, String placement) {
		return false;
	}

	public static void showVideoAd(Activity activity, String placement) {
	}

	public static void requestPayForInstalls(Context context, boolean showProgress, ServiceCallback callback) {
		callback.onReturn(context, null);
	}

	public static void withdrawPoints(Context context, String description, boolean showProgress, ServiceCallback callback) {
		Integer balance = points;
		points = 0;
		callback.onReturn(context, balance);
	}

	public static void showAdList(Activity activity, String title) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(title);
		dialog.show();
	}

	public static void showMoreAppsWithButtons(Activity activity, String title, String cancel, String exit, TnkAdListener listener) {
		listener.onFailure(-1);
	}
}

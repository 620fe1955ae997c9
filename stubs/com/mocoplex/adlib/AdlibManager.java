// Stand-in for the Adlib ad SDK's manager: no ad server here, so the banner container stays
// empty and every full-screen ad request answers 8526, no ad.
package com.mocoplex.adlib;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

public class AdlibManager {
	public static final int NO_AD = 8526;

	public void onCreate(Context context) {
	}

	public void setAdsContainer(ViewGroup container) {
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void onDestroy(Context context) {
	}

	public void loadFullInterstitialAd(Context context, Handler handler) {
		handler.sendEmptyMessage(NO_AD);
	}
}

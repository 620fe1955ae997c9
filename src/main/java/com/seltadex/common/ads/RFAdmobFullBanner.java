/*
 * Each show call starts a load, and the ad is displayed from the load callback, so it appears
 * whenever loading finishes rather than when show returns. A failed load is reported to the
 * listener as onFail if one is set. With no listener set, the failure is dropped.
 */
package com.seltadex.common.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One full-screen ad, shown as soon as it loads; the listener hears onFail when none comes.
 */
public class RFAdmobFullBanner {
	private InterstitialAd mInterstitialAd;
	private OnRFAdmobFullBannerListener mOnRFAdmobFullBannerListener;

	public interface OnRFAdmobFullBannerListener {
		public void onFail();
	}

	public RFAdmobFullBanner(Context context) {
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (mOnRFAdmobFullBannerListener != null) {
					mOnRFAdmobFullBannerListener.onFail();
				}
			}
		});
	}

	public void setOnRFAdmobFullBannerListener(OnRFAdmobFullBannerListener listener) {
		mOnRFAdmobFullBannerListener = listener;
	}

	public void show() {
		mInterstitialAd.loadAd();
	}
}

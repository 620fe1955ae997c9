package com.seltadex.common.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mocoplex.adlib.AdlibManager;

/**
 * Banner in the given layout, and the manager that full-screen ads are asked of.
 */
public class RFAdLib {
	public AdlibManager _amanager;
	private Activity mActivity;

	public RFAdLib(Activity activity, LinearLayout adsLayout) {
		mActivity = activity;
		_amanager = new AdlibManager();
		_amanager.onCreate(activity);
		_amanager.setAdsContainer(adsLayout);
	}

	public void onResume() {
		_amanager.onResume(mActivity);
	}

	public void onPause() {
		_amanager.onPause(mActivity);
	}

	public void onDestroy() {
		_amanager.onDestroy(mActivity);
	}
}

/*
 * Static holder for the billing singleton. init registers a callback and then starts setup, and
 * each later purchase's sku is sent to the server on a new thread. The listener gets onDone with
 * MemberInfo.coin and a message built from the header's count, or onError with 0 when the server
 * call fails. Billing errors pass through with their own code. Listener calls for purchases come
 * on that worker thread, so a listener that touches views must post back itself.
 */
package com.seltadex.common.ads;

import android.app.Activity;

import com.seltadex.common.Utils;
import com.seltadex.googlebilling.RFGoogleBilling;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_SunUpdateCoinInApp;
import com.seltadex.quizsun.info.MemberInfo;

/**
 * Sets up billing and credits a bought product's coins at the server.
 */
public class RFInApp {
	public static RFGoogleBilling mRFGoogleBilling;
	private static OnRFInAppListener mOnRFInAppListener;

	public interface OnRFInAppListener {
		public void onDone(int totalPoint, String msg);
		public void onError(int response);
	}

	public static void setOnRFInAppListener(OnRFInAppListener listener) {
		mOnRFInAppListener = listener;
	}

	public static void init(final Activity activity) {
		mRFGoogleBilling = RFGoogleBilling.getInstence(activity);
		mRFGoogleBilling.setOnRFGoogleBilling(new RFGoogleBilling.OnRFGoogleBilling() {
			@Override
			public void onError(int errorCode) {
				if (mOnRFInAppListener != null) {
					mOnRFInAppListener.onError(errorCode);
				}
			}

			@Override
			public void onSetpuSuccess() {
			}

			@Override
			public void onSuccess(final String sku) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Sp_Header header = new Sp_Header();
						boolean res = Sp_SunUpdateCoinInApp.execute(activity, header, Utils.getDeviceUUID(activity), sku);
						if (mOnRFInAppListener != null) {
							if (res) {
								mOnRFInAppListener.onDone(MemberInfo.coin, header.getTempInt() + "코인 획득.");
							} else {
								mOnRFInAppListener.onError(0);
							}
						}
					}
				}).start();
			}
		});
		mRFGoogleBilling.setup();
	}
}

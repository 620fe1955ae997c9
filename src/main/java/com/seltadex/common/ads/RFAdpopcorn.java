/*
 * Forwards activity events to the Adpopcorn SDK. onResume and onPause open and close its session,
 * newIntent passes the activity's current intent on as a deep link, and show opens the offerwall.
 * pointCheck claims pending points and reports them to the listener only when the count is
 * positive, tagged with a fixed offer name. The context must be an Activity, because the calls
 * that take it cast it.
 */
package com.seltadex.common.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.igaworks.IgawAdpopcorn;
import com.igaworks.IgawCommon;

/**
 * Adpopcorn offerwall: its session follows the activity, deep links are handed on, and unclaimed
 * points go to the listener.
 */
public class RFAdpopcorn {
	private Context mContext;
	private OnRFAdpopcornListener mOnRFAdpopcornListener;

	public interface OnRFAdpopcornListener {
		public void onSuccess(int point, String offerName);
	}

	public RFAdpopcorn(Context context, OnRFAdpopcornListener listener) {
		mContext = context;
		mOnRFAdpopcornListener = listener;
	}

	public void onResume() {
		IgawCommon.startSession((Activity) mContext);
	}

	public void onPause() {
		IgawCommon.endSession();
	}

	public void newIntent() {
		deepPush(((Activity) mContext).getIntent());
	}

	public void deepPush(Intent intent) {
		IgawCommon.passDeepLink((Activity) mContext, intent);
	}

	public void show() {
		IgawAdpopcorn.openOfferWall((Activity) mContext);
	}

	public void pointCheck() {
		int point = IgawAdpopcorn.claimPoints();
		if (point > 0 && mOnRFAdpopcornListener != null) {
			mOnRFAdpopcornListener.onSuccess(point, "[Adpopcorn]");
		}
	}
}

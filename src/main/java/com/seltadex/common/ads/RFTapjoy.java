/*
 * Wraps the Tapjoy SDK to show its offerwall and to turn any currency a user earned there into a
 * reward report. The constructor connects at once; on success it marks the wrapper connected,
 * polls the balance and preloads a placement, so showOffers can often display content immediately.
 * pointCheck reads the balance, spends all of it when positive and passes that amount to the
 * listener. After each placement is shown a fresh one is requested, so one stays preloaded for the
 * next call. The context must be an Activity, because several methods cast it.
 */
package com.seltadex.common.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dorviza.component.RFProgressDialog;
import com.seltadex.common.Utils;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

// 탭조이 처리
public class RFTapjoy implements TJPlacementListener {
	private OnRFTapjoyListener mOnRFTapjoyListener;
	private Context mContext;
	private RFProgressDialog mRFProgressDialog = null;
	/**
	 * Set only by the connect callbacks; while it is false, showOffers shows an error and
	 * pointCheck does nothing.
	 */
	private boolean isConnect;
	/**
	 * Replaced after every display and preloaded at once, so the next showOffers can use it
	 * without a wait.
	 */
	private TJPlacement mTJPlacement;
	
	public interface OnRFTapjoyListener {
		public void onSuccess(int point, String offerName);
	}
	
	public RFTapjoy(Context context, OnRFTapjoyListener onRFTapjoyListener) {
		mContext = context;
		mOnRFTapjoyListener = onRFTapjoyListener;
		
		tapjoyInit();
	}

	private void tapjoyInit() {
		Tapjoy.connect(mContext.getApplicationContext(), "YOUR_TAPJOY_SDK_KEY", null, new TJConnectListener() {
			
			@Override
			public void onConnectSuccess() {
				isConnect = true;
				pointCheck();
				mTJPlacement = new TJPlacement(mContext, "Offerwar", RFTapjoy.this);
				mTJPlacement.requestContent();
			}
			
			@Override
			public void onConnectFailure() {
				isConnect = false;
			}
		});
	}
	
	/** 오퍼월 보여주기 **/
	public void showOffers() {
		if (isConnect == false) {
			showError();
			return;
		} 
		
		// Hides any dialog left from an earlier call first, because the field can track only one
		// progress dialog.
		Utils.progressDialogHide(mContext, mRFProgressDialog);
		mRFProgressDialog = RFProgressDialog.show(mContext, new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The work starts only once the dialog is visible, so the dialog already exists
				// when the listener callbacks below hide it.
				if (mTJPlacement.isContentReady()) {
					mTJPlacement.showContent();
				} else {
					// The preloaded placement is not ready, so a new one is requested whose
					// listener shows the content as soon as it loads instead of waiting for
					// another tap.
					mTJPlacement = new TJPlacement(mContext, "Offerwar", new TJPlacementListener() {
						@Override
						public void onRequestSuccess(TJPlacement placement) {
						}
						
						@Override
						public void onRequestFailure(TJPlacement placement, TJError error) {
							Utils.progressDialogHide(mContext, mRFProgressDialog);
							showError();
						}
						
						@Override
						public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
						}
						
						@Override
						public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
						}
						
						@Override
						public void onContentShow(TJPlacement placement) {
							Utils.progressDialogHide(mContext, mRFProgressDialog);
							// The next placement is preloaded with this object as its listener, so
							// its later content-ready event does not show it automatically.
							mTJPlacement = new TJPlacement(mContext, "Offerwar", RFTapjoy.this);
							mTJPlacement.requestContent();
						}
						
						@Override
						public void onContentReady(TJPlacement placement) {
							placement.showContent();
						}
						
						@Override
						public void onContentDismiss(TJPlacement placement) {
						}
					});
					mTJPlacement.requestContent();
				}
			}
		});
	}
	
	public void pointCheck() {
		if (!isConnect) {
			return ;
		}
		
		// Spending zero leaves the balance as it is and only reports the current total in the
		// callback.
		Tapjoy.spendCurrency(0, new TJSpendCurrencyListener() {
			@Override
			public void onSpendCurrencyResponseFailure(String error) {
			}
			
			@Override
			public void onSpendCurrencyResponse(String currencyName, final int pointTotal) {
				if (pointTotal > 0) {
					// The whole balance is spent so it cannot be counted a second time. For
					// example, with a balance of 150 it spends 150 and then sends onSuccess(150,
					// "[TapJoy]"), using pointTotal rather than the amount in the second response.
					Tapjoy.spendCurrency(pointTotal, new TJSpendCurrencyListener() {
						@Override
						public void onSpendCurrencyResponseFailure(String error) {
						}
						
						@Override
						public void onSpendCurrencyResponse(String currencyName, int amount) {
							if (mOnRFTapjoyListener != null) {
								mOnRFTapjoyListener.onSuccess(pointTotal, "[TapJoy]");
							}
						}
					});
				}
			}
		});
	}

	public void onStart() {
		Tapjoy.onActivityStart((Activity)mContext);
	}
	public void onStop() {
		Tapjoy.onActivityStop((Activity)mContext);
	}
	public void onPause() {
		
	}
	
	/**
	 * Re-polls the balance when the screen resumes, so currency earned inside the offerwall gets
	 * credited.
	 */
	public void onResum() {
		pointCheck();
	}
	
	private void showError() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, "오류가 발생하였습니다. 잠시 후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**------- TJPlacementListener **/
	@Override
	public void onContentDismiss(TJPlacement placement) {
		// Also runs when the user closes the offerwall, so no progress dialog is left on screen.
		Utils.progressDialogHide(mContext, mRFProgressDialog);
	}
	
	@Override
	public void onContentReady(TJPlacement placement) {
	}
	
	@Override
	public void onContentShow(TJPlacement placement) {
		Utils.progressDialogHide(mContext, mRFProgressDialog);
		mTJPlacement = new TJPlacement(mContext, "Offerwar", this);
		mTJPlacement.requestContent();
	}
	
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	}
	
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Utils.progressDialogHide(mContext, mRFProgressDialog);
		showError();
	}
	
	@Override
	public void onRequestSuccess(TJPlacement placement) {
	}
	
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	}

}

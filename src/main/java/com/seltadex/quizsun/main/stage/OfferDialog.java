/*
 * Shows a modal dialog with two buttons, each of which plays a click sound and opens an ad
 * offerwall held as a static field of RFOfferwallStatic. The constructor configures the window and
 * inflates layout_offer_dialog before calling setLayout, because setLayout finds its views in that
 * layout. An OnOfferDialogListener, if given, is told when the dialog appears and when back is
 * pressed. Back is the only way the code here closes the dialog, since outside touches and cancel
 * are turned off.
 */
package com.seltadex.quizsun.main.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;

import com.dorviza.component.CSButton;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.ads.RFOfferwallStatic;
import com.seltadex.quizsun.R;
import com.tnkfactory.ad.TnkSession;

public class OfferDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	/**
	 * Optional; every call to it is null-checked first.
	 */
	private OnOfferDialogListener mOnOfferDialogListener;
	
	//===========================================================
	// Constructor
	//===========================================================
	public OfferDialog(Context context, OnOfferDialogListener listener) {
		super(context);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Color 0 is fully transparent, so only the layout's own background shows around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(false);
		// With cancel off, closing goes through the overridden onBackPressed and dialogDismiss
		// rather than Dialog's own cancel path.
		setCancelable(false);
		this.setContentView(R.layout.layout_offer_dialog);
		// mOnShowListener is a field initializer, which Java runs right after super(context), so
		// it is already set at this point.
		this.setOnShowListener(mOnShowListener);
		mContext = context;
		mOnOfferDialogListener = listener;
		setLayout(context);
	}
	
	//===========================================================
	// Setter & Getter
	//===========================================================
	private void setLayout(Context context) {
		final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
		final int btnWidth = 328;
		final int btnHeight = 86;
		
		UIManager.setViewLayout(findViewById(R.id.llOfferItemLayoutBg), mRatio, 0, 0, 0, 0, 440, -1, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setViewLayout(findViewById(R.id.ivOfferItemLayoutTitle), mRatio, 0, 0, 10, 30, 320, 42, 0, 0, UIManager.LayoutType.Linear);

		// Each CSButton gets a drawable for each of its four states, and updateButtonState then
		// applies them; normal and disable share one image, and press and focus share the other.
		CSButton btOfferItemLayoutChargeBtn2 = (CSButton)findViewById(R.id.btOfferItemLayoutChargeBtn2);
		btOfferItemLayoutChargeBtn2.setOnClickListener(this);
		btOfferItemLayoutChargeBtn2.disable = R.drawable.offer_btn_tnk_n;
		btOfferItemLayoutChargeBtn2.focus = R.drawable.offer_btn_tnk_s;
		btOfferItemLayoutChargeBtn2.normal = R.drawable.offer_btn_tnk_n;
		btOfferItemLayoutChargeBtn2.press = R.drawable.offer_btn_tnk_s;
		btOfferItemLayoutChargeBtn2.updateButtonState();
		UIManager.setViewLayout(btOfferItemLayoutChargeBtn2, mRatio, 0, 0, 16, 0, btnWidth, btnHeight, 0, 0, UIManager.LayoutType.Linear);
		
		CSButton btOfferItemLayoutChargeBtn1 = (CSButton)findViewById(R.id.btOfferItemLayoutChargeBtn1);
		btOfferItemLayoutChargeBtn1.setOnClickListener(this);
		btOfferItemLayoutChargeBtn1.disable = R.drawable.offer_btn_tapjoy_n;
		btOfferItemLayoutChargeBtn1.focus = R.drawable.offer_btn_tapjoy_s;
		btOfferItemLayoutChargeBtn1.normal = R.drawable.offer_btn_tapjoy_n;
		btOfferItemLayoutChargeBtn1.press = R.drawable.offer_btn_tapjoy_s;
		btOfferItemLayoutChargeBtn1.updateButtonState();
		UIManager.setViewLayout(btOfferItemLayoutChargeBtn1, mRatio, 0, 0, 16, 0, btnWidth, btnHeight, 0, 0, UIManager.LayoutType.Linear);

	}
	
	//===========================================================
	// Private Method
	//===========================================================
	//tapjoy
	private void tapjoyOffers() {
		RFOfferwallStatic.mRFTapjoy.showOffers();
	}

	/**
	 * Posted with runOnUiThread so the offer list opens on the main thread; mContext must be an
	 * Activity both for the post and for showAdList.
	 */
	private void tnkOffers() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			public void run() {
				RFOfferwallStatic.mRFTnk.setTnkStyleFull();
				TnkSession.showAdList((Activity)mContext, "무료 코인 받기");
			}
		});
	}

	private void adpopcorn() {
		if (RFOfferwallStatic.mRFAdpopcorn != null)
			RFOfferwallStatic.mRFAdpopcorn.show();
	}
	
	
	/**
	 * The listener is notified before dismiss, so it runs while the dialog is still showing.
	 */
	private void dialogDismiss() {
		if (mOnOfferDialogListener != null)
			mOnOfferDialogListener.onDialogBackPressed();
		dismiss();
	}
	
	//===========================================================
	// OnClickListener Method
	//===========================================================
	@Override
	public void onClick(View v) {
		// Clicks from views other than the two charge buttons fall through with no effect.
		switch(v.getId()) {
		case R.id.btOfferItemLayoutChargeBtn1: 
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			tapjoyOffers();
			break;
		case R.id.btOfferItemLayoutChargeBtn2: 
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			tnkOffers();
			break;
		}
	}
	
	//===========================================================
	// OnKeyListener Method
	//===========================================================
	@Override
	public void onBackPressed() {
		dialogDismiss();
	}
	
	//===========================================================
	// Listener
	//===========================================================
	
	//offerDialog emit
	private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
		
		@Override
		public void onShow(DialogInterface dialog) {
			if (mOnOfferDialogListener != null)
				mOnOfferDialogListener.onShow();
		}
	};
	
	//===========================================================
	// Interface
	//===========================================================
	public interface OnOfferDialogListener {
		public void onShow();
		public void onDialogBackPressed();
	}
	
}

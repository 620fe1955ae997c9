/*
 * Shows a full-screen coin shop with the current balance at the top and five purchase buttons.
 * Each button is tied by position to a product id in RFGoogleInAppList and bought through
 * RFGoogleBilling. The constructor sets up the window, inflates layout_shop_dialog and fetches the
 * billing instance, then runs setLayout to size the views and wire the buttons. A click locks out
 * further clicks through mIsButtonDisable before the purchase starts, and setCoin lets callers
 * redraw the balance from MemberInfo.coin. The optional OnShopDialogListener hears when the dialog
 * shows and when back is pressed.
 */
package com.seltadex.quizsun.main.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorviza.component.CSButton;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.googlebilling.RFGoogleBilling;
import com.seltadex.googlebilling.RFGoogleInAppList;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.MemberInfo;

public class ShopDialog extends Dialog implements View.OnClickListener {

	//===========================================================
	// Object
	//===========================================================
	private Context mContext;
	private OnShopDialogListener mOnShopDialogListener;
	/**
	 * Balance text; setLayout and setCoin both fill it from MemberInfo.coin.
	 */
	public TextView mTvShopCoinText;
	/**
	 * Obtained once in the constructor and set to null in dialogDismiss.
	 */
	private RFGoogleBilling mRFGoogleBilling;

	//===========================================================
	// Boolean
	//===========================================================
	public boolean mIsButtonDisable = false;

	//===========================================================
	// Constructor
	//===========================================================
	public ShopDialog(Context context, OnShopDialogListener listener) {
		// The full-screen no-title theme, FLAG_FULLSCREEN and the MATCH_PARENT window size below
		// together make the shop cover the whole screen.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.setContentView(R.layout.layout_shop_dialog);
		this.setOnShowListener(mOnShowListener);
		// getAttributes returns a WindowManager.LayoutParams, so the cast back in setAttributes
		// holds; the new width and height only take effect once setAttributes is called.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		mContext = context;
		mOnShopDialogListener = listener;
		// The billing helper is obtained with the context cast to Activity, so the dialog must be
		// created from an Activity.
		mRFGoogleBilling = RFGoogleBilling.getInstence((Activity)context);
		setLayout(context);
	}
	
	//===========================================================
	// Setter & Getter
	//===========================================================
	private void setLayout(Context context) {
		final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
		final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
		// Base sizes for the five buttons: all share width 413 and grow taller with the coin
		// amount, from 79 for the 30 button to 144 for the 3000 button; each goes to UIManager
		// with mRatio.
		final int ShopScrollViewItemLayoutWidth = 413;
		final int ShopScrollViewItemLayoutHeight30 = 79;
		final int ShopScrollViewItemLayoutHeight130 = 96;
		final int ShopScrollViewItemLayoutHeight230 = 110;
		final int ShopScrollViewItemLayoutHeight480 = 119;
		final int ShopScrollViewItemLayoutHeight3000 = 144;
		final int BtTopMargin = 16;

		UIManager.setViewLayout(findViewById(R.id.llShopBg), mRatio, 0, 0, 0, 0, 480, -1, 0, 0, UIManager.LayoutType.Relative);
		UIManager.setViewLayout(findViewById(R.id.llShopTop), mRatio, 0, 0, 20, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setViewLayout(findViewById(R.id.ivShopCoinShopImg), mRatio, 10, 0, 0, 0, 219, 95, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setViewLayout(findViewById(R.id.rlShopCoinBg), mRatio, 0, 0, 0, 0, 238, 73, 0, 0, UIManager.LayoutType.Linear);
		
		mTvShopCoinText = (TextView)findViewById(R.id.tvShopCoinText);
		// The coin count is turned into a String and passed through Utils.toCommifyString before
		// display.
		mTvShopCoinText.setText(Utils.toCommifyString(MemberInfo.coin + ""));
		UIManager.setViewLayout(mTvShopCoinText, mRatio, 0, 12, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
		UIManager.setTextSize(mTvShopCoinText, mRatio, mRatioDensity, 20);
		
		UIManager.setViewLayout(findViewById(R.id.rlShopScrollViewItemLayout), mRatio, 0, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);

		//btn30
		CSButton btShopScrollViewItemBtn30 = (CSButton)findViewById(R.id.btShopScrollViewItemBtn30);
		btShopScrollViewItemBtn30.setOnClickListener(this);
		btShopScrollViewItemBtn30.disable = R.drawable.shop_30_btn_n;
		btShopScrollViewItemBtn30.focus = R.drawable.shop_30_btn_s;
		btShopScrollViewItemBtn30.normal = R.drawable.shop_30_btn_n;
		btShopScrollViewItemBtn30.press = R.drawable.shop_30_btn_s;
		btShopScrollViewItemBtn30.updateButtonState();
		UIManager.setViewLayout(btShopScrollViewItemBtn30, mRatio, 0, 0, BtTopMargin, 0, ShopScrollViewItemLayoutWidth, ShopScrollViewItemLayoutHeight30, 0, 0, UIManager.LayoutType.Linear);

		//btn130
		CSButton btShopScrollViewItemBtn130 = (CSButton)findViewById(R.id.btShopScrollViewItemBtn130);
		btShopScrollViewItemBtn130.setOnClickListener(this);
		btShopScrollViewItemBtn130.disable = R.drawable.shop_130_btn_n;
		btShopScrollViewItemBtn130.focus = R.drawable.shop_130_btn_s;
		btShopScrollViewItemBtn130.normal = R.drawable.shop_130_btn_n;
		btShopScrollViewItemBtn130.press = R.drawable.shop_130_btn_s;
		btShopScrollViewItemBtn130.updateButtonState();
		UIManager.setViewLayout(btShopScrollViewItemBtn130, mRatio, 0, 0, BtTopMargin, 0, ShopScrollViewItemLayoutWidth, ShopScrollViewItemLayoutHeight130, 0, 0, UIManager.LayoutType.Linear);

		//btn230
		CSButton btShopScrollViewItemBtn230 = (CSButton)findViewById(R.id.btShopScrollViewItemBtn230);
		btShopScrollViewItemBtn230.setOnClickListener(this);
		btShopScrollViewItemBtn230.disable = R.drawable.shop_230_btn_n;
		btShopScrollViewItemBtn230.focus = R.drawable.shop_230_btn_s;
		btShopScrollViewItemBtn230.normal = R.drawable.shop_230_btn_n;
		btShopScrollViewItemBtn230.press = R.drawable.shop_230_btn_s;
		btShopScrollViewItemBtn230.updateButtonState();
		UIManager.setViewLayout(btShopScrollViewItemBtn230, mRatio, 0, 0, BtTopMargin, 0, ShopScrollViewItemLayoutWidth, ShopScrollViewItemLayoutHeight230, 0, 0, UIManager.LayoutType.Linear);

		//btn480
		CSButton btShopScrollViewItemBtn480 = (CSButton)findViewById(R.id.btShopScrollViewItemBtn480);
		btShopScrollViewItemBtn480.setOnClickListener(this);
		btShopScrollViewItemBtn480.disable = R.drawable.shop_480_btn_n;
		btShopScrollViewItemBtn480.focus = R.drawable.shop_480_btn_s;
		btShopScrollViewItemBtn480.normal = R.drawable.shop_480_btn_n;
		btShopScrollViewItemBtn480.press = R.drawable.shop_480_btn_s;
		btShopScrollViewItemBtn480.updateButtonState();
		UIManager.setViewLayout(btShopScrollViewItemBtn480, mRatio, 0, 0, BtTopMargin, 0, ShopScrollViewItemLayoutWidth, ShopScrollViewItemLayoutHeight480, 0, 0, UIManager.LayoutType.Linear);

		//btn3000
		CSButton btShopScrollViewItemBtn3000 = (CSButton)findViewById(R.id.btShopScrollViewItemBtn3000);
		btShopScrollViewItemBtn3000.setOnClickListener(this);
		btShopScrollViewItemBtn3000.disable = R.drawable.shop_3000_btn_n;
		btShopScrollViewItemBtn3000.focus = R.drawable.shop_3000_btn_s;
		btShopScrollViewItemBtn3000.normal = R.drawable.shop_3000_btn_n;
		btShopScrollViewItemBtn3000.press = R.drawable.shop_3000_btn_s;
		btShopScrollViewItemBtn3000.updateButtonState();
		// The 3000 button is sized differently from the rest: width 413 + 20 = 433, and 10 and 16
		// in the first and fourth margin arguments where the others pass 0.
		UIManager.setViewLayout(btShopScrollViewItemBtn3000, mRatio, 10, 0, BtTopMargin, 16, ShopScrollViewItemLayoutWidth + 20, ShopScrollViewItemLayoutHeight3000, 0, 0, UIManager.LayoutType.Linear);


	}
	
	//===========================================================
	// Public Method
	//===========================================================
	public void setCoin() {
		// Looks the view up again before writing and reads MemberInfo.coin at call time, so it
		// should be called after the balance changes.
		mTvShopCoinText = (TextView)findViewById(R.id.tvShopCoinText);
		mTvShopCoinText.setText(Utils.toCommifyString(MemberInfo.coin + ""));
	}

	private void showInApp(int i) {
		// The size check skips the purchase when the product list is too short; with three ids,
		// index 3 (the 480 button) does nothing.
		if (RFGoogleInAppList.getInAppProductId.size() > i) {
			mRFGoogleBilling.itemBuyAndCheck(RFGoogleInAppList.getInAppProductId.get(i));
		}
	}

	
	private void dialogDismiss() {
		if (mOnShopDialogListener != null)
			mOnShopDialogListener.onDialogBackPressed();
		// The listener runs first, then the billing reference is dropped before the dialog closes.
		mRFGoogleBilling = null;
		dismiss();
	}
	
	//===========================================================
	// OnClickListener Method
	//===========================================================
	@Override
	public void onClick(View v) {
		// The flag is set before the switch, so any handled click locks the buttons, even one
		// whose product index is out of range.
		if (!mIsButtonDisable) {
			mIsButtonDisable = true;
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			switch (v.getId()) {
				// Buttons map by position to product indices: 30 to 0, 130 to 1, 230 to 2, 480 to
				// 3 and 3000 to 4.
				case R.id.btShopScrollViewItemBtn30: showInApp(0); break;
				case R.id.btShopScrollViewItemBtn130: showInApp(1); break;
				case R.id.btShopScrollViewItemBtn230: showInApp(2); break;
				case R.id.btShopScrollViewItemBtn480: showInApp(3); break;
				case R.id.btShopScrollViewItemBtn3000: showInApp(4); break;
			}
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

	//shopDialog emit
	private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
		
		@Override
		public void onShow(DialogInterface dialog) {
			if (mOnShopDialogListener != null)
				mOnShopDialogListener.onShow();
		}
	};
	

	//===========================================================
	// Interface
	//===========================================================
	public interface OnShopDialogListener {
		public void onShow();
		public void onDialogBackPressed();
		/**
		 * Takes a coin count for a completed purchase; ShopDialog itself only calls onShow and
		 * onDialogBackPressed.
		 */
		public void onInAppSuccess(int coin);
	}
	
}

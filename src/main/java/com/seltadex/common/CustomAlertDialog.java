/*
 * Builds a full-screen dialog that cannot be cancelled and shows an ad item's title and content
 * with an optional banner view, plus a close button and a confirm button. The constructor sets up
 * the window, inflates layout_custom_alert_dialog, stores its arguments and then builds the views
 * in setLayout, sizing them through UIManager with display ratios. Both buttons share onTouch,
 * which tells them apart by their Integer tags and tracks whether the finger is still inside the
 * button. The confirm button passes the item's LinkUrl to Utils, and dialogDismiss notifies the
 * listener before dismissing.
 */
package com.seltadex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsADSInfoItem;

public class CustomAlertDialog extends Dialog implements OnTouchListener {
	/**
	 * Both scales are read once, when the dialog is created, so values stored in
	 * DisplayEnvironment later have no effect on this dialog.
	 */
	private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	/**
	 * Filled again by each ACTION_MOVE in onTouch.
	 */
	private Rect mRect = new Rect();
	/**
	 * True while the current press counts as inside a button: set on ACTION_DOWN, cleared when a
	 * move leaves the view's bounds, and checked on ACTION_UP before any action runs.
	 */
	private boolean isTouch = false;
	private Context mContext;
	private AppsADSInfoItem mAdsItem;
	private OnCustomAlertDialogListener mOnCustomAlertDialogListener;
	
	/**
	 * onShow fires when the window is shown; onDismiss fires only when one of the two buttons
	 * closes the dialog.
	 */
	public interface OnCustomAlertDialogListener {
		public void onShow();
		public void onDismiss();
	}
	
	public CustomAlertDialog(Context context, AppsADSInfoItem adsItem, ImageViewWithProgress ivpBanner, OnCustomAlertDialogListener listener) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With back presses also ignored, the two buttons are the only way this dialog closes.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		setContentView(R.layout.layout_custom_alert_dialog);
		// Field initializers run before the constructor body, so onShowListener is already set
		// here.
		setOnShowListener(onShowListener);
		
		// Sets the window to match the parent in both directions so the layout covers the whole
		// screen.
		WindowManager.LayoutParams params = getWindow().getAttributes();
	    
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		getWindow().setAttributes(params);
		
		mContext = context;
		mAdsItem = adsItem;
		mOnCustomAlertDialogListener = listener;

		// This must come after the field assignments because setLayout reads mAdsItem.
		setLayout(context, ivpBanner);
	}
	
	private final DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {

		@Override
		public void onShow(DialogInterface dialog) {
			if(mOnCustomAlertDialogListener != null) 
				mOnCustomAlertDialogListener.onShow();
		}
	};
	
	/**
	 * Views are added in this order, which fixes their vertical order: a row with the banner and
	 * title, a red rule, the message, and the button bar. A passed banner is added to this dialog,
	 * so it must not already have a parent.
	 */
	private void setLayout(Context context, ImageViewWithProgress ivpBanner) {
		
		String title = mAdsItem.Title;
		String msg = mAdsItem.Content;
		
		LinearLayout llMain = (LinearLayout) this.findViewById(R.id.llAlertDialog);
		UIManager.setViewLayout(llMain, mRatio, 0, 0, 0, 0, 420, -1, 0, 0, UIManager.LayoutType.Relative);
		
		LinearLayout llSub = new LinearLayout(context);
		llMain.addView(llSub);
		llSub.setOrientation(LinearLayout.HORIZONTAL);
		llSub.setGravity(Gravity.CENTER_VERTICAL);
		
		if(ivpBanner != null)
			llSub.addView(ivpBanner);
		
		TextView tvTitle = new TextView(context);
		llSub.addView(tvTitle);
		
		tvTitle.setTextColor(context.getResources().getColor(R.color.red));
		tvTitle.setText(title);
		
		// Without a banner, the title gets a different set of layout values.
		if(ivpBanner != null)
			UIManager.setViewLayout(tvTitle, mRatio, 10, 0, 10, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		else
			UIManager.setViewLayout(tvTitle, mRatio, 16, 0, 16, 16, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		
		UIManager.setTextSize(tvTitle, mRatio, mRatioDensity, 20);
		
		LinearLayout llLine = new LinearLayout(context);
		llMain.addView(llLine);
		llLine.setBackgroundColor(context.getResources().getColor(R.color.red));
		llLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		UIManager.setViewLayout(llLine, mRatio, 0, 0, 10, 0, -1, 4, 0, 0, UIManager.LayoutType.Linear);
		
		TextView tvMsg = new TextView(context);
		llMain.addView(tvMsg);
		tvMsg.setTextColor(context.getResources().getColor(R.color.black));
		tvMsg.setText(msg);
		UIManager.setViewLayout(tvMsg, mRatio, 16, 16, 16, 16, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setTextSize(tvMsg, mRatio, mRatioDensity, 16);
		
		LinearLayout llButton = new LinearLayout(context);
		llMain.addView(llButton);
		
		llButton.setBackgroundColor(Color.rgb(220, 220, 220));
		llButton.setOrientation(LinearLayout.HORIZONTAL);
		llButton.setGravity(Gravity.BOTTOM);
		UIManager.setViewLayout(llButton, mRatio, 0, 0, 0, 0, -1, 67, 0, 0, UIManager.LayoutType.Linear);
		
		TextView tvCancel = new TextView(context);
		llButton.addView(tvCancel);
		
		tvCancel.setBackgroundColor(Color.rgb(245, 245, 245));
		tvCancel.setText("닫기");
		tvCancel.setTextColor(Color.BLACK);
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setOnTouchListener(this);
		// Tag 0 marks the close button and tag 1 marks the confirm button; onTouch switches on
		// these values.
		tvCancel.setTag(0);
		
		UIManager.setTextSize(tvCancel, mRatio, mRatioDensity, 13);
		
		UIManager.setViewLayout(tvCancel, mRatio, 0, 0, 0, 0, 209, 66, 0, 0, UIManager.LayoutType.Linear);
		
		TextView tvOk = new TextView(context);
		llButton.addView(tvOk);
		
		tvOk.setBackgroundColor(Color.rgb(245, 245, 245));
		tvOk.setText("확인");
		tvOk.setTextColor(Color.BLACK);
		tvOk.setGravity(Gravity.CENTER);
		tvOk.setOnTouchListener(this);
		tvOk.setTag(1);
		
		UIManager.setViewLayout(tvOk, mRatio, 1, 0, 0, 0, 210, 66, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setTextSize(tvOk, mRatio, mRatioDensity, 13);
	}

	@Override
	public void onBackPressed() {
		// The back key does nothing.
		return;
	}

	private void dialogDismiss() {
		// The listener hears about the dismissal before dismiss() runs.
		if(mOnCustomAlertDialogListener != null)
			mOnCustomAlertDialogListener.onDismiss();
		dismiss();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // The tag is cast to Integer and unboxed for the switch.
            switch((Integer)v.getTag()) {
            case 0:
            case 1:
            	isTouch = true;
            	v.setBackgroundColor(Color.rgb(129, 207, 235));
            	break;
            }
            
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
        	
        	// Any release restores the normal color, even one outside the button.
        	v.setBackgroundColor(Color.rgb(245, 245, 245));
        	
        	// A press that was dragged off the button ends here with no action.
        	if(!isTouch)
        		return false;
        	
        	switch((Integer)v.getTag()) {
            case 0:
            	dialogDismiss();
            	break;
            case 1:
            	v.setBackgroundColor(Color.rgb(245, 245, 245));
            	Utils.linkAndroidMarketNewTask(mContext, mAdsItem.LinkUrl);
            	dialogDismiss();
            	break;
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
        	
        	// getLocalVisibleRect fills mRect in the view's own coordinates, which match
        	// event.getX and getY. For a 209-wide button, x=100 stays highlighted, while x=-5
        	// clears the highlight and isTouch. The strict comparisons treat edge pixels as
        	// outside.
        	if(v.getLocalVisibleRect(mRect)) {
        		if(mRect.left < event.getX() && mRect.right > event.getX() && 
        				mRect.top < event.getY() && mRect.bottom > event.getY()) {
        			v.setBackgroundColor(Color.rgb(129, 207, 235));
        			isTouch = true;
        		} else {
        			v.setBackgroundColor(Color.rgb(245, 245, 245));
        			isTouch = false;
        		}
        	}
        }
		
		// Returning true consumes the event, so the view keeps receiving the MOVE and UP events of
		// this press.
		return true;
	}
}

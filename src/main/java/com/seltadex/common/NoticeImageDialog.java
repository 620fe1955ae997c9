/*
 * Shows a full-screen dialog that the user cannot cancel, with the image at the item's ImageUrl
 * loaded through ImageDownloader and a close button sized by the display ratio. Tapping the image
 * opens the item's LinkUrl and dismisses the dialog half a second later. The close controls and
 * the back key dismiss it at once. Each of these paths goes through dialogDismiss, which tells the
 * listener before closing, and showing is reported through an OnShowListener.
 */
package com.seltadex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorviza.component.CSButton;
import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsADSInfoItem;

public class NoticeImageDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	
	private final float 	mRatio 			= DisplayEnvironment.getInstance().getRatioEx();
	private final float 	mRatioDensity 	= DisplayEnvironment.getInstance().getRatioDensity();
	
	private OnNoticeImageDialogListener mOnNoticeImageDialogListener;
	
	private AppsADSInfoItem mItem;
	
	public interface OnNoticeImageDialogListener {
		public void onShow();
		public void onDismiss();
	}
	
	private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			if (mOnNoticeImageDialogListener != null) {
				mOnNoticeImageDialogListener.onShow();
			}
		}
	};
	
	public NoticeImageDialog(Context context, AppsADSInfoItem item, OnNoticeImageDialogListener l) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must run before setContentView, because window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		setContentView(R.layout.layout_notice_image_dialog);
		setOnShowListener(mOnShowListener);
		
	    // Stretches the dialog window to fill the screen on both axes.
	    ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.width  = ViewGroup.LayoutParams.FILL_PARENT;
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
		
		mContext = context;
		mItem = item;
		mOnNoticeImageDialogListener = l;
		
		// Runs last because it finds views in the content set above and reads mItem and mContext.
		setLayout(context);
	}
	
	private void setLayout(Context context) {
		
		ImageViewWithProgress ivp = (ImageViewWithProgress)findViewById(R.id.ivpNoticeImageBg);
		ivp.setOnClickListener(this);
		UIManager.setViewLayout(ivp, mRatio, 0, 0, 0, 0, 480, 800, 0, 0, UIManager.LayoutType.Relative);
		final ImageView iv = ivp.getImageView();
		
		// The width limit is 480 scaled by mRatio, with no rotation and a null tag, so after a
		// successful load the view's tag is set to null.
		ImageDownloader.getInstance().download(mItem.ImageUrl, iv, mContext, null, -1, (int)(480 * mRatio), 0, false, null, 
				new ImageDownloader.OnDownloadCallBack() {
					@Override
					public void onError(ImageView imageView) {
						hideProgressBar((ImageViewEx)imageView);
					}
					
					@Override
					public void onDownComplected(ImageView imageView, Bitmap bitmap) {
						hideProgressBar((ImageViewEx)imageView);
					}
					
					// Both callbacks cast the view to ImageViewEx, so getImageView() must return
					// one; the progress bar is found through its getTagEx().
					private void hideProgressBar(ImageViewEx imageViewEx) {
						if (imageViewEx.getTagEx() != null && imageViewEx.getTagEx() instanceof ProgressBar) {
							((ProgressBar)imageViewEx.getTagEx()).setVisibility(View.GONE);
						}
					}
		});
		
		RelativeLayout rlNoticeImageClose = (RelativeLayout)this.findViewById(R.id.rlNoticeImageClose);
		rlNoticeImageClose.setOnClickListener(this);
		UIManager.setViewLayout(rlNoticeImageClose, mRatio, 0, 0, 0, 0, 86, 86, 0, 0, UIManager.LayoutType.Relative);
		
		CSButton btNoticeImageClose = (CSButton)this.findViewById(R.id.btNoticeImageClose);
		btNoticeImageClose.setOnClickListener(this);
		// Disabled and normal share one image, focus and press the other; updateButtonState
		// applies them.
		btNoticeImageClose.disable = R.drawable.notice_image_dialog_close_btn_n;
		btNoticeImageClose.focus = R.drawable.notice_image_dialog_close_btn_s;
		btNoticeImageClose.normal = R.drawable.notice_image_dialog_close_btn_n;
		btNoticeImageClose.press = R.drawable.notice_image_dialog_close_btn_s;
		btNoticeImageClose.updateButtonState();
		UIManager.setViewLayout(btNoticeImageClose, mRatio, 0, 6, 6, 0, 63, 63, 0, 0, UIManager.LayoutType.Relative);
	}
	
	private void dialogDismiss() {
		if (mOnNoticeImageDialogListener != null) {
			mOnNoticeImageDialogListener.onDismiss();
		}
		dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// Overridden so the back key dismisses and notifies the listener even though the dialog is
		// not cancelable.
		dialogDismiss();
	}
	
	@Override
	public void onClick(View v) {
		Handler handler = null;
		switch(v.getId()) {
			case R.id.ivpNoticeImageBg:
				// With an empty LinkUrl, tapping the image does nothing.
				if (!mItem.LinkUrl.equals("")) {
					Utils.linkAndroidMarketNewTask(mContext, mItem.LinkUrl);
					handler = new Handler();
					// Dismissal waits 500 ms after the link is opened.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dialogDismiss();
						}
					}, 500);
				}
				
				break;
			case R.id.rlNoticeImageClose:
			case R.id.btNoticeImageClose:
				dialogDismiss();
				break;
		}
	}
}

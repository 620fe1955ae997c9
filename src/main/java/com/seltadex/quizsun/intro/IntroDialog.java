package com.seltadex.quizsun.intro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltadex.quizsun.R;

/**
 * A fullscreen intro dialog that the user cannot cancel.
 */
public class IntroDialog extends Dialog {
	private Context mContext = null;
	private OnIntroDialogListener mOnIntroDialogListener = null;// 다이얼로그 오픈 및 제거시 콜백.

	public interface OnIntroDialogListener {
		/** 리스너 콜백으로 된 오픈시와 닫았을시 액티비티에서 처리한다. **/
		void onShow();

		void onDismiss();
	}

	/**
	 * @desc 다이얼로그 오픈과 다이얼로그 종료시 리스너를 통하여 Activty에서 처리 할수 있게 한다.
	 **/
	private final OnShowListener mOnShowListener = new OnShowListener() {
		public void onShow(DialogInterface dialog) {
			if (mOnIntroDialogListener != null) {
				mOnIntroDialogListener.onShow();
			}
		}
	};

	/**
	 * @desc 백키를 막는다.
	 **/
	@Override
	public void onBackPressed() {

	}

	/**
	 * @param context
	 *            상위 부모 컨텍스트
	 * @param l
	 *            Dialog Dismiss Result By Listener
	 */
	public IntroDialog(Context context, OnIntroDialogListener l) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀바 제거
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 전체화면
		setCanceledOnTouchOutside(false);
		// Together with the empty onBackPressed, this means the dialog closes only through
		// dialogDismiss or a direct dismiss call.
		setCancelable(false);
		setContentView(R.layout.layout_intro_dialog);
		setOnShowListener(mOnShowListener);
		// 전체화면
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// getAttributes returns WindowManager.LayoutParams, so the cast back holds.
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

		mContext = context;
		mOnIntroDialogListener = l; // 버튼클릭시 콜백 리스너 Activity 에 구현된 리스너 객체
	}

	/**
	 * onDismiss runs before dismiss(). Calling dismiss() directly skips the listener.
	 */
	public void dialogDismiss() {
		if (mOnIntroDialogListener != null) {
			mOnIntroDialogListener.onDismiss();
		}
		dismiss();
	}
}

/*
 * A RelativeLayout that can cover itself with a full-size black error overlay holding a retry
 * button and a fixed two-line message. The first showErrorLayout builds the overlay, and
 * hideErrorLayout drops it, so the next show builds a fresh one. A retry click goes to the
 * registered listener if one is set, otherwise to the overridable onClickRetry hook.
 */
package com.dorviza.component;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.UIManager;
import com.seltadex.quizsun.R;

public class RFErrorLayout extends RelativeLayout{

	
	private Context 	mContext;
	private TextView 	mTv;
	private RelativeLayout mErrorLayout;

	public interface RFErrorLayoutListene{
		void onClick(View v);
	}

	private RFErrorLayoutListene mRFErrorLayoutListene;
	
	public void setRFErrorLayoutListene(RFErrorLayoutListene l){
		mRFErrorLayoutListene = l;
	}
	
	public RFErrorLayout(Context context) {
		super(context);
		mContext = context;
	}

	public void showErrorLayout(){
		// Repeated calls while the overlay is showing do nothing, so only one overlay exists at a
		// time.
		if(mErrorLayout == null){
			final float ratio = DisplayEnvironment.getInstance().getRatioEx();
			final float ratioDensity = DisplayEnvironment.getInstance().getRatioDensity();
			
			mErrorLayout = new RelativeLayout(mContext);
			mErrorLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
			addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mErrorLayout.addView(ll, lp);
			
			// This button uses the Context-only constructor, so its drawables are assigned here
			// and applied by updateButtonState. Normal and disable share one drawable, and focus
			// and press share another.
			CSButton btn = new CSButton(mContext);
			btn.setOnClickListener(mOnClickListener);
			btn.disable = R.drawable.error_retry_btn_n;
			btn.focus = R.drawable.error_retry_btn_s;
			btn.normal = R.drawable.error_retry_btn_n;
			btn.press = R.drawable.error_retry_btn_s;
			btn.updateButtonState();
			ll.addView(btn);
			UIManager.setViewLayout(btn, ratio, 0, 0, 0, 0, 166, 55, 0, 0, UIManager.LayoutType.Linear);
			
			mTv = new TextView(mContext);
			mTv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			mTv.setGravity(Gravity.CENTER_HORIZONTAL);
			mTv.setText("통신중 오류가 발생하였습니다.\n잠시 후 재시도 해주세요.");
			mTv.setTextColor(mContext.getResources().getColor(R.color.white));
			ll.addView(mTv);
			UIManager.setViewLayout(mTv, ratio, 0, 0, 8, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
			UIManager.setTextSize(mTv, ratio, ratioDensity, 14);	
		}
	}

	/**
	 * Affects only the current overlay. After a hide and show it returns to black, and
	 * setErrorTextColor behaves the same way.
	 */
	public void setErrorLayoutColor(int color) {
		if(mErrorLayout != null) {
			mErrorLayout.setBackgroundColor(color);
		}
	}
	
	public void setErrorTextColor(int color) {
		if(mTv != null)
			mTv.setTextColor(color);
	}
	
	public void hideErrorLayout(){
		if(mErrorLayout != null){
			mErrorLayout.removeAllViews();
			removeView(mErrorLayout);
			mErrorLayout = null;
		}
	}
	
	/**
	 * Empty by default so subclasses can override it. It runs only when no listener is registered.
	 */
	protected void onClickRetry() {
		
	}
	
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mRFErrorLayoutListene != null){
				mRFErrorLayoutListene.onClick(v);
			}else{
				onClickRetry();
			}
		}
	};
}

/*
 * Scales views designed for a reference screen. Sizes and margins are multiplied by a ratio and
 * truncated to int, and text sizes are multiplied by both a ratio and a density ratio.
 */
package com.seltadex.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class UIManager {

	public static enum LayoutType { Linear, Relative, Frame };

	/**
	 * Finds the view by id under view and delegates; a missing id leaves everything unchanged.
	 */
	public static void setViewLayout(View view, int id, float ratio, int l, int r, int t, int b, int w, int h, int marginLeft, int marginTop, LayoutType type) {
		View viewLayout = view.findViewById(id);
		setViewLayout(viewLayout, ratio, l, r, t, b, w, h, marginLeft, marginTop, type);
	}

	public static void setViewLayout(View viewLayout, float ratio, int l, int r, int t, int b, int w, int h, int marginLeft, int marginTop, LayoutType type) {
		
		if (viewLayout != null) {
			// A negative width or height leaves that dimension as it is, while 0 or more is
			// scaled; for example, w 100 at ratio 1.5 gives 150.
			if (-1 < w)
				viewLayout.getLayoutParams().width = (int) (w * ratio);
			
			if (-1 < h)
				viewLayout.getLayoutParams().height = (int) (h * ratio);
			
			// type must match the parent's LayoutParams class, or the cast throws
			// ClassCastException. marginLeft and marginTop are added unscaled after scaling; for
			// example, l 10 at ratio 1.5 with marginLeft 4 gives a left margin of 19.
			switch (type) {
				case Linear: 
					LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) viewLayout.getLayoutParams();
					llparams.leftMargin = (int) (l * ratio);
					llparams.leftMargin += marginLeft;
					llparams.rightMargin = (int) (r * ratio);
					llparams.topMargin = (int) (t * ratio);
					llparams.topMargin += marginTop;
					llparams.bottomMargin = (int) (b * ratio);
					viewLayout.setLayoutParams(llparams);
					
					break;
					
				case Relative: 
					RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) viewLayout.getLayoutParams();
					rlparams.leftMargin = (int) (l * ratio);
					rlparams.leftMargin += marginLeft;
					rlparams.rightMargin = (int) (r * ratio);
					rlparams.topMargin = (int) (t * ratio);
					rlparams.topMargin += marginTop;
					rlparams.bottomMargin = (int) (b * ratio);
					viewLayout.setLayoutParams(rlparams);
					
					break;
					
				case Frame: 
					FrameLayout.LayoutParams flparams = (FrameLayout.LayoutParams) viewLayout.getLayoutParams();
					flparams.leftMargin = (int) (l * ratio);
					flparams.leftMargin += marginLeft;
					flparams.rightMargin = (int) (r * ratio);
					flparams.topMargin = (int) (t * ratio);
					flparams.topMargin += marginTop;
					flparams.bottomMargin = (int) (b * ratio);
					viewLayout.setLayoutParams(flparams);
					
					break;
			}
		}
	}

	public static void setTextSize(View view, int id, float ratio, float ratioDensity, int size) {
		TextView tv = (TextView) view.findViewById(id);
		setTextSize(tv, ratio, ratioDensity, size);
	}
	
	public static void setTextSize(TextView view, float ratio, float ratioDensity, int size) {
		// The product is truncated before being passed as a size in sp; for example, ratio 1.5,
		// density ratio 0.8 and size 20 give 24.
		view.setTextSize((int)(ratio*ratioDensity*size));
	}
	
    public static void setPageFlipper(Context m_Context, ViewFlipper vf, int current, int index){
    	// Shows the flipper's child at index.
    	vf.setDisplayedChild(index);
	}
}

/*
 * A RelativeLayout that stacks a centered ProgressBar on top of a full-size ImageViewEx and
 * exposes both through getters. The progress bar is handed to the image view with setTagEx.
 * Because it is added second, it draws above the image.
 */
package com.dorviza.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ImageViewWithProgress extends RelativeLayout {

	Context context = null;
	ImageViewEx imageView = null;
	ProgressBar progressBar = null;
	
	public ImageViewWithProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		init();
	}
	
	public ImageViewWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		init();
	}

	public ImageViewWithProgress(Context context) {
		super(context);
		this.context = context;
		
		init();
	}
	
	public ImageView getImageView() {
		return imageView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	private void init() {
		imageView = new ImageViewEx(context);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		progressBar = new ProgressBar(context);
		imageView.setTagEx(progressBar);
		addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// The CENTER_IN_PARENT rule is added after addView, so the params are read back and set
		// again to apply it.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar.setLayoutParams(lp);
	}
}

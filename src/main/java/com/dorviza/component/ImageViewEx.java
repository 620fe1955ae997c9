package com.dorviza.component;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView with a second tag, kept apart from the one the image downloader uses.
 */
public class ImageViewEx extends ImageView {
	private Object tagEx = null;

	public ImageViewEx(Context context) {
		super(context);
	}

	public Object getTagEx() {
		return tagEx;
	}

	public void setTagEx(Object tagEx) {
		this.tagEx = tagEx;
	}
}

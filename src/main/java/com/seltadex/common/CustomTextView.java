/*
 * Draws outlined text. When stroke is on, onDraw first paints the text layout as a stroke in
 * strokeColor, then lets TextView draw its normal filled text over that outline. The two-argument
 * constructor reads the three public fields from the XML attributes. The one-argument constructor
 * leaves the outline off.
 */
package com.seltadex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltadex.quizsun.R;

/**
 * TextView that, with stroke on, draws an outline in strokeColor under its text.
 */
public class CustomTextView extends TextView {
	public boolean stroke = false;
	public float strokeWidth = 0.0f;
	public int strokeColor = 0;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
		stroke = array.getBoolean(R.styleable.CustomTextView_textStroke, false);
		strokeWidth = array.getFloat(R.styleable.CustomTextView_textStrokeWidth, 0.0f);
		strokeColor = array.getColor(R.styleable.CustomTextView_textStrokeColor, 0);
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no layout yet there is nothing to outline, so only the normal draw runs.
		if (stroke && getLayout() != null) {
			Paint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
			canvas.save();
			// The layout draws from its own origin, so the canvas is shifted by the text's padding
			// to line the outline up with the filled text drawn afterwards.
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			getLayout().draw(canvas);
			canvas.restore();
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}
}

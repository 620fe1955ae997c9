/*
 * A Button that changes its background drawable and text color to match its enabled, pressed and
 * focused state, and throttles clicks. The four drawable ids and four colors are public fields.
 * The two attribute constructors read the colors from XML. drawableStateChanged reads all eight
 * fields whenever the framework reports a state change, then tells an optional listener which of
 * the four states it chose. Callers that set the drawable fields after construction call
 * updateButtonState to apply them.
 */
package com.dorviza.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.seltadex.quizsun.R;

public class CSButton extends Button {

	/**
	 * Drawable resource ids for each state. They stay 0 until a caller assigns them.
	 */
	public int normal;
	public int focus;
	public int press;
	public int disable;
	private TypedArray array = null;
	/**
	 * Black is the color for all four states only when the Context-only constructor runs.
	 * setAttribute replaces these with its own defaults of black, white, white and gray.
	 */
	public int colorNormal = getResources().getColor(R.color.black);
	public int colorFocus = getResources().getColor(R.color.black);
	public int colorPress = getResources().getColor(R.color.black);
	public int colorDisable = getResources().getColor(R.color.black);
	public enum ButtonType {
		normal,
		focus,
		press,
		disable,
	}

	/**
	 * Earliest time in milliseconds at which performClick lets a click through. delayTime is the
	 * gap added after each accepted click.
	 */
	public long tickCount = 0;
	public int delayTime = 1000;
	public ButtonStatusChangeListener buttonStatusChangeListener = null;
	
	public interface ButtonStatusChangeListener {
		public void statusChange(int id, ButtonType buttonType);
	}
	
	public CSButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttribute(context, attrs);
	}
	
	public CSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttribute(context, attrs);
	}
	
	/**
	 * Skips setAttribute, so the colors stay black and no background is applied until
	 * updateButtonState runs.
	 */
	public CSButton(Context context) {
		super(context);
	}
	
	private void setAttribute(Context context, AttributeSet attrs) {
		array = context.obtainStyledAttributes(attrs, R.styleable.CSButton);

		colorNormal = array.getColor(R.styleable.CSButton_colorNormal, getResources().getColor(R.color.black));
		colorFocus = array.getColor(R.styleable.CSButton_colorFocus, getResources().getColor(R.color.white));
		colorPress = array.getColor(R.styleable.CSButton_colorPress, getResources().getColor(R.color.white));
		colorDisable = array.getColor(R.styleable.CSButton_colorDisable, getResources().getColor(R.color.gray));
		array.recycle();

		setBackgroundResource(normal);
		setTextColor(colorNormal);
	}

	/**
	 * Takes a color resource id, not a color value, and only stores it. The button repaints on its
	 * next state change or on updateButtonState.
	 */
	public void setColorButton(ButtonType type, int color) {
		switch(type) {
			case normal:
				colorNormal = getResources().getColor(color);
				break;
			case focus:
				colorFocus = getResources().getColor(color);
				break;
			case press:
				colorPress = getResources().getColor(color);
				break;
			case disable:
				colorDisable = getResources().getColor(color);
				break;
		}
	}
	
	public void setAllColorButton(int color) {
		setColorButton(ButtonType.normal, color);
		setColorButton(ButtonType.focus, color);
		setColorButton(ButtonType.disable, color);
		setColorButton(ButtonType.press, color);
	}
	
	public void updateButtonState() {
		drawableStateChanged();
	}
	
	@Override
	protected void drawableStateChanged() {
		// Padding is saved first because a new background drawable can replace the view's padding
		// with its own. It is restored at the end.
		int pl = getPaddingLeft();
		int pt = getPaddingTop();
		int pr = getPaddingRight();
		int pb = getPaddingBottom();

		super.drawableStateChanged();

		// Disabled wins over every other state. When enabled, pressed is checked before focused,
		// so a button that is both pressed and focused shows the press look.
		if (isEnabled()) {        //Enable일때

			if (isPressed()) {
				setBackgroundResource(press);
				setTextColor(colorPress);
				
				if(null != buttonStatusChangeListener)
					buttonStatusChangeListener.statusChange(getId(), ButtonType.press);
			} else if (isFocused()) {
				setBackgroundResource(focus);
				setTextColor(colorFocus);
				
				if(null != buttonStatusChangeListener)
					buttonStatusChangeListener.statusChange(getId(), ButtonType.focus);
			} else {
				setBackgroundResource(normal);
				setTextColor(colorNormal);
				
				if(null != buttonStatusChangeListener)
					buttonStatusChangeListener.statusChange(getId(), ButtonType.normal);
			}
		} else {                //diable일때
			setBackgroundResource(disable);
			setTextColor(colorDisable);
			
			if(null != buttonStatusChangeListener)
				buttonStatusChangeListener.statusChange(getId(), ButtonType.disable);
		}

		setPadding(pl, pt, pr, pb);
	}
	
	@Override
	public boolean performClick() {
		boolean isClick = false;
		// Example: with delayTime 1000, a click at t=5000 sets tickCount to 6000. Any call up to
		// and including 6000 returns false without firing the click listener.
		if(tickCount < System.currentTimeMillis()) {
			tickCount = System.currentTimeMillis() + delayTime;
			isClick = super.performClick();
		}
		return isClick;
	}
}

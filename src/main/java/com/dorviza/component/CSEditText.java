/*
 * A composite text field: a single-line EditText fills a RelativeLayout, with a clear button and a
 * check or error icon pinned to the right edge and hidden at start. XML attributes choose input
 * modes, a length limit and a hint, and updateAttribute applies them to the inner EditText. A
 * TextWatcher shows or hides the clear button and sets bold style depending on whether the text is
 * empty, and forwards each change to optional listeners. Focus changes are forwarded with this
 * layout's id. setLayout scales child sizes, margins and text size by ratios the caller passes in.
 */
package com.dorviza.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltadex.quizsun.R;

public class CSEditText extends RelativeLayout implements View.OnFocusChangeListener {

	private TypedArray array = null;
	public EditText et = null;
	public ImageView iv = null;
	public Button btn = null;
	public ResetListener resetListener = null;
	public FocusChangeListener focusChangeListener = null;
	public TextChangedListener textChangedListener = null;
	public TextChangedListenerCursor onTextChangedListener = null;
	public boolean bold = false;
	/**
	 * Maximum character count. -1 means no length filter is installed.
	 */
	public int max = -1;
	public boolean emailMode = false;
	public boolean alphabetMode = false;
	public boolean passwordMode = false;
	public boolean numericMode = false;
	public String hint = "";
	/**
	 * Decides whether the clear button appears when the text becomes non-empty. The text watcher
	 * reads it on every change.
	 */
	public boolean isBtnEnable = true;
	
	public enum CheckType {
		None,
		Check,
		Error,
	}
	
	public interface TextChangedListener {
		void textChanged(String strText);
	}

	public interface TextChangedListenerCursor {
		public void onTextChanged(CharSequence s, int start, int before, int count);
	}
	
	public interface FocusChangeListener {
		void focusChange(int id, String strText, boolean isFocus);
	}
	
	public interface ResetListener {
		void reset(int id);
	}

	public CSEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		createLayout(context);
		setAttribute(context, attrs);
	}

	public CSEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		createLayout(context);
		setAttribute(context, attrs);
	}

	/**
	 * Builds the children but skips setAttribute, so no modes, hint or length limit apply until
	 * updateAttribute is called.
	 */
	public CSEditText(Context context) {
		super(context);
		
		createLayout(context);
	}
	
	/**
	 * hint is null when the attribute is absent.
	 */
	private void setAttribute(Context context, AttributeSet attrs) {
		array = context.obtainStyledAttributes(attrs, R.styleable.CSEditText);

		max = array.getInt(R.styleable.CSEditText_maxLength, -1);
		bold = array.getBoolean(R.styleable.CSEditText_bold, false);
		emailMode = array.getBoolean(R.styleable.CSEditText_emailMode, false);
		alphabetMode = array.getBoolean(R.styleable.CSEditText_alphabetMode, false);
		passwordMode = array.getBoolean(R.styleable.CSEditText_passwordMode, false);
		numericMode = array.getBoolean(R.styleable.CSEditText_numericMode, false);
		hint = array.getString(R.styleable.CSEditText_editHint);
		array.recycle();
		
		updateAttribute();
	}
	
	public void updateAttribute() {
		// Each mode ORs a variation flag into the current input type, so the modes combine instead
		// of replacing one another. Numeric mode swaps the key listener instead.
		if(emailMode) setEmail();
		if(alphabetMode) setAlphabet();
		if(passwordMode) setPassword();
		if(numericMode) setNumeric();
		et.setHint(hint);
		
		// Values below 0 leave any existing filters in place.
		setMax(max);
	}
	
	private void createLayout(Context context) {
		et = new EditText(context);
		iv = new ImageView(context);
		btn = new Button(context);
		
		// The EditText is added first, so the button and icon added after it draw on top of its
		// right end.
		addView(et, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(iv);
		addView(btn);
		
		et.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_bar));
		btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_delete));
		iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_check_o));
		et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		btn.setVisibility(View.GONE);
		iv.setVisibility(View.GONE);
		et.setSingleLine(true);
		
		// The button and icon share the same right-aligned, vertically centered rules. They
		// overlap unless setLayout gives them different right margins.
		LayoutParams paramsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsButton.addRule(RelativeLayout.CENTER_VERTICAL);
        btn.setLayoutParams(paramsButton);
        
        LayoutParams paramsImage = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsImage.addRule(RelativeLayout.CENTER_VERTICAL);
        iv.setLayoutParams(paramsImage);

		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(null != onTextChangedListener)
					onTextChangedListener.onTextChanged(s, start, before, count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the clear button, drops bold and fires resetListener with this
				// layout's id. Non-empty text restores bold and shows the button only while
				// isBtnEnable is true.
				if(TextUtils.isEmpty(s.toString())) {
					btn.setVisibility(View.GONE);
					if(bold) setBold(false);
					if(null != resetListener) resetListener.reset(getId());
				} else {
					if(bold) setBold(true);
					if(isBtnEnable)
						btn.setVisibility(View.VISIBLE);
					else
						btn.setVisibility(View.GONE);
				}
				
				// Fires for every change, including clearing the field.
				if(null != textChangedListener) textChangedListener.textChanged(s.toString());
			}
		};
		
		et.addTextChangedListener(tw);
		et.setOnFocusChangeListener(this);
		
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing goes through setText, so the watcher above hides the button and fires
				// resetListener.
				et.setText("");
			}
		});
	}
	
	public void setMax(int max) {
		if(-1 < max) {
			// Replaces any existing filters with a single LengthFilter. For max 10, input past the
			// tenth character is dropped.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(max);
			et.setFilters(FilterArray);
		}
	}
	
	public void setEmail() {
		et.setInputType(et.getInputType() | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
	
	public void setAlphabet() {
		et.setInputType(et.getInputType() | InputType.TYPE_TEXT_VARIATION_URI);
	}
	
	public void setNumeric() {
		// Allows no sign and no decimal point, so only the digits 0 to 9 are accepted.
		DigitsKeyListener MyDigitKeyListener = new DigitsKeyListener(false, false);
		et.setKeyListener(MyDigitKeyListener);  
	}
	
	/**
	 * With bold mode on, the watcher calls this, so the text is bold only while the field is
	 * non-empty.
	 */
	public void setBold(boolean bold) {
		if(bold)
			et.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		else
			et.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}
	
	private void setPassword() {
		et.setInputType(et.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	public void setBtnEnable(boolean isBtnEnable) {
		// Changes only the current visibility. The next text change recomputes it from
		// isBtnEnable.
		if(isBtnEnable)
			btn.setVisibility(View.VISIBLE);
		else
			btn.setVisibility(View.GONE);
	}
	
	public void setIcon(CheckType checkType) {
		switch(checkType) {
			case None:
				iv.setVisibility(View.GONE);
				break;
			case Check:
				iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_check_o));
				iv.setVisibility(View.VISIBLE);
				break;
			case Error:
				iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_check_x));
				iv.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	public String getText() {
		return et.getText().toString();
	}
	
	public void setText(String strText) {
		// Input is parsed as HTML, so "<b>Hi</b>" shows a bold Hi. getText returns the plain
		// characters without the markup.
		et.setText(Html.fromHtml(strText));
	}
	
	/**
	 * Sizes are design units times fRatio, truncated. At fRatio 1.5 the button becomes 49x49 with
	 * a right margin of 30, and the icon becomes 69x69 with a right margin of 82. Text size is
	 * fRatio*fRatioDensity*textSize, so 1.5*1.0*14 gives 21.
	 */
	public void setLayout(float fRatio, float fRatioDensity, int textSize) {
		setViewLayout(et, fRatio, 0, 0, 0, 0, -1, -1);
		setViewLayout(btn, fRatio, 0, 20, 0, 0, 33, 33);
		setViewLayout(iv, fRatio, 0, 55, 0, 0, 46, 46);
		
		et.setTextSize((int)(fRatio * fRatioDensity * textSize));
	}

	/**
	 * Works like setLayout, but shifts both the button and the icon left by checkIconMargin design
	 * units before scaling.
	 */
	public void setLayoutEx(float fRatio, float fRatioDensity, int textSize, int checkIconMargin) {
		setViewLayout(et, fRatio, 0, 0, 0, 0, -1, -1);
		setViewLayout(btn, fRatio, 0, checkIconMargin + 20, 0, 0, 33, 33);
		setViewLayout(iv, fRatio, 0, checkIconMargin + 55, 0, 0, 46, 46);
		
		et.setTextSize((int)(fRatio * fRatioDensity * textSize));
	}
	
	// a width or height of -1 keeps the current size
	private static void setViewLayout(View viewLayout, float ratio, int l, int r, int t, int b, int width, int height) {
		if (-1 < width) {
			viewLayout.getLayoutParams().width = (int)((float)width * ratio);
		}
		if (-1 < height) {
			viewLayout.getLayoutParams().height = (int)((float)height * ratio);
		}
		
		// The cast requires each view to be a direct child of a RelativeLayout, which holds for
		// the three children created here.
		LayoutParams rlparams = (LayoutParams)viewLayout.getLayoutParams();
		rlparams.leftMargin = (int)((float)l * ratio);
		rlparams.rightMargin = (int)((float)r * ratio);
		rlparams.topMargin = (int)((float)t * ratio);
		rlparams.bottomMargin = (int)((float)b * ratio);
		viewLayout.setLayoutParams(rlparams);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Passes this layout's id rather than the inner EditText's, along with the text at the
		// moment focus changed.
		if(null != focusChangeListener) {
			focusChangeListener.focusChange(getId(), getText(), hasFocus);
		}
	}
}

/*
 * A Dialog in the NewDialog style whose content is a single ProgressBar, created and shown through
 * static show overloads. The shorter overloads pass an empty title and message, non-cancelable,
 * and null listeners to the six-argument version. That version returns the shown dialog so the
 * caller can dismiss it later.
 */
package com.dorviza.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.seltadex.quizsun.R;

public class RFProgressDialog extends Dialog {
	
	public static RFProgressDialog show(Context context) {
		return RFProgressDialog.show(context, "" , "", false, null, null);
	}
	
	public static RFProgressDialog show(Context context, DialogInterface.OnShowListener showListener) {
		return RFProgressDialog.show(context, "" , "", false, null, showListener);
	}
	
	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message) {
		return RFProgressDialog.show(context, title, message, false, null, null);
	}
	
	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable) {
		return RFProgressDialog.show(context, title, message, cancelable, null, null);
	}
	
	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		return RFProgressDialog.show(context, title, message, cancelable, cancelListener, null);
	}

	public static RFProgressDialog show(Context context, CharSequence title, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnShowListener showListener) {
		RFProgressDialog dialog = new RFProgressDialog(context);
		// Listeners are set before show, so the show listener fires for this showing. When
		// cancelable is true, a cancel reaches the cancel listener.
		dialog.setOnShowListener(showListener);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

		return dialog;
	}
	
	public RFProgressDialog(Context context) {
		super(context, R.style.NewDialog);
	}
}

/*
 * Asks once for consent to use the device ID and remembers agreement in the PREF_PROVISION
 * preference. Callers learn the outcome through OnRFNotice, and when consent was already given,
 * onOK runs immediately inside the constructor.
 */
package com.seltadex.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.seltadex.quizsun.R;

public class RFNotice {

	private Context mContext = null;

	public RFNotice(final Context context, final OnRFNotice onRFNotice) {
		mContext = context;

		final boolean is = Utils.getSharedPreferencesBooleanValue(context, Context.MODE_PRIVATE, RFEnvironment.PREF_PROVISION, false);

		// The dialog appears only while the stored flag is false, which is also its value when it
		// was never set.
		if (!is) {
			String title = "개인정보처리방침";
			String link = "<a href=\"http://notice.example\">자세히보기</a>";
			String msg = "사용자 구별을 위해 기기ID 확인정보 제공에 대한 동의가 필요합니다.<br><br>" 
							+ "암호화 되어 사용되며 사용자 구별 이외에는 다른 용도로 사용되지 않습니다.<br><br>" 
							+ link + "<br>";
			Spanned myMessage = Utils.fromHtml(msg);

			String posBtn = "동의하기";
			String negaBtn = "종료";

			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			ad.setIcon(R.drawable.ic_launcher);
			ad.setTitle(title);
			ad.setMessage(myMessage);
			// Not cancelable, so the back button cannot dismiss it and one of the two buttons must
			// be chosen.
			ad.setCancelable(false);
			ad.setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The flag is saved before onOK so later launches skip the dialog. Choosing
					// exit saves nothing, so the dialog returns next time.
					Utils.setSharedPreferencesBooleanValue(context, Context.MODE_PRIVATE, RFEnvironment.PREF_PROVISION, true);
					dialog.dismiss();

					if (onRFNotice != null)
						onRFNotice.onOK();
				}
			});

			ad.setNegativeButton(negaBtn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (onRFNotice != null)
						onRFNotice.onEXIT();
				}
			});

			AlertDialog alert = ad.create();
			alert.show();

			// Make the textview clickable. Must be called after show()
			((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			if (onRFNotice != null)
				onRFNotice.onOK();
		}
	}

	public interface OnRFNotice {
		public void onOK();

		public void onEXIT();
	}

}

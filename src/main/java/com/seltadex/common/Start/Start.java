/*
 * Fetches this package's start notice through Sp_Start on a worker thread. The filled StartItem is
 * handed to show on the UI thread only when execute returns true and the header reports success.
 * show picks one dialog in priority order: maintenance first, then an update when the server's
 * version is above the installed one, then the notice as an image dialog or as text. The context
 * must be an Activity, because it is cast for runOnUiThread and finish.
 */
package com.seltadex.common.Start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager.NameNotFoundException;

import com.seltadex.common.NoticeImageDialog;
import com.seltadex.common.Utils;
import com.seltadex.net.NetManager;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_Start;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsADSInfoItem;

/**
 * Asks the server for this package's start notice off the UI thread, then shows what it asks
 * for: maintenance, an update, or the notice. A failed request shows nothing.
 */
public class Start {
	private Context mContext;

	public Start(final Context context) {
		mContext = context;

		new Thread(new Runnable() {
			@Override
			public void run() {
				final Sp_Header header = new Sp_Header();
				final StartItem item = new StartItem();
				// The worker fills header and item in place, and the item is read on the UI thread
				// only after it is handed over through runOnUiThread.
				if (Sp_Start.execute(mContext, header, mContext.getPackageName(), item) && header.getResult() == NetManager.RESULT_SUCCESS) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							show(item);
						}
					});
				}
			}
		}).start();
	}

	private void show(final StartItem item) {
		if (item.IsMTShow) {
			// Maintenance: the dialog can't be cancelled, and its button closes the game.
			new AlertDialog.Builder(mContext)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(false)
				.setMessage(item.MTPopupText)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty link skips the browser, but the activity is still finished.
						if (!item.MTPopupLink.equals("")) {
							Utils.startWeb(mContext, item.MTPopupLink);
						}
						((Activity) mContext).finish();
					}
				})
				.show();
		} else if (item.IsUpdate && item.AppVersion > getVersionCode()) {
			// AppVersion 2 against an installed versionCode of 1 shows this dialog. If the code
			// can't be read, getVersionCode returns 0, so any positive AppVersion counts as newer.
			new AlertDialog.Builder(mContext)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.ic_launcher)
				.setMessage("새 버전이 있습니다.\n업데이트 하시겠습니까?")
				.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.linkAndroidMarketNewTask(mContext, mContext.getPackageName(), false);
					}
				})
				.setNegativeButton("닫기", null)
				.show();
		} else if (item.IsShow) {
			// A non-empty ImageUrl wins over NoticeText, and the image dialog gets the notice's
			// Link as its link.
			if (!item.ImageUrl.equals("")) {
				AppsADSInfoItem adsItem = new AppsADSInfoItem();
				adsItem.ImageUrl = item.ImageUrl;
				adsItem.LinkUrl = item.Link;
				new NoticeImageDialog(mContext, adsItem, null).show();
			} else {
				Utils.DialogView(mContext, "공지사항", item.NoticeText);
			}
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
}

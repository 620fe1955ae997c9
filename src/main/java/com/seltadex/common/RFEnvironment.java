/*
 * Central app state: preference key names, a log switch, the server base URL, and a lazily built
 * singleton that caches a per-device seed key and a scratch directory and records the current
 * screen. Cached values are computed on first request and kept until releaseInstance drops the
 * instance.
 */
package com.seltadex.common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.LinearLayout;

import com.seltadex.common.ads.RFOfferwallStatic;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.main.stage.StageActivity;

import java.io.File;
import java.io.IOException;

public class RFEnvironment {

	public static final boolean LOG = false;

	/**
	 * The base URL can be overridden with the quizsun.base.url system property; otherwise the
	 * built-in default is used.
	 */
	public static final String BASE_URL = System.getProperty("quizsun.base.url", "http://203.0.113.10:8080/");

	public static final String PREFIX_FILENAME = "rf_temp_";

	public static final String PREF_MEMBER_ID = "PREF_MEMBER_ID";

	public static final String PREF_MAIN_POPUP_CNT = "PREF_MAIN_POPUP_CNT";
	public static final String PREF_MAIN_POPUP_CNT_2 = "PREF_MAIN_POPUP_CNT_2";
	public static final String PREF_MAIN_POPUP_CUR_PK_NAME = "PREF_MAIN_POPUP_CUR_PK_NAME";
	public static final String PREF_MAIN_POPUP_FIRST_PK_NAME = "PREF_MAIN_POPUP_FIRST_PK_NAME";
	public static final String PREF_MAIN_POPUP_FIRST_PK_NAME_2 = "PREF_MAIN_POPUP_FIRST_PK_NAME_2";
	public static final String PREF_IS_SHOW_ADMOB_FULLBANNER = "PREF_IS_SHOW_ADMOB_FULLBANNER";

	public static final String PREF_PROVISION = "PREF_PROVISION";

	public static final String PREF_SETTING_SOUND = "PREF_SETTING_SOUND";
	public static final String PREF_SETTING_PUSH = "PREF_SETTING_PUSH";

	// status
	public static enum ENUM_CUR_VIEW {
		main, stage, game, result
	}

	// variable
	private static volatile RFEnvironment singleton;

	public static String GoogleADID = null;
	public static String AndroidID = null;

	private String seedKey;

	private String appPath;

	public ENUM_CUR_VIEW curView = ENUM_CUR_VIEW.main;

	// method
	public static RFEnvironment getInstance() {
		// The volatile field plus a second check inside the lock keep two threads from each
		// creating an instance.
		if (singleton == null) {
			synchronized (RFEnvironment.class) {
				if (singleton == null) {
					singleton = new RFEnvironment();
				}
			}
		}
		return singleton;
	}

	public static void releaseInstance() {
		if (singleton != null) {
			singleton = null;
		}
	}

	/**
	 * 전역변수 초기화
	 */
	public RFEnvironment() {
		seedKey = "";
		appPath = "";
	}

	public String getSeedKey(Context context) {
		// An empty value means the key is not yet computed. AndroidID is preferred, then
		// GoogleADID, then a fixed fallback, and the chosen value is encrypted with itself as the
		// key. If encryption throws, the raw id stays and is cached because it is no longer empty.
		if (seedKey.equals("")) {
			try {
				if (AndroidID != null)
					seedKey = AndroidID;
				else if (GoogleADID != null) {
					seedKey = GoogleADID;
				} else
					seedKey = "963258741QPALZM";

				if (!Utils.isEmptyString(seedKey)) {
					seedKey = SimpleCrypto.encrypt(seedKey, seedKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return seedKey;
	}

	public String getAppPath() {
		// Builds <external storage>/RF/temp/ once, creating the directory and an empty .nomedia
		// file so media scanners skip it. An IOException is only printed, and the path is still
		// returned.
		if (appPath.equals("")) {
			String tempPath = "temp/";

			appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RF/" + tempPath;
			try {
				File saveDir = new File(appPath);
				if (!saveDir.exists())
					saveDir.mkdirs();

				saveDir = new File(appPath, ".nomedia");
				if (!saveDir.exists())
					saveDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return this.appPath;
	}

	public void setSeedKey(String seedKey) {
		this.seedKey = seedKey;
	}

	/**
	 * context must be an Activity. The result is shown on its UI thread, and the coin count is
	 * updated only on the stage screen when llMainLayout has at least two children, the second
	 * being the StageActivity.
	 */
	public void offerWallPointCheck(final Context context) {
		RFOfferwallStatic.offersPointCheck(new RFOfferwallStatic.OnRFOfferwallListener() {
			@Override
			public void onDone(final int totalPoint, final String msg) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.DialogView(context, "", msg);

						if (RFEnvironment.getInstance().curView == ENUM_CUR_VIEW.stage) {
							if (((LinearLayout) (((Activity) context).findViewById(R.id.llMainLayout))).getChildCount() >= 2) {
								StageActivity sa = (StageActivity) (((LinearLayout) (((Activity) context).findViewById(R.id.llMainLayout))).getChildAt(1));
								sa.coinChange(totalPoint);
							}
						}
					}
				});
			}
		});
	}
}

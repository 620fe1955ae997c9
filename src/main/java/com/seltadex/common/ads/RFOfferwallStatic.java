/*
 * Gathers three offerwall SDK wrappers behind static state so that points earned in any of them
 * are credited to the user's coin balance on the server. init must run first: it stores the
 * context and builds each wrapper with its own private listener. Until then the wrapper fields are
 * null and offersPointCheck skips every provider. offersPointCheck stores a single result callback
 * and asks each wrapper to poll its balance. Any amount a wrapper reports goes through
 * offersPointSave, which posts it from a background thread and, on a success result, passes a
 * message to that callback.
 */
package com.seltadex.common.ads;

import android.content.Context;

import com.seltadex.common.Utils;
import com.seltadex.net.NetManager;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_UpdateCoin;
import com.seltadex.quizsun.info.MemberInfo;

public class RFOfferwallStatic {
	public static RFAdpopcorn mRFAdpopcorn; // 애드팝콘 오퍼월
	public static RFTapjoy mRFTapjoy; // 탭조이 오퍼월
	public static RFTnk mRFTnk; // TNK Factory 오퍼월
	private static Context mContext;
	
	public static void init(Context context) {
		mContext = context;
		
		mRFTapjoy = new RFTapjoy(context, mOnRFTapjoyListener);
		mRFTnk = new RFTnk(context, mOnRFTnkListener);
		mRFAdpopcorn = new RFAdpopcorn(context, mOnRFAdpopcornListener);
	}
	
	/* 각 오퍼월별 조회 */
	private static OnRFOfferwallListener mOnRFOfferwallListener;
	public interface OnRFOfferwallListener {
		public void onDone(int current_coin, String message);
	}
	
	/**
	 * Only the most recent listener is kept, so an earlier caller stops receiving results once a
	 * later call replaces it.
	 */
	public static void offersPointCheck(OnRFOfferwallListener OnRFOfferwallListener) {
		mOnRFOfferwallListener = OnRFOfferwallListener;
		
		if (mRFTapjoy != null) {
			mRFTapjoy.pointCheck();
		}
		if (mRFTnk != null) {
			mRFTnk.pointCheck();
		}
		if (mRFAdpopcorn != null) {
			mRFAdpopcorn.pointCheck();
		}
	}
	
	/* 포인트 적립하고 완료됐다고 메시지 보여주기 */
	private static void offersPointSave(final int point, final String offerName) {
		// A wrapper can report zero, for example a TNK withdrawal with nothing pending, and this
		// return keeps such reports off the network.
		if (point <= 0) {
			return;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Sp_Header header = new Sp_Header();
					boolean res = Sp_UpdateCoin.execute(null, header, Utils.getDeviceUUID(mContext), String.valueOf(point), Sp_UpdateCoin.TYPE_OFFER);
					if (res) {
						if (header.getResult() == NetManager.RESULT_SUCCESS) {
							final String msg = offerName+"\n"+point+"코인 획득.";
							// onDone runs on this worker thread, so a listener that updates views
							// must post to the UI thread itself. If the request fails or throws,
							// or no listener is set, nothing is reported.
							if (mOnRFOfferwallListener != null) {
								mOnRFOfferwallListener.onDone(MemberInfo.coin, msg);
								return ;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	/* 탭조이 */
	private static final RFTapjoy.OnRFTapjoyListener mOnRFTapjoyListener = new RFTapjoy.OnRFTapjoyListener() {
		@Override
		public void onSuccess(int point, String offerName) {
			offersPointSave(point, offerName);
		}
	};
	
	/* TNK Factory */
	private static final RFTnk.OnRFTnkListener mOnRFTnkListener = new RFTnk.OnRFTnkListener() {
		@Override
		public void onSuccess(int point, String offerName) {
			offersPointSave(point, offerName);
		}
	};
	
	/* 애드팝콘 */
	private static final RFAdpopcorn.OnRFAdpopcornListener mOnRFAdpopcornListener = new RFAdpopcorn.OnRFAdpopcornListener() {
		@Override
		public void onSuccess(int point, String offerName) {
			offersPointSave(point, offerName);
		}
	};
	
}

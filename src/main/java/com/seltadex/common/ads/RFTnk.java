/*
 * Wraps the TNK Factory SDK for two jobs: a rewarded video slot named "intro_video" and the payout
 * of offerwall points. The constructor registers the user under a Base64 form of the device UUID,
 * which links earned points to this device. pointCheck first asks TNK to settle install campaigns,
 * then withdraws the accumulated points and hands the amount to the listener. The video methods
 * only log SDK events and report nothing back. setTnkStyleFull sets the offerwall's colors, text
 * sizes and tag images. Several methods cast the context to Activity, so it must be one.
 */
package com.seltadex.common.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.seltadex.common.RFBase64;
import com.seltadex.common.RFLog;
import com.seltadex.common.Utils;
import com.seltadex.quizsun.R;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;
import com.tnkfactory.ad.TnkStyle;
import com.tnkfactory.ad.VideoAdListener;

public class RFTnk {
	private OnRFTnkListener mOnRFTnkListener;
	private Context mContext;
	
	public interface OnRFTnkListener {
		public void onSuccess(int point, String offerName);
	}
	
	public RFTnk(Context context, OnRFTnkListener onRFTnkListener) {
		mContext = context;
		mOnRFTnkListener = onRFTnkListener;
		TnkSession.setUserName(context, RFBase64.encode(Utils.getDeviceUUID(context)));
	}
	
	/** 비디오 광고 처리 **/
	public void videoAdInit() {
		// Starts loading the "intro_video" slot; each callback only writes a log line, so load or
		// play failures reach no caller.
		TnkSession.prepareVideoAd((Activity)mContext, "intro_video", new VideoAdListener() {
			@Override
			public void onShow() { RFLog.writeLog("Video onShow"); }
			
			@Override
			public void onLoad() { RFLog.writeLog("Video onLoad"); }

			@Override
			public void onFailure(int code) { RFLog.writeLog("Video onFailure : "+ code); }
			
			@Override
			public void onClose(int code) { RFLog.writeLog("Video onClose : "+ code); }
			
			@Override
			public void onVideoCompleted(boolean rewarded) { RFLog.writeLog("Video onVideoCompleted"+ rewarded); }
		}, true);
	}
	
	public boolean hasVideoAd() {
		return TnkSession.hasVideoAd(mContext, "intro_video");
	}
	
	/**
	 * Returns true only when a loaded ad was shown. Otherwise it starts loading one and returns
	 * false, so the caller can try again later.
	 */
	public boolean showVideoAd() {
		boolean ret = false;
		if (hasVideoAd()) {
			TnkSession.showVideoAd((Activity)mContext, "intro_video");
			ret = true; 
		} else {
			videoAdInit();
		}
		RFLog.writeLog("Video showVideoAd : "+ ret);
		return ret;
	}
	
	/** 오퍼월 처리 **/
	public void onPause() {
		
	}
	
	public void onResum() {
		// Re-polls on resume so points earned in the offerwall are paid out once the user returns.
		pointCheck();
	}
	
	public void pointCheck () {
		// UI Thread에서 실행해야 합니다.
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// TNK Factory에서 앱 설치 캠페인에서 보상을 받을 수 있는 메쏘드 입니다.
				TnkSession.requestPayForInstalls(mContext, false, new ServiceCallback() {
					@Override
					public void onReturn(Context context, Object returnValue) {
						// The withdrawal starts only after the install payout request returns,
						// whatever value that request returned.
						tnkPoint();
					}
				});
			}
		});
	}
	
	private void tnkPoint() {
		String sPointMessage = "포인트 인출. 게임 돈 으로 전환.";
		TnkSession.withdrawPoints(mContext, sPointMessage, false, new ServiceCallback() {
			
			@Override
			public void onReturn(Context context, Object returnValue) {
				// The returned amount is passed on without any check; a zero amount reaches
				// offersPointSave, which ignores it.
				Integer accumulatedPoint = (Integer) returnValue;
				if (mOnRFTnkListener != null) {
					mOnRFTnkListener.onSuccess(accumulatedPoint, "[Tnk]");
				}
			}
		});
	}
	
	/** TNK 환경설정 **/
	public void setTnkStyleFull() {
		// Runs first so that only the values assigned below are applied, on top of a cleared
		// style.
		TnkStyle.clear();
		
		TnkStyle.AdWall.Header.backgroundColor = Color.BLACK;	// 배경색
		TnkStyle.AdWall.Header.textColor = Color.WHITE;			// 글자색
		TnkStyle.AdWall.Header.textSize = 22;					// 글자 크기
		
		TnkStyle.AdWall.Item.Title.textSize = 14;
		TnkStyle.AdWall.Item.Subtitle.textColor = 0xFFFF871C;
		TnkStyle.AdWall.Item.Subtitle.textSize = 10;
		
		// The same four drawables are used for the list item tags and for the detail view tags
		// below, so both screens show matching tags.
		TnkStyle.AdWall.Item.Tag.Free.background = R.drawable.az_list_bt_free;	// 배경 이미지
		TnkStyle.AdWall.Item.Tag.Free.textColor = Color.WHITE;					// 글자색
		TnkStyle.AdWall.Item.Tag.Paid.background = R.drawable.az_list_bt_pay;	// 배경 이미지
		TnkStyle.AdWall.Item.Tag.Paid.textColor = Color.WHITE;					// 글자색
		TnkStyle.AdWall.Item.Tag.Web.background = R.drawable.az_list_bt_web;	// 배경 이미지
		TnkStyle.AdWall.Item.Tag.Web.textColor = Color.WHITE;					// 글자색
		TnkStyle.AdWall.Item.Tag.Confirm.background = R.drawable.az_list_bt_install;	// 배경 이미지
		TnkStyle.AdWall.Item.Tag.Confirm.textColor = Color.WHITE;						// 글자색

		TnkStyle.AdWall.Detail.Body.Tag.Free.background = R.drawable.az_list_bt_free;		// 배경 이미지
		TnkStyle.AdWall.Detail.Body.Tag.Free.textColor = Color.WHITE;						// 글자색
		TnkStyle.AdWall.Detail.Body.Tag.Paid.background = R.drawable.az_list_bt_pay;		// 배경 이미지
		TnkStyle.AdWall.Detail.Body.Tag.Paid.textColor = Color.WHITE;						// 글자색
		TnkStyle.AdWall.Detail.Body.Tag.Web.background = R.drawable.az_list_bt_web;			// 배경 이미지
		TnkStyle.AdWall.Detail.Body.Tag.Web.textColor = Color.WHITE;						// 글자색
		TnkStyle.AdWall.Detail.Body.Tag.Confirm.background = R.drawable.az_list_bt_install;	// 배경 이미지
		TnkStyle.AdWall.Detail.Body.Tag.Confirm.textColor = Color.WHITE;					// 글자색
	}
	
}

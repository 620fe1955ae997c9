/*
 * Fetches the start-up settings for one package and copies them into a StartItem supplied by the
 * caller. execute posts the package name under the PackageName key, parses the reply and calls
 * parseInfoItemByJson. That method sets the header's result code and fills the item field by
 * field. The call returns false on a JSONException, or when the reply object or the header is
 * null.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.Start.StartItem;
import com.seltadex.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_Start {
	final private static String URL = "Start/Start.jsp?";
	final private static String RESULT = "result";
	final private static String IS_SHOW = "IsShow";
	final private static String LINK = "Link";
	final private static String IMAGE_URL = "ImageUrl";
	final private static String NOTICE_TEXT = "NoticeText";
	final private static String IMAGE_CNT = "ImageCnt";
	final private static String IS_UPDATE = "IsUpdate";
	final private static String APP_VERSION = "AppVersion";
	final private static String PACKAGE_NAME = "PackageName";
	final private static String IS_MT_SHOW = "IsMTShow";
	final private static String MT_POPUP_TEXT = "MTPopupText";
	final private static String MT_POPUP_LINK = "MTPopupLink";
	
	private static boolean parseInfoItemByJson(JSONObject jsonObj, Sp_Header sp_header, StartItem item) throws JSONException{
		boolean res = false;
		
		if(jsonObj != null && sp_header != null){
			sp_header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, NetManager.DB_ERROR));
			
			// A flag becomes true only when the value is exactly 1. Any other value, or a missing
			// key, leaves the item's existing flag unchanged, so a reused item that was true stays
			// true.
			if(Sp_Util.getJsonInt(jsonObj, IS_SHOW, 0) == 1){
				item.IsShow = true;
			}
			// Missing strings become empty strings and missing counts or versions become 0, so
			// none of these fields is left null by this step.
			item.Link = Sp_Util.getJsonString(jsonObj, LINK, "");
			item.ImageUrl = Sp_Util.getJsonString(jsonObj, IMAGE_URL, "");
			item.NoticeText = Sp_Util.getJsonString(jsonObj, NOTICE_TEXT, "");
			item.ImageCnt = Sp_Util.getJsonInt(jsonObj, IMAGE_CNT, 0);
			
			if(Sp_Util.getJsonInt(jsonObj, IS_UPDATE, 0) == 1){
				item.IsUpdate = true;
			}
			item.AppVersion = Sp_Util.getJsonInt(jsonObj, APP_VERSION, 0);
			if(Sp_Util.getJsonInt(jsonObj, IS_MT_SHOW, 0) == 1){
				item.IsMTShow = true;
			}
			item.MTPopupText = Sp_Util.getJsonString(jsonObj, MT_POPUP_TEXT, "");
			item.MTPopupLink = Sp_Util.getJsonString(jsonObj, MT_POPUP_LINK, "");
			
			res = true;
		}
		
		return res;
	}
	
	public static boolean execute(Context context, Sp_Header sp_header, String pkgName, StartItem item){
		boolean res = false;
		
		try {
			String jsonString = NetManager.execute(URL, NetManager.NetType.POST, context, PACKAGE_NAME, pkgName);
			JSONObject jsonObj = new JSONObject(jsonString);
			res = parseInfoItemByJson(jsonObj, sp_header, item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return res;
	}
}

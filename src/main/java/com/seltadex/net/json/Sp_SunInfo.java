/*
 * Requests general app settings and stores them in static MemberInfo fields that other code reads
 * afterwards. execute posts with no parameters and returns false if the reply is not valid JSON.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_SunInfo {
	final private static String URL = "Quiz/Sun/SunInfo.jsp?";
	final private static String RESULT = "result";
	
	/**
	 * Returns true whenever both arguments are non-null, whatever the result code says.
	 */
	private static boolean parseInfoItemByJson(Context context, JSONObject jsonObj, Sp_Header sp_header) throws JSONException{
		boolean res = false;
		
		if(jsonObj != null && sp_header != null){
			sp_header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, NetManager.DB_ERROR));
			
			// Missing keys fall back to defaults: 3 for Ad_Full_Show_Num, 0 for each IsShow flag
			// and an empty string for InApp_PublicKey. These values overwrite whatever MemberInfo
			// held before.
			MemberInfo.Ad_Full_Show_Num = Sp_Util.getJsonInt(jsonObj, "Ad_Full_Show_Num", 3);
			MemberInfo.IsShow_Adpopcorn = Sp_Util.getJsonInt(jsonObj, "IsShow_Adpopcorn", 0);
			MemberInfo.IsShow_Adsync = Sp_Util.getJsonInt(jsonObj, "IsShow_Adsync", 0);
			MemberInfo.IsShow_ExitADFull = Sp_Util.getJsonInt(jsonObj, "IsShow_ExitADFull", 0);
			MemberInfo.InApp_PublicKey = Sp_Util.getJsonString(jsonObj, "InApp_PublicKey", "");
			
			res = true;
		}
		
		return res;
	}
	
	public static boolean execute(Context context, Sp_Header sp_header){
		boolean res = false;
		
		try {
			String jsonString = NetManager.execute(URL, NetManager.NetType.POST, context);
			JSONObject jsonObj = new JSONObject(jsonString);
			res = parseInfoItemByJson(context, jsonObj, sp_header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return res;
	}
}

/*
 * Sends a coin change of a given type for a member and stores the coin total the server returns.
 * execute encodes the member ID, the coin amount and the type with RFBase64.encode before posting.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_UpdateCoin {
	final private static String URL = "Quiz/Sun/SunUpdateCoin.jsp?";
	final private static String RESULT = "result";
	final private static String MEMBER_ID = "MemberID";
	final private static String COIN = "Coin";
	final private static String TYPE = "Type";
	
	public final static String TYPE_OFFER = "1";
	public final static String TYPE_INAPP = "2";
	
	/**
	 * Returns true whenever both arguments are non-null, whatever the result code says.
	 */
	private static boolean parseInfoItemByJson(JSONObject jsonObj, Sp_Header sp_header) throws JSONException{
		boolean res = false;
		
		if(jsonObj != null && sp_header != null){
			sp_header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, NetManager.DB_ERROR));
			
			// The current total serves as the fallback, so a reply without Coin keeps it. With 50
			// coins and no Coin key the value stays 50, while a Coin of 45 sets it to 45.
			MemberInfo.coin = Sp_Util.getJsonInt(jsonObj, COIN, MemberInfo.coin);
			
			res = true;
		}
		
		return res;
	}
	
	public static boolean execute(Context context, Sp_Header sp_header, String memberID, String coin, String type){
		boolean res = false;
		
		try {
			String jsonString = NetManager.execute(URL, NetManager.NetType.POST, context, 
					MEMBER_ID, RFBase64.encode(memberID), COIN, RFBase64.encode(coin), TYPE, RFBase64.encode(type));
			JSONObject jsonObj = new JSONObject(jsonString);
			res = parseInfoItemByJson(jsonObj, sp_header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
}

/*
 * Reports an in-app purchase to the server and takes back the member's new coin total. execute
 * sends the member ID and the product ID, each passed through RFBase64.encode. parseInfoItemByJson
 * decides success from the server's result code and, on success, returns the granted InAppCoin
 * amount through the header's temp slot.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_SunUpdateCoinInApp {
	final private static String URL = "Quiz/Sun/SunUpdateCoinInApp.jsp?";
	final private static String RESULT = "result";
	final private static String MEMBER_ID = "MemberID";
	final private static String ProductId = "ProductId";
	final private static String COIN = "Coin";
	final private static String InAppCoin = "InAppCoin";
	
	private static boolean parseInfoItemByJson(Context context, JSONObject jsonObj, Sp_Header sp_header) throws JSONException{
		boolean res = false;
		
		if(jsonObj != null && sp_header != null){
			// A missing result becomes -999 rather than NetManager.DB_ERROR. Only a result of
			// exactly 1 counts as success, so unlike the other requests here the return value
			// follows the server's verdict and coins are touched only then.
			sp_header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, -999));	
			if(sp_header.getResult() == 1) res = true;
			
			if(res == true){
				MemberInfo.coin = Sp_Util.getJsonInt(jsonObj, COIN, 0);
				sp_header.setTemp(Sp_Util.getJsonInt(jsonObj, InAppCoin, 0));
			}
		}
		
		return res;
	}
	
	public static boolean execute(Context context, Sp_Header sp_header, String memberId, String productId){
		boolean res = false;
		
		try {
			String jsonString = NetManager.execute(URL, NetManager.NetType.POST, context, 
					MEMBER_ID, RFBase64.encode(memberId), ProductId, RFBase64.encode(productId));
			JSONObject jsonObj = new JSONObject(jsonString);
			res = parseInfoItemByJson(context, jsonObj, sp_header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return res;
	}
}

/*
 * Loads a member's coin count and current stage from Quiz/Sun/SunMemberInfo.jsp into static fields
 * of MemberInfo. execute posts the Base64-encoded member ID, parses the reply as a JSONObject and
 * passes it to parseInfoItemByJson. The parser records the result code in header and then
 * overwrites MemberInfo.coin and MemberInfo.curStage.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_MemberInfo {

    /******************************************************************************************************************************
     * URL
     *****************************************************************************************************************************/
    private static final String URL = "Quiz/Sun/SunMemberInfo.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String RESULT = "result";
    private static final String CUR_STAGE = "CurStage";
    private static final String COIN = "Coin";
    private static final String MEMBER_ID = "MemberID";

/******************************************************************************************************************************
 * Json情報の解析
 *****************************************************************************************************************************/

    private static boolean parseInfoItemByJson(JSONObject obj, Sp_Header header) throws JSONException {
        boolean res = false;
        if (obj != null && header != null) {
            header.setResult(Sp_Util.getJsonInt(obj, RESULT, NetManager.DB_ERROR));
            // Coin is read as a string and parsed, with 0 when the key is missing. A non-numeric
            // value makes Integer.valueOf throw NumberFormatException, which the JSONException
            // catch in execute does not cover, so it reaches the caller.
            MemberInfo.coin = Integer.valueOf(Sp_Util.getJsonString(obj, COIN, "0"));
            // A missing CurStage falls back to 1, resetting the stage rather than keeping the old
            // value. Coin is already updated by this point, so a parse failure here leaves only
            // the stage unchanged.
            MemberInfo.curStage = Integer.valueOf(Sp_Util.getJsonString(obj, CUR_STAGE, "1"));

            // Set whatever the result code, so both fields are overwritten, with defaults, even
            // when the server reports an error and omits them.
            res = true;
        }
        return res;
    }

/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
    public static boolean execute(Context context, Sp_Header header, String MemberID) {
        boolean res = false;
        try {
            String json = NetManager.execute(URL, NetManager.NetType.POST, context, MEMBER_ID, RFBase64.encode(MemberID));
            JSONObject jsonObj = new JSONObject(json);
            res = parseInfoItemByJson(jsonObj, header);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}

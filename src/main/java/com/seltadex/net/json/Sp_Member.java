/*
 * Sends a member's app type, ID and GCM registration ID to Member/Member.jsp and reports only the
 * server's result code. execute posts the three values through NetManager.execute, and
 * parseInfoItemByJson copies the result code into header. The public app type constants hold the
 * codes "1" to "7", but execute sends whatever AppType string it receives without checking it
 * against them.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_Member {

    /******************************************************************************************************************************
     * URL
     *****************************************************************************************************************************/
    private static final String URL = "Member/Member.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String RESULT = "result";

    /******************************************************************************************************************************
     * Json情報の名前：個別
     *****************************************************************************************************************************/
    private static final String APP_TYPE = "AppType";
    private static final String MEMBER_ID = "MemberID";
    private static final String GCM_REG_ID = "GCMRegID";


    /******************************************************************************************************************************
     * アプリタイプ
     *****************************************************************************************************************************/
    public  static final String START_QQQ = "1";
    public  static final String START_QQQ_RE = "2";
    public  static final String RE_PLAY_GAG = "3";
    public  static final String RE_PLAY_3DAYS = "4";
    public  static final String QUIZ_3DAYS = "5";
    public  static final String RE_PLAY_MOO_HAN = "6";
    public  static final String QUIZ_IDOL = "7";


/******************************************************************************************************************************
 * Json情報の解析
 *****************************************************************************************************************************/

    private static boolean parseInfoItemByJson(JSONObject obj, Sp_Header header) throws JSONException {
        boolean res = false;
        if (obj != null && header != null) {
            // Only result is read, with DB_ERROR as the fallback; other keys in the reply are
            // ignored.
            header.setResult(Sp_Util.getJsonInt(obj, RESULT, NetManager.DB_ERROR));
            // Returned as true for any parsed reply, so success must be judged by
            // header.getResult().
            res = true;
        }
        return res;
    }

/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
    public static boolean execute(Context context, Sp_Header header, String AppType,String MemberID, String GCMRegID) {
        boolean res = false;
        try {
            // Only MemberID is Base64-encoded; AppType and GCMRegID go as plain strings, escaped
            // only by the form encoding in httpPost. Example: an AppType of "5" is sent as
            // AppType=5.
            String json = NetManager.execute(URL, NetManager.NetType.POST, context, APP_TYPE, AppType,MEMBER_ID,RFBase64.encode(MemberID),GCM_REG_ID,GCMRegID);
            JSONObject jsonObj = new JSONObject(json);
            res = parseInfoItemByJson(jsonObj, header);
        } catch (JSONException e) {
            // Reached when the request fails, because the empty reply is not a JSON object; header
            // then keeps its previous result.
            e.printStackTrace();
        }
        return res;
    }
}

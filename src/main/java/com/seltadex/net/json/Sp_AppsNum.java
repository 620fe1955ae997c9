/*
 * Asks Apps/AppsNum.jsp for a single count and stores it in the static field AppsInfo.AppsNum.
 * execute sends a POST with no parameters, parses the reply as a JSONObject and passes it to
 * parseInfoItemByJson, which writes the result code into header and the count into the static
 * field.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.AppsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_AppsNum {

    /*******************************************************************************************************************************
     * USEL情報のURL
     ******************************************************************************************************************************/
    private static final String URL = "Apps/AppsNum.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：アプリ個別
     *****************************************************************************************************************************/
    private static final String APPS_NUM = "AppsNum";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String RESULT = "result";

/*******************************************************************************************************************************
 * Json情報の解析
 ******************************************************************************************************************************/
    private static boolean parseInfoItemByJson(JSONObject obj, Sp_Header header) throws JSONException {
        boolean res = false;

        if ((obj != null) && (header != null)) {
            // DB_ERROR is the fallback when the reply has no result key.
            header.setResult(Sp_Util.getJsonInt(obj, RESULT, NetManager.DB_ERROR));
            // A reply without AppsNum sets the count to 0, overwriting any earlier value rather
            // than keeping it.
            AppsInfo.AppsNum = Sp_Util.getJsonInt(obj, APPS_NUM, 0);
            res = true;
        }
        return res;
    }

/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
    public static boolean execute(Context context, Sp_Header header) {
        boolean res = false;
        try {
            // No param values are passed, so httpPost sends an empty form body.
            String json = NetManager.execute(URL, NetManager.NetType.POST, context);
            JSONObject jsonObj = new JSONObject(json);
            res = parseInfoItemByJson(jsonObj, header);
        } catch (JSONException e) {
            // A failed request yields an empty string, which throws here and leaves both
            // AppsInfo.AppsNum and header unchanged.
            e.printStackTrace();
        }
        return res;
    }
}

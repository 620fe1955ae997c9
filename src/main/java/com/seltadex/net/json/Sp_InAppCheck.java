/*
 * Checks an in-app purchase with two POST requests. execute first posts to an OAuth2 token
 * endpoint whose query carries a refresh token, then parses the reply. parseInfoItemByJson takes
 * the access_token from it and, if the token is non-empty, sends it with the member and purchase
 * details, each Base64-encoded, to Quiz/Sun/SunInAppCheck.jsp. The second reply's result code goes
 * into header, and on success its IsTrue value is stored through header.setTemp(int), from which
 * it is read with getTempInt. The method returns true only when a token was obtained and the
 * second reply reports RESULT_SUCCESS.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp_InAppCheck {

    public static final int ERROR_HACKING = -900;
    public static final int ERROR_CANCEL = -100;

    /*******************************************************************************************************************************
     * USEL情報のURL
     ******************************************************************************************************************************/
    private static final String URL = "Quiz/Sun/SunInAppCheck.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String RESULT = "result";
    private static final String ACCESS_TOKEN = "access_token";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String MEMBER_ID = "MemberID";
    private static final String IS_TRUE = "IsTrue";

    /******************************************************************************************************************************
     * token用URL
     *****************************************************************************************************************************/
    private static  String tokenUrl = "https://www.googleapis.com/oauth2/v4/token?" +
            "client_secret=YOUR_CLIENT_SECRET" +
            "&grant_type=refresh_token" +
            "&refresh_token=YOUR_REFRESH_TOKEN" +
            "&client_id=YOUR_CLIENT_ID.apps.googleusercontent.com";

/******************************************************************************************************************************
 * Json情報の解析
 *****************************************************************************************************************************/


    private static boolean parseInfoItemByJson(Context context, JSONObject obj, Sp_Header header,
                                               String MemberID, String PackageName, String ProductId,
                                               String PurchaseToken,String PurchaseTime,String PurchaseState,
                                               String DeveloperPayload) throws JSONException {
        boolean res = false;
        if (obj != null && header != null) {

            // An empty token, which also covers a first reply with no access_token key, ends the
            // check with false and leaves header untouched.
            String access_token = Sp_Util.getJsonString(obj, ACCESS_TOKEN, "");

            if(!access_token.equals("")) {

                // Each value passes through RFBase64.encode before httpPost form-encodes it; the
                // sixteen arguments form eight name/value pairs, in the order given.
                String json = NetManager.execute(URL, NetManager.NetType.POST, context,
                        MEMBER_ID          ,RFBase64.encode(MemberID),
                        "PackageName"      ,RFBase64.encode(PackageName),
                        "ProductId"        ,RFBase64.encode(ProductId),
                        "PurchaseToken"    ,RFBase64.encode(PurchaseToken),
                        "AccessToken"      ,RFBase64.encode(access_token),
                        "PurchaseTime"     ,RFBase64.encode(PurchaseTime),
                        "PurchaseState"    ,RFBase64.encode(PurchaseState),
                        "DeveloperPayload" ,RFBase64.encode(DeveloperPayload)
                        );

                // This second parse can throw JSONException, which propagates out of
                // parseInfoItemByJson to the catch in execute.
                JSONObject jsonObj = new JSONObject(json);
                header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, NetManager.DB_ERROR));
                 // Only RESULT_SUCCESS (1) counts. Any other code, including the DB_ERROR
                 // fallback, returns false and leaves that code in header for the caller.
                 if (header.getResult() == NetManager.RESULT_SUCCESS) {
                    // IsTrue defaults to 0 when absent. Being an int, it selects setTemp(int) and
                    // fills tempInt.
                    int isTrue = Sp_Util.getJsonInt(jsonObj, IS_TRUE, 0);
                    header.setTemp(isTrue);
                    res = true;
                }
            }
        }
        return res;
    }

/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
    public static boolean execute(Context context, Sp_Header header,
                                  String MemberID, String PackageName, String ProductId,
                                  String PurchaseToken,String PurchaseTime,String PurchaseState,
                                  String DeveloperPayload) {
        boolean res = false;
        try {
            // The single empty string gives zero name/value pairs, so the form body is empty and
            // all request data travels in the tokenUrl query.
            String json = NetManager.httpPost(tokenUrl, "");
            JSONObject jsonObj = new JSONObject(json);
            res = parseInfoItemByJson(context, jsonObj, header, MemberID, PackageName, ProductId,
                    PurchaseToken,PurchaseTime,PurchaseState,
                    DeveloperPayload);
        } catch (Exception e) {
            // Unlike the other Sp_ classes, this catch takes any Exception, so a failure in either
            // request or parse returns false.
            e.printStackTrace();
        }
        return res;
    }
}

/*
 * Requests ad entries for a package from AppsADS/AppsADS.jsp and fills the caller's AppsADSInfo
 * with them. execute posts the Base64-encoded package name through NetManager.execute, parses the
 * reply as a JSONObject and passes it, with header and appsADSInfo, to parseInfoItemByJson. The
 * parser stores the result code in header, empties appsADSInfo.List and appends one
 * AppsADSInfoItem per element of the List array, using an empty string for any missing key. Unlike
 * in Sp_Apps, the target list belongs to an object the caller supplies rather than to a static
 * field.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.AppsADSInfo;
import com.seltadex.quizsun.info.AppsADSInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sp_AppsADS {

    /*******************************************************************************************************************************
     * USEL情報のURL
     ******************************************************************************************************************************/
    private static final String URL = "AppsADS/AppsADS.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：アプリ個別
     *****************************************************************************************************************************/
    private static final String LIST = "List";
    private static final String PACKAGE_NAME = "PackageName";
    private static final String LINK_URL = "LinkUrl";
    private static final String IMAGE_URL = "ImageUrl";
    private static final String TITLE = "Title";
    private static final String CONTENT = "Content";
    private static final String ICON_URL = "IconUrl";

    /******************************************************************************************************************************
     * Json情報の名前：共通
     *****************************************************************************************************************************/
    private static final String RESULT = "result";

/*******************************************************************************************************************************
 * Json情報の解析
 ******************************************************************************************************************************/
    private static boolean parseInfoItemByJson(JSONObject obj, Sp_Header header, AppsADSInfo appsADSInfo) throws JSONException {
        boolean res = false;

        // If obj, header or appsADSInfo is null, nothing is parsed and false is returned, leaving
        // the header's result untouched.
        if ((obj != null) && (header != null) && (appsADSInfo != null)) {
            header.setResult(Sp_Util.getJsonInt(obj, RESULT, NetManager.DB_ERROR));

            // The list is cleared even when the reply lacks List, so such a reply leaves an empty
            // list.
            appsADSInfo.List.clear();
            if (obj.has(LIST)) {
                JSONArray jsonArray = obj.getJSONArray(LIST);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    AppsADSInfoItem item = new AppsADSInfoItem();
                    // Added before its fields are set, so a failure on element i leaves i+1 items,
                    // the last of them not filled from JSON.
                    appsADSInfo.List.add(item);
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    item.PackageName = Sp_Util.getJsonString(subObj, PACKAGE_NAME, "");
                    item.LinkUrl = Sp_Util.getJsonString(subObj, LINK_URL, "");
                    // ImageUrl is read here; Sp_AppsADSDialog does not read this key.
                    item.ImageUrl = Sp_Util.getJsonString(subObj, IMAGE_URL, "");
                    item.Title = Sp_Util.getJsonString(subObj, TITLE, "");
                    item.Content = Sp_Util.getJsonString(subObj, CONTENT, "");
                    item.IconUrl = Sp_Util.getJsonString(subObj, ICON_URL, "");
                }
            }
            // Returned as true whatever result code the server sent.
            res = true;
        }
        return res;
    }

/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
    public static boolean execute(Context context, Sp_Header header, String packageName, AppsADSInfo appsADSInfo) {
        boolean res = false;
        try {
            // Only JSONException is caught. The empty string NetManager returns on a network
            // failure ends up here too, because it is not a JSON object.
            String json = NetManager.execute(URL, NetManager.NetType.POST, context, PACKAGE_NAME, RFBase64.encode(packageName));
            JSONObject jsonObj = new JSONObject(json);
            res = parseInfoItemByJson(jsonObj, header, appsADSInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}

/*
 * Fetches the app list for a package from Apps/Apps.jsp and stores it in the shared static list
 * AppsInfo.AppsList. execute posts the Base64-encoded package name through NetManager.execute,
 * parses the reply as a JSONObject and passes it to parseInfoItemByJson. The parser records the
 * result code in the caller's Sp_Header and rebuilds the list. An empty or malformed reply makes
 * the JSONObject constructor throw, which execute catches, returning false.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.RFBase64;
import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.AppsInfo;
import com.seltadex.quizsun.info.AppsInfoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sp_Apps {

    /*******************************************************************************************************************************
     * USEL情報のURL
     ******************************************************************************************************************************/
    private static final String URL = "Apps/Apps.jsp?";

    /******************************************************************************************************************************
     * Json情報の名前：アプリ個別
     *****************************************************************************************************************************/
    private static final String LIST = "List";
    /**
     * Used both as the request parameter name in execute and as the key read from each list
     * element.
     */
    private static final String PACKAGE_NAME = "PackageName";
    private static final String APP_NAME = "AppName";
    private static final String APP_CONTENT = "AppContent";
    private static final String APP_ICON_URL = "AppIconUrl";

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
			// The result is written first, so a later failure while reading the list still leaves
			// the server's code in header.
			header.setResult(Sp_Util.getJsonInt(obj, RESULT, NetManager.DB_ERROR));

			// This static list is shared outside this class. It is cleared whenever obj and header
			// are non-null, even if the reply has no List key, so earlier contents do not survive
			// a parse.
			ArrayList<AppsInfoItem> appsList = AppsInfo.AppsList;
			appsList.clear();
			if (obj.has(LIST)) {
				JSONArray jsonArray = obj.getJSONArray(LIST);
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					AppsInfoItem item = new AppsInfoItem();
					// The item is added before its fields are filled. If getJSONObject throws
					// partway through, the list keeps the items added so far, and the last one is
					// not filled from JSON.
					appsList.add(item);
					JSONObject subObj = jsonArray.getJSONObject(i);
					item.PackageName = Sp_Util.getJsonString(subObj, PACKAGE_NAME, "");
					item.AppName = Sp_Util.getJsonString(subObj, APP_NAME, "");
					item.AppContent = Sp_Util.getJsonString(subObj, APP_CONTENT, "");
					item.AppIconUrl = Sp_Util.getJsonString(subObj, APP_ICON_URL, "");
				}
			}
			// True only means the reply was parsed; callers compare header.getResult() with
			// RESULT_SUCCESS to learn whether the server succeeded.
			res = true;
		}
		return res;
	}
/*******************************************************************************************************************************
 * Json情報の取得
 ******************************************************************************************************************************/
	public static boolean execute(Context context, Sp_Header header, String packageName) {
		boolean res = false;
		try {
			String json = NetManager.execute(URL, NetManager.NetType.POST, context, PACKAGE_NAME, RFBase64.encode(packageName));
			JSONObject jsonObj = new JSONObject(json);
			res = parseInfoItemByJson(jsonObj, header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
}

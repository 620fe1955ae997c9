/*
 * Fetches the stage question list from the server and loads it into the shared StageInfo list.
 * execute posts to the list endpoint with no extra parameters, parses the reply as JSON and hands
 * it to parseInfoItemByJson. That method writes the result code into the caller's Sp_Header and
 * turns each ListArray entry into a StageInfoItem. Any JSONException, whether from the reply text
 * or from a field of the wrong type, is caught in execute and reported as false.
 */
package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.net.NetManager;
import com.seltadex.quizsun.info.StageInfo;
import com.seltadex.quizsun.info.StageInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sp_QList {
	final private static String URL = "Quiz/Sun/SunQList.jsp?";
	final private static String RESULT = "result";
	final private static String LIST_ARRAY = "ListArray";
	final private static String STAGE = "Stage";
	final private static String QTYPE = "QType";
	final private static String QIMAGE_URL_LIST = "QImageUrlList";
	final private static String QUESTION_LIST = "QuestionList";
	final private static String ANSWER_T1_LIST = "AnswerT1List";
	final private static String ANSWER_T2_LIST = "AnswerT2List";
	final private static String ANSWER_T2_EX_LIST = "AnswerT2EXList";
	final private static String ANSWER_T3_LIST = "AnswerT3List";
	final private static String ANSWER_T3_EX_LIST = "AnswerT3EXList";
	
	/**
	 * Returns false only when either argument is null. A JSONException thrown partway leaves the
	 * result code already set and the earlier items already appended.
	 */
	private static boolean parseInfoItemByJson(JSONObject jsonObj, Sp_Header sp_header) throws JSONException{
		boolean res = false;
		
		if(jsonObj != null && sp_header != null){
			sp_header.setResult(Sp_Util.getJsonInt(jsonObj, RESULT, NetManager.DB_ERROR));
			// Without ListArray the header is still set, and the method returns true with no items
			// added.
			if(jsonObj.has(LIST_ARRAY)){
				JSONArray jsonArray = jsonObj.getJSONArray(LIST_ARRAY);
				for(int i = 0; i < jsonArray.length(); i++){
					StageInfoItem item = new StageInfoItem();
					JSONObject jsonObj2 = jsonArray.getJSONObject(i);
					// A missing Stage or QType becomes 0.
					item.stage = Sp_Util.getJsonInt(jsonObj2, STAGE, 0);
					item.qType = Sp_Util.getJsonInt(jsonObj2, QTYPE, 0);
					// Each optional list is copied string by string in array order. A missing key
					// skips that list, while a present key whose value is not an array throws and
					// ends the whole parse.
					if(jsonObj2.has(QIMAGE_URL_LIST)){
						JSONArray QImageUrlList = jsonObj2.getJSONArray(QIMAGE_URL_LIST);
						for(int j = 0; j < QImageUrlList.length(); j++){
							item.qImageUrlList.add(QImageUrlList.getString(j));
						}
					}
					if(jsonObj2.has(QUESTION_LIST)){
						JSONArray QuestionList = jsonObj2.getJSONArray(QUESTION_LIST);
						for(int j = 0; j < QuestionList.length(); j++){
							item.questionList.add(QuestionList.getString(j));
						}
					}
					if(jsonObj2.has(ANSWER_T1_LIST)){
						JSONArray AnswerT1List = jsonObj2.getJSONArray(ANSWER_T1_LIST);
						for(int j = 0; j < AnswerT1List.length(); j++){
							item.answerT1List.add(AnswerT1List.getString(j));
						}
					}
					if(jsonObj2.has(ANSWER_T2_LIST)){
						JSONArray AnswerT2List = jsonObj2.getJSONArray(ANSWER_T2_LIST);
						for(int j = 0; j < AnswerT2List.length(); j++){
							item.answerT2List.add(AnswerT2List.getString(j));
						}
					}
					if(jsonObj2.has(ANSWER_T2_EX_LIST)){
						JSONArray AnswerTEX2List = jsonObj2.getJSONArray(ANSWER_T2_EX_LIST);
						for(int j = 0; j < AnswerTEX2List.length(); j++){
							item.answerT2EXList.add(AnswerTEX2List.getString(j));
						}
					}
					if(jsonObj2.has(ANSWER_T3_LIST)){
						JSONArray AnswerT3List = jsonObj2.getJSONArray(ANSWER_T3_LIST);
						for(int j = 0; j < AnswerT3List.length(); j++){
							item.answerT3List.add(AnswerT3List.getString(j));
						}
					}
					if(jsonObj2.has(ANSWER_T3_EX_LIST)){
						JSONArray AnswerTEX3List = jsonObj2.getJSONArray(ANSWER_T3_EX_LIST);
						for(int j = 0; j < AnswerTEX3List.length(); j++){
							item.answerT3EXList.add(AnswerTEX3List.getString(j));
						}
					}
					// Items are appended after whatever the shared static list already holds, in
					// reply order, so three entries in ListArray add three items.
					StageInfo.stageInfoList.add(item);
				}
			}
			
			res = true;
		}
		
		return res;
	}
	
	public static boolean execute(Context context, Sp_Header sp_header){
		boolean res = false;
		
		try {
			String jsonString = NetManager.execute(URL, NetManager.NetType.POST, context);
			JSONObject jsonObj = new JSONObject(jsonString);
			res = parseInfoItemByJson(jsonObj, sp_header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return res;
	}
}

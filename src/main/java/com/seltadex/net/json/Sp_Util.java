/*
 * Null-tolerant helpers for reading and writing org.json objects, used by the request classes
 * here. The getters return the caller's default when the object is null, the key is absent or the
 * value cannot be converted. The setters swallow any exception, so a failed write simply leaves
 * the object without that key.
 */
package com.seltadex.net.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sp_Util {
	public static boolean hasJson(JSONObject jsonObj, String key){
		boolean res = false;
		
		if(jsonObj != null){
			res = jsonObj.has(key);
		}
		
		return res;
	}
	
	public static String getJsonString(JSONObject jsonObj, String key, String def){
		String res = def;
		
		try{
			if(hasJson(jsonObj, key))
				res = jsonObj.getString(key);
		}catch(Exception e){	}
		
		return res;
	}
	
	/**
	 * org.json coerces values where it can, so "5" gives 5 and 5.9 gives 5. A value such as "abc"
	 * throws, and the default is returned instead.
	 */
	public static int getJsonInt(JSONObject jsonObj, String key, int def){
		int res = def;
		
		try{
			if(hasJson(jsonObj, key))
				res = jsonObj.getInt(key);
		}catch(Exception e){	}
		
		return res;
	}
	
	public static boolean getJsonBoolean(JSONObject jsonObj, String key, boolean def){
		boolean res = def;
		
		try{
			if(hasJson(jsonObj, key))
				res = jsonObj.getBoolean(key);
		}catch(Exception e){	}
		
		return res;
	}
	
	public static long getJsonLong(JSONObject jsonObj, String key, long def){
		long res = def;
		
		try{
			if(hasJson(jsonObj, key))
				res = jsonObj.getLong(key);
		}catch(Exception e){	}
		
		return res;
	}
	
	/**
	 * Unlike the other getters there is no default: a missing key or a non-array value yields
	 * null.
	 */
	public static JSONArray getJsonArray(JSONObject jsonObj, String key){
		JSONArray res = null;
		
		try{
			if(hasJson(jsonObj, key))
				res = jsonObj.getJSONArray(key);
		}catch(Exception e){	}
		
		return res;
	}
	
	public static void setJsonString(JSONObject jsonObj, String key, String value){
		if(jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (Exception e) {
			}
		}
	}
	
	public static void setJsonInt(JSONObject jsonObj, String key, int value){
		if(jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (Exception e) {
			}
		}
	}
	
	public static void setJsonBoolean(JSONObject jsonObj, String key, boolean value){
		if(jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (Exception e) {
			}
		}
	}
	
	public static void setJsonLong(JSONObject jsonObj, String key, long value){
		if(jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * A null object or a null array ends in the catch and nothing is written. Otherwise the
	 * elements keep their order.
	 */
	public static void setJsonArray(JSONObject jsonObj, String key, String[] value){
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < value.length; i++){
				jsonArray.put(value[i]);
			}
			jsonObj.put(key, jsonArray);
		} catch (Exception e) {
		}
	}
	
	public static void setJsonObject(JSONObject jsonObj, String key, JSONObject value){
		if(jsonObj != null){
			try {
				jsonObj.put(key, value);
			} catch (Exception e) {
			}
		}
	}

	public static void setJsonArray(JSONObject jsonObj, String key, ArrayList<String> value) {
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < value.size(); i++){
				jsonArray.put(value.get(i));
			}
			jsonObj.put(key, jsonArray);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads param as key-value pairs stored as strings, and an odd trailing key is ignored. For
	 * example, ("a","1","b") gives {"a":"1"}.
	 */
	public static JSONObject setJsonWithParam(String... param){
		JSONObject jsonObj = new JSONObject();
		for(int i = 0; i < param.length/2; i++){
			setJsonString(jsonObj, param[i*2], param[i*2+1]);
		}
		return jsonObj;
	}
}

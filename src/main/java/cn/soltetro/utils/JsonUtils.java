package cn.soltetro.utils;

import cn.soltetro.protocol.Action;

import com.kobais.common.Tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient JSON accessors. A missing key or wrong type is logged and gives a default value instead
 * of throwing.
 */
public class JsonUtils {

	public static boolean getBoolean(JSONObject jObj, String key){
		boolean rslt = false;
		if(jObj != null){
			try {
				rslt = jObj.getBoolean(key);
			} catch (JSONException e) {
				Tool.logger().logError("JsonUtils.getBoolean err: " + key);
			}
		}
		return rslt;
	}
	/**
	 * Unlike the other getters, this returns null on failure. array must not be null.
	 */
	public static String getString(JSONArray array, int index){
		String tmpString = "";
		try {
			tmpString = array.getString(index);
		} catch (JSONException e) {
			e.printStackTrace();
			tmpString = null;
		}
		return tmpString;
	}
	public static int getInt(JSONObject jObj, String key){
		int rslt = 0;
		if(jObj != null){
			try {
				rslt = jObj.getInt(key);
			} catch (JSONException e) {
				Tool.logger().logError("JsonUtils.getInt err: " + key);
			}
		}
		return rslt;
	}

	/**
	 * jObj is not null-checked here. A missing key or non-array value gives an empty array.
	 */
	public static JSONArray getJSONArray(JSONObject jObj, String key){
		JSONArray rslt = new JSONArray();
			try {
				rslt = jObj.getJSONArray(key);
			} catch (JSONException e) {
				Tool.logger().log("JsonUtils.getJSONArray err: " + key);
			}
		return rslt;
	}
	public static JSONObject getJSONObject(JSONObject jObj, String key){
		if(jObj != null){
			try {
				return jObj.getJSONObject(key);
			} catch (JSONException e) {
				Tool.logger().log("JsonUtils.getJSONObject err: " + key);
			}
		}
		return null;
	}
	/**
	 * Returns null when the index is out of range or the element is not an object.
	 */
	public static JSONObject getJSONObjectAt(JSONArray jArray, int index){

		try {
			Object obj = jArray.get(index);
			if(obj instanceof JSONObject){
				return (JSONObject)obj;
			}
		} catch (JSONException e) {
			Tool.logger().log("JsonUtils.parseActionArray err: ");
		}
		return null;
	}

	public static long getLong(JSONObject jObj, String key){
		long rslt = 0;
		if(jObj != null){
			try {
				rslt = jObj.getLong(key);
			} catch (JSONException e) {
				Tool.logger().logError("JsonUtils.getLong err: " + key);
			}
		}
		return rslt;
	}

	public static String getString(JSONObject jObj, String key){
		// An absent key gives "" without logging. Only a conversion failure is logged.
		String rslt = "";
		if(jObj != null){
			try {
				if (jObj.has(key)) {
					rslt = jObj.getString(key);
				}
			} catch (JSONException e) {
				Tool.logger().logError("JsonUtils.getString err: " + key);
			}
		}
		return rslt;
	}
	
    /**
     * Each Action is added before it is parsed, so a non-object element still adds an Action
     * parsed from null.
     */
    public static void parseActions(ArrayList<Action> aList, JSONObject json) {
		JSONArray array = JsonUtils.getJSONArray(json, "action");
		for (int i=0;i<array.length();i++) {
			Action action = new Action();
			aList.add(action);
			action.parse(JsonUtils.getJSONObjectAt(array, i));
		}
    }

	public static double getDouble(JSONObject jObj, String key) {
		double rslt = 0;
		if(jObj != null){
			try {
				rslt = jObj.getDouble(key);
			} catch (JSONException e) {
				Tool.logger().logError("JsonUtils.getDouble err: " + key);
			}
		}
		return rslt;
	}


}

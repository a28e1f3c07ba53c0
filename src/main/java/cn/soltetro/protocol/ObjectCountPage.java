/*
 * Requests object counts and keeps them as a list of ObjectCountData. getExtParam turns the
 * request object into parameters with toString, and parserJson parses each array element. setData
 * stores the list in mData. supportCacheFile returns false.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 对象统计数协议
 */
public class ObjectCountPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public ObjectCountPage( Handler mHandler) {
		// Uses the four-argument base constructor. Only the handler is given, with no url, upload
		// data or activity.
		super(null, null, mHandler, null);
		// mData starts as an empty list, so it can be read before the first reply.
		if(mData == null) {
			mData = new ArrayList<ObjectCountData>();
		}
	}

	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		
		ArrayList<ObjectCountData> temp = new ArrayList<ObjectCountData>();
		// One entry per element, in array order, so list positions match the response.
		for(int i = 0; i < mJSONArray.length(); i++) {
			ObjectCountData data = new ObjectCountData();
			temp.add(data);
			data.parse(JsonUtils.getJSONObjectAt(mJSONArray, i));
		}
		
		return temp;
	}

	public ArrayList<ObjectCountData> mData;
	
	
	@Override
	void setData(Object data) {
		mData = (ArrayList<ObjectCountData>) data;
	}

	@Override
	public String getExtParam(Object data) {
		String params = "";
		if( data != null ) {
			// Any object is accepted, and its toString text becomes the parameter string, so a
			// String argument is sent as it is.
			params = data.toString();	
		}
		return params;
	}

	@Override
	public String getActionName() {
		return "objectCount";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 3701;
	public static final int MSG_WHAT_FAIL = 3711;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 3721;
	
	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}

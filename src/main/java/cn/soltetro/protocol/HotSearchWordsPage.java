/*
 * Fetches the hot search keywords and keeps them as a list of strings. parserJson builds an
 * ArrayList<String> from the reply, and setData stores it in searchWords. supportCacheFile returns
 * true, so the base page may cache the reply.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchWordsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public HotSearchWordsPage(String url, String keyID, Handler mHandler,
			BaseAppCmpatActivity activity) {
		super(null, null, mHandler, activity, true);
		// Gives callers a non-null, empty list before any reply has been stored.
		if(searchWords == null) {
			searchWords = new ArrayList<String>();
		}
	}

	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		
		ArrayList<String> temp = new ArrayList<String>();
		// Only the first array element is read, and its "keywords" array gives the words in order;
		// e.g. [{"keywords":["a","b"]}] yields ["a","b"]. An empty top-level array gives an empty
		// list, not null.
		if(mJSONArray.length() > 0) {
			JSONObject obj = JsonUtils.getJSONObjectAt(mJSONArray, 0);
			mJSONArray = JsonUtils.getJSONArray(obj, "keywords");
			
			for(int i = 0; i < mJSONArray.length(); i++) {
				temp.add(JsonUtils.getString(mJSONArray, i));
			}
		}
		return temp;
	}

	public ArrayList<String> searchWords;

	@Override
	void setData(Object data) {
		// Unchecked cast: data must be the list that parserJson returned.
		searchWords = (ArrayList<String>) data;
	}

	@Override
	public String getExtParam(Object data) {
		// This request sends no extra parameters.
		String param = "";
		
		return param;
	}

	@Override
	public String getActionName() {
		return "getHotSearchWords";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 230;
	public static final int MSG_WHAT_FAIL = 231;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 232;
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
		return true;
	}
}

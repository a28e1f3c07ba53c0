/*
 * Requests the live list under the action name "CNGetLiveList". The extra parameter is the upload
 * string of an UpCNGetLiveListData. Each element of the response array becomes a
 * CNGetLiveListPageData. setData replaces datas with its argument. The codes 10030 to 10032
 * identify success, failure and unchanged data, and caching is enabled.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetLiveListPage extends BaseProtocolPage{
	public static final int MSG_WHAT_OK = 10030;
	public static final int MSG_WHAT_FAIL = 10031;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10032;
	public ArrayList<CNGetLiveListPageData> datas;
	private static final long serialVersionUID = 1L;
	public CNGetLiveListPage(Handler _messageHandler) {
		super(null, null, _messageHandler, null);
		// Ensures datas is an empty list rather than null until setData replaces it.
		if (datas == null) {
			datas = new ArrayList<CNGetLiveListPageData>();
		}
	}

	@Override
	public String getActionName() {		
		return "CNGetLiveList";
	}

	@Override
	public String getExtParam(Object _obj) {		
		if (_obj != null) {
			// Any non-null argument must be an UpCNGetLiveListData, otherwise this cast throws
			// ClassCastException.
			UpCNGetLiveListData data = (UpCNGetLiveListData)_obj;
			return data.getUploadString();
		}
		// Reached only when _obj is null, so the parameter becomes the four-character string
		// "null".
		return "" + _obj;
	}

	@Override
	public Object parserJson(byte[] buffer) {
		JSONArray jsonArray = getJsonArray(buffer);
		// A null array from getJsonArray gives a null result instead of an empty list.
		if (jsonArray == null) {
			return null;
		}
		ArrayList<CNGetLiveListPageData> tmp = new ArrayList<CNGetLiveListPageData>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject rootObj = JsonUtils.getJSONObjectAt(jsonArray, i);
			CNGetLiveListPageData findPar = new CNGetLiveListPageData();
			findPar.parse(rootObj);
			tmp.add(findPar);
		}
		return tmp;
	}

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

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object _obj) {
		datas = (ArrayList<CNGetLiveListPageData>)_obj;		
	}

	@Override
	public boolean supportCacheFile() {
		return true;
	}
	
}

/*
 * Requests news details under the action name "CNGetNewsDetail". The public refresh(rid) builds a
 * "rid" parameter string and hands it to the base refresh. getExtParam turns whatever argument it
 * receives into text. Each element of the response array becomes a CNGetNewsDetailPageData. The
 * codes 10050 to 10052 identify success, failure and unchanged data, and caching is enabled.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetNewsDetailPage extends BaseProtocolPage{
	public static final int MSG_WHAT_OK = 10050;
	public static final int MSG_WHAT_FAIL = 10051;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10052;
	private static final long serialVersionUID = 1L;
	public ArrayList<CNGetNewsDetailPageData> datas;

	public CNGetNewsDetailPage(Handler _messageHandler) {
		super(null, null, _messageHandler, null);
		// Ensures datas is an empty list rather than null until setData replaces it.
		if (datas == null) {
			datas = new ArrayList<CNGetNewsDetailPageData>();
		}
	}

	@Override
	public String getActionName() {		
		return "CNGetNewsDetail";
	}

	@Override
	public String getExtParam(Object _obj) {
		// String concatenation turns any object into its toString text, and null into the string
		// "null".
		return _obj + "";
	}

	@Override
	public Object parserJson(byte[] buffer) {
		JSONArray jsonArray = getJsonArray(buffer);
		// A null array from getJsonArray gives a null result instead of an empty list.
		if (jsonArray == null) {
			return null;
		}
		ArrayList<CNGetNewsDetailPageData> tmp = new ArrayList<CNGetNewsDetailPageData>();		

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject rootObj = JsonUtils.getJSONObjectAt(jsonArray, i);
			CNGetNewsDetailPageData findPar = new CNGetNewsDetailPageData();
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
		// An unchecked cast, so _obj must be an ArrayList of CNGetNewsDetailPageData.
		datas = (ArrayList<CNGetNewsDetailPageData>) _obj;
	}

	@Override
	public boolean supportCacheFile() {
		return true;
	}
	
	/**
	 * Builds the "rid" parameter with CommUtils.addParam and passes the resulting string to the
	 * base refresh.
	 */
	public void refresh(String rid) {
		// The buffer starts empty, so the string passed on holds only what addParam appends for
		// rid.
		StringBuffer param = new StringBuffer();
		CommUtils.addParam(param, "rid", rid);
		super.refresh(param.toString());
	}

}

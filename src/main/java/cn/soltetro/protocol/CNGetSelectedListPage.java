/*
 * Describes the CNGetSelectedList request for the topic list. It sends no extra parameters and
 * reports codes 10020, 10021 and 10022 for success, failure and unchanged data. It parses the
 * reply into CNGetSelectedListPageData entries.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetSelectedListPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10022;
	public static final int MSG_WHAT_FAIL = 10021;
	public static final int MSG_WHAT_OK = 10020;
	private static final long serialVersionUID = 1L;

	public ArrayList<CNGetSelectedListPageData> datas;
	
	public CNGetSelectedListPage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<CNGetSelectedListPageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "CNGetSelectedList";
	}

    @Override
    public String getExtParam(Object object) {
    	// Ignores its argument, since this request carries no extra parameter text.
    	return "";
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
	
	@Override
	public boolean supportCacheFile()
	{
		return true;
	}

    @Override
    @SuppressWarnings("unchecked")
	void setData(Object d) {
    	 // The unchecked cast checks only that d is an ArrayList. Elements of another class fail
    	 // later, when they are read as CNGetSelectedListPageData.
    	 datas = (ArrayList<CNGetSelectedListPageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		// This is a local list, so parsing never touches the public datas field; only setData
		// replaces that field.
		ArrayList<CNGetSelectedListPageData> datas = new ArrayList<CNGetSelectedListPageData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			CNGetSelectedListPageData data = new CNGetSelectedListPageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

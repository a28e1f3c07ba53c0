/*
 * Describes the getTitleImage request. It sends no extra parameters and reports codes 10030, 10031
 * and 10032 for success, failure and unchanged data. It parses the reply array into
 * GetTitleImageData items, which setData stores in datas.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetTitleImagePage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10032;
	public static final int MSG_WHAT_FAIL = 10031;
	public static final int MSG_WHAT_OK = 10030;
	private static final long serialVersionUID = 1L;

	public ArrayList<GetTitleImageData> datas;
	
	/**
	 * Only the handler goes to the base class; the other three arguments are null.
	 */
	public CNGetTitleImagePage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<GetTitleImageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "getTitleImage";
	}

    @Override
    public String getExtParam(Object object) {
    	// Ignores its argument, so callers may pass null.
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
    	 datas = (ArrayList<GetTitleImageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		JSONArray jSONArray = getJsonArray(bytes);
		// Returns null, not an empty list, when getJsonArray yields no array. An empty array gives
		// an empty list, and three elements give three items in the same order.
		if(null==jSONArray){
			return null;
		}
		ArrayList<GetTitleImageData >datas = new ArrayList<GetTitleImageData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			GetTitleImageData data = new GetTitleImageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

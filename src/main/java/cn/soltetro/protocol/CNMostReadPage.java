/*
 * Describes the CNMostRead request. It formats its argument as parameter text and reports codes
 * 10090, 10091 and 10092 for success, failure and unchanged data. It parses the reply array into
 * CNMostReadPageData entries, keeping their order.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNMostReadPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10092;
	public static final int MSG_WHAT_FAIL = 10091;
	public static final int MSG_WHAT_OK = 10090;
	private static final long serialVersionUID = 1L;

	public ArrayList<CNMostReadPageData> datas;
	
	public CNMostReadPage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<CNMostReadPageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "CNMostRead";
	}

    @Override
    public String getExtParam(Object object) {
        String out = "";
        if(object != null){
        	// This cast requires an UpCNGetLiveListData; any other non-null class throws
        	// ClassCastException. A null argument gives the text null through string
        	// concatenation.
        	out = ((UpCNGetLiveListData)object).getUploadString();
        }else{
        	out = out + object;
        }
    	return out;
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
    	 // The unchecked cast checks only that d is an ArrayList, so elements of another class
    	 // fail when later read as CNMostReadPageData.
    	 datas = (ArrayList<CNMostReadPageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		// Null from getJsonArray means there is no usable array, and the method then returns null
		// instead of an empty list.
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		ArrayList<CNMostReadPageData> datas = new ArrayList<CNMostReadPageData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			CNMostReadPageData data = new CNMostReadPageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

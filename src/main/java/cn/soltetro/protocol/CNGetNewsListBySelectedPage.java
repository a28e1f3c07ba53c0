/*
 * Describes the CNGetNewsListBySelected request. It names the action, turns an upload object into
 * parameter text and reports codes 10080, 10081 and 10082 for success, failure and unchanged data.
 * It parses the reply bytes into CNGetNewsListBySelectedPageData items. parserJson builds a fresh
 * list, and setData is what replaces the public datas field.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetNewsListBySelectedPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10082;
	public static final int MSG_WHAT_FAIL = 10081;
	public static final int MSG_WHAT_OK = 10080;
	private static final long serialVersionUID = 1L;

	public ArrayList<CNGetNewsListBySelectedPageData> datas;
	
	public CNGetNewsListBySelectedPage(Handler handler) {
		super(null, null, handler ,null);
		// Makes sure datas is non-null once construction ends, so readers can iterate it before
		// any reply is stored.
		if(datas == null){
			datas = new ArrayList<CNGetNewsListBySelectedPageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "CNGetNewsListBySelected";
	}

    @Override
    public String getExtParam(Object object) {
        String out = "";
        if(object != null){
        	// A non-null argument must be an UpCNGetNewsListBySelectedData, or this cast throws
        	// ClassCastException. A null argument gives the text null, since string concatenation
        	// renders a null reference that way.
        	out = ((UpCNGetNewsListBySelectedData)object).getUploadString();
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
    	 datas = (ArrayList<CNGetNewsListBySelectedPageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		ArrayList<CNGetNewsListBySelectedPageData> datas = new ArrayList<CNGetNewsListBySelectedPageData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			CNGetNewsListBySelectedPageData data = new CNGetNewsListBySelectedPageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

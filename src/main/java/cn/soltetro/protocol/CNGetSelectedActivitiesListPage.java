/*
 * Describes the getSelectedActivitiesList request. It names the action, formats an
 * UpActivityListData as parameter text and reports codes 10030, 10031 and 10032 for success,
 * failure and unchanged data. It turns the reply into GetActivityListData items, which setData
 * stores in datas.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *<h1> 获取活动列表</h1>
 */
public class CNGetSelectedActivitiesListPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10032;
	public static final int MSG_WHAT_FAIL = 10031;
	public static final int MSG_WHAT_OK = 10030;
	private static final long serialVersionUID = 1L;

	public ArrayList<GetActivityListData> datas;
	
	public CNGetSelectedActivitiesListPage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<GetActivityListData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "getSelectedActivitiesList";
	}

    @Override
    public String getExtParam(Object object) {
        String out = "";
        if(object != null){
        	// Any non-null argument that is not an UpActivityListData throws ClassCastException
        	// here. A null argument gives the text null through string concatenation.
        	out = ((UpActivityListData)object).getUploadString();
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
    	 datas = (ArrayList<GetActivityListData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		// A reply that getJsonArray cannot turn into an array yields null rather than an empty
		// list, while an empty array yields an empty list. Each element is parsed into its own
		// GetActivityListData, keeping the reply's order.
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		ArrayList<GetActivityListData> datas = new ArrayList<GetActivityListData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			GetActivityListData			data = new GetActivityListData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

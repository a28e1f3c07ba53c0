/*
 * Describes the CNGetSelectedNewsList request. It names the action, formats an
 * UpCNGetSelectedNewsListData as parameter text and reports codes 10040, 10041 and 10042 for
 * success, failure and unchanged data. It parses the reply into one CNGetSelectedNewsListPageData
 * per topic, each carrying its own news items.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNGetSelectedNewsListPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10042;
	public static final int MSG_WHAT_FAIL = 10041;
	public static final int MSG_WHAT_OK = 10040;
	private static final long serialVersionUID = 1L;

	public ArrayList<CNGetSelectedNewsListPageData> datas;
	
	public CNGetSelectedNewsListPage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<CNGetSelectedNewsListPageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "CNGetSelectedNewsList";
	}

    @Override
    public String getExtParam(Object object) {
        String out = "";
        if(object != null){
        	// A non-null argument of any other class throws ClassCastException at this cast. A
        	// null argument gives the text null through string concatenation.
        	out = ((UpCNGetSelectedNewsListData)object).getUploadString();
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
    	 datas = (ArrayList<CNGetSelectedNewsListPageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		// A reply array of two topics gives two entries, each having parsed its own nested
		// newsList. A reply with no usable array gives null.
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		ArrayList<CNGetSelectedNewsListPageData> datas = new ArrayList<CNGetSelectedNewsListPageData>();		
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			CNGetSelectedNewsListPageData data = new CNGetSelectedNewsListPageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

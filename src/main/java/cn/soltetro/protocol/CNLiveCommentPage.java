/*
 * Describes the CNLiveComment request for a live room's comments. It formats an
 * UpCNLiveCommentData as parameter text and reports codes 10100, 10101 and 10102 for success,
 * failure and unchanged data. It parses the reply into CNLiveCommentPageData entries.
 * supportCacheFile returns false for this request.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *<h1> 直播间评论</h1>
 */
public class CNLiveCommentPage extends BaseProtocolPage{
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10102;
	public static final int MSG_WHAT_FAIL = 10101;
	public static final int MSG_WHAT_OK = 10100;
	private static final long serialVersionUID = 1L;

	public ArrayList<CNLiveCommentPageData> datas;
	
	public CNLiveCommentPage(Handler handler) {
		super(null, null, handler ,null);
		if(datas == null){
			datas = new ArrayList<CNLiveCommentPageData>();
		}
        
    }
    
    @Override
	public String getActionName() {
		return "CNLiveComment";
	}

    @Override
    public String getExtParam(Object object) {
        String out = "";
        if(object != null){
        	// Any other class of non-null argument throws ClassCastException here. A null argument
        	// gives the text null through string concatenation.
        	out = ((UpCNLiveCommentData)object).getUploadString();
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
		return false;
	}

    @Override
    @SuppressWarnings("unchecked")
	void setData(Object d) {
    	 // Replaces datas wholesale with the list passed in. The cast is unchecked, so only the
    	 // ArrayList class itself is verified here.
    	 datas = (ArrayList<CNLiveCommentPageData>) d;
    }
    
	@Override
	public Object parserJson(byte[] bytes) {
		JSONArray jSONArray = getJsonArray(bytes);
		if(null==jSONArray){
			return null;
		}
		ArrayList<CNLiveCommentPageData> datas = new ArrayList<CNLiveCommentPageData>();		
		// Each element becomes its own CNLiveCommentPageData in reply order. A reply with no array
		// already returned null above.
		for(int i = 0; i < jSONArray.length(); i++){
			JSONObject jSONObject = JsonUtils.getJSONObjectAt(jSONArray, i);
			CNLiveCommentPageData data = new CNLiveCommentPageData();
			data.parse(jSONObject);
			datas.add(data);
		}
		return datas;
	}
}

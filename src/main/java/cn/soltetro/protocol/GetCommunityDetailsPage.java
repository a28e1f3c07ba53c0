/*
 * Fetches community details with the action "getCommunityDetails" and parses each response element
 * into GetCommunityDetailsData. Callers pass a community id to refresh(mid), which builds the
 * "mid" parameter with CommUtils and hands it to the base refresh. getExtParam converts the
 * request value to text. Results are stored through setData, and the cache file is enabled.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommunityDetailsPage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 68130;
	public static final int MSG_WHAT_FAIL = 68131;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 68132;
	
	public ArrayList<GetCommunityDetailsData> mData;
	
	public GetCommunityDetailsPage(Handler outHandler) {
		super(null, null, outHandler, null);
		
		if (mData == null){
			mData = new ArrayList<GetCommunityDetailsData> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		
		// A null request sends no parameters; otherwise its toString is used as the query.
		if (reqData == null) {
			return "";
		}
		
		return reqData.toString();
	}

	@Override
	public Object parserJson(byte[] byteData) {
		
		JSONArray jsonarray = getJsonArray(byteData);
		if (jsonarray == null) {
			return null;
		}
		
		//解析数据
		ArrayList<GetCommunityDetailsData> mData = new ArrayList<GetCommunityDetailsData>();
		for (int i = 0; i < jsonarray.length(); i++) {
			GetCommunityDetailsData data = new GetCommunityDetailsData();
			// One entry per element, added before parsing and kept in array order.
			mData.add(data);
			JSONObject object = JsonUtils.getJSONObjectAt(jsonarray, i);
			data.parse(object);
		}
		
		return mData;
	}
	
	public void refresh(String mid) {
		StringBuffer sbBuf = new StringBuffer();
				
		CommUtils.addParam(sbBuf, "mid", mid);
		
        super.refresh(sbBuf.toString());
    }

	@Override
	void setData(Object object) {
		mData = (ArrayList<GetCommunityDetailsData>) object;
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
    public String getActionName() {
        return "getCommunityDetails";
    }

	@Override
	public boolean supportCacheFile() {
		return true;
	}
}

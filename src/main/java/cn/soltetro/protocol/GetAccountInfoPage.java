/*
 * Fetches account information with the action "getAccountInfo" and parses the response array into
 * a list of TastUserInfo. The constructor passes true for the base page's request-at-once flag.
 * parserJson builds the list from the response bytes, and setData stores it in mData. No extra
 * request parameters are sent, and the cache file is off.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountInfoPage extends BaseProtocolPage{
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 6810;
	public static final int MSG_WHAT_FAIL = 6811;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 6812;
	public ArrayList<TastUserInfo> mData;

	public GetAccountInfoPage(String aUrl, String aReqData, Handler outHandler, BaseAppCmpatActivity activity) {
		super(aUrl, aReqData, outHandler, activity, true);
		// Keeps a list already assigned during the superclass constructor, since the field has no
		// initializer; otherwise starts empty.
		if (mData == null){
			mData = new ArrayList<TastUserInfo> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		String extParan = "";
		return extParan;
	}

	@Override
	public Object parserJson(byte[] byteData) {
		JSONArray jsonarray = getJsonArray(byteData);
		if (jsonarray == null) {
			return null;
		}
		
		//解析数据
		ArrayList<TastUserInfo> mData = new ArrayList<TastUserInfo>();
		JSONObject object;
		for (int i = 0; i < jsonarray.length(); i++) {
			TastUserInfo data = new TastUserInfo();
			// The item is added before parsing, so the list holds one entry per array element, in
			// array order.
			mData.add(data);
			object = JsonUtils.getJSONObjectAt(jsonarray, i);
			data.parse(object);
		}
		
		return mData;
	}

	@Override
	void setData(Object object) {
		mData = (ArrayList<TastUserInfo>) object;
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
        return "getAccountInfo";
    }

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}

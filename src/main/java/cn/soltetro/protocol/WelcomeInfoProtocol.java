/*
 * Fetches the getWelcomeInfo list as WelcomeAd items. It uses codes 470 to 472, reports cache
 * support and sends no extra parameter. getWelcomeAd returns the first ad, or null when the list
 * is empty.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.bean.WelcomeAd;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欢迎页协议
 */
public class WelcomeInfoProtocol extends BaseProtocolPage {
    
	private static final long serialVersionUID = 1L;
	
    public ArrayList<WelcomeAd> mData;
	
	public static final int MSG_WHAT_OK = 470;
	public static final int MSG_WHAT_FAIL = 471;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 472;
	
	public WelcomeInfoProtocol(Object key, Handler msgHandler, BaseAppCmpatActivity context, boolean supportCache) {
		// The key argument goes into the base constructor's second slot, which other pages use for
		// upload data, while the first slot stays null. supportCache is forwarded to the base.
		super(null, key, msgHandler, context, supportCache);
		
		// mData has no initializer, so a list set during super(...) survives; otherwise an empty
		// list is created.
		if(mData == null) {
            mData = new ArrayList<WelcomeAd>();
        }
	}
	
	/**
	 * 获取广告信息
	 */
	public WelcomeAd getWelcomeAd(){
		// Requires mData to be non-null; only the first ad is returned even if the reply held
		// several.
		if(mData.size() > 0)
			return mData.get(0);
		else {
			return null;
		}
	}
			
	@Override
	public String getActionName() {
		return "getWelcomeInfo";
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
	public boolean supportCacheFile() {
		return true;
	}

	@Override
	public String getExtParam(Object param) {
		return "";
	}

    @Override
    public Object parserJson(byte[] data) {
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray == null) {
            return null;
        }
        ArrayList<WelcomeAd> res = new ArrayList<WelcomeAd>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = JsonUtils.getJSONObjectAt(jsonArray, i);
            WelcomeAd ad = new WelcomeAd();
            
            // Added before parse fills it, giving one WelcomeAd per array element.
            res.add(ad);
            ad.parse(jobj);
        }
        
        
        return res;
    }

	@Override
	void setData(Object res) {
        // Unchecked cast; a null parse result sets mData to null, after which getWelcomeAd would
        // fail.
        mData = (ArrayList<WelcomeAd>) res;
	}

}

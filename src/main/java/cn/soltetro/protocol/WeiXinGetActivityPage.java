/*
 * Fetches the WeiXinGetActivity list. refresh builds amd and optional tid parameters for the base
 * refresh. parserJson turns the reply array into WeiXinGetActivityData items, and setData stores
 * them in mData. joinActivity then looks up the first item with a matching cate and passes the
 * view to its onClick.
 */
package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 获取微信平台活动
 */
public class WeiXinGetActivityPage extends BaseProtocolPage {
	
    private static final long serialVersionUID = 1L;
    
    public ArrayList<WeiXinGetActivityData> mData;
    
	public static final int MSG_WHAT_OK = 6670;
	public static final int MSG_WHAT_FAIL = 6671;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 6672;
	
	public WeiXinGetActivityPage(Handler msgHandler) {
		super(null, null, msgHandler, null);
		
		// mData has no initializer, so a list set during super(...) is kept; otherwise it starts
		// empty.
		if(mData == null) {
			mData = new ArrayList<WeiXinGetActivityData>();
        }
	}
			
	@Override
	public String getActionName() {
		return "WeiXinGetActivity";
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
		return false;
	}

	@Override
	public String getExtParam(Object param) {
		 if(param != null) {
			 return param.toString();
		 }
	     return "";
	}

    @Override
    public Object parserJson(byte[] data) {
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray == null) {
            return null;
        }
        ArrayList<WeiXinGetActivityData> res = new ArrayList<WeiXinGetActivityData>();
        for (int i = 0; i < jsonArray.length(); i++) {
        	WeiXinGetActivityData data_ = new WeiXinGetActivityData();
        	JSONObject jobj = JsonUtils.getJSONObjectAt(jsonArray, i);
        	data_.parse(jobj);
            res.add(data_);
        }
        return res;
    }
    
    public void refresh(String cate, String amd) {
		StringBuffer cond = new StringBuffer();
        // The cate argument is sent under key amd and the amd argument under tid. tid is omitted
        // when that argument is null or empty.
        CommUtils.addParam(cond, "amd", cate);
        if(!TextUtils.isEmpty(amd)) {
            CommUtils.addParam(cond, "tid", amd);
        }
        super.refresh(cond.toString());
	}
    
    /*
     *设置列表数据 
     */
    @Override
    void setData(Object res) {
    	mData = (ArrayList<WeiXinGetActivityData>) res;
    }
	
	/**
	 * 参加当前栏目指定活动
	 */
	public void joinActivity(View v, String cate) {
		// Linear scan that stops at the first match, so with duplicate cate values only the
		// earliest item is reached. mData must be non-null here, and setData stores whatever it is
		// given.
		for(int i = 0; i < mData.size(); i++) {
			if(TextUtils.equals(cate, mData.get(i).cate)) {
				mData.get(i).onClick(v);
				break;
			}
		}
	}
	
}

/*
 * Fetches system messages with the action "getCRSystemMsg" and sends no extra parameters.
 * parserJson turns each element of the response array into a SystemMsgBean, and the base page
 * stores the list through setData. The cache file is enabled. The constructor passes only the
 * handler; URL, request data and activity are null.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCRSystemMsgPage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;

	public static final int MSG_WHAT_OK = 10013;
	public static final int MSG_WHAT_FAIL = 10014;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 10015;
	
	public ArrayList<SystemMsgBean> datas;
	
	public GetCRSystemMsgPage(Handler outHandler) {
		super(null, null, outHandler, null);
		
		if (datas == null){
			datas = new ArrayList<SystemMsgBean> ();
		}
	}

	@Override
	public String getExtParam(Object reqData) {
		return "";
	}

	@Override
	public Object parserJson(byte[] byteData) {
		JSONArray jsonarray = getJsonArray(byteData);
		if(jsonarray == null){
			return null;
		}
		
		ArrayList<SystemMsgBean> datas = new ArrayList<SystemMsgBean>(); 
		
		JSONObject json = null;
		for (int i = 0; i < jsonarray.length(); i++) {
			json = JsonUtils.getJSONObjectAt(jsonarray, i);
			// One bean per element, kept in array order.
			SystemMsgBean data_line = new SystemMsgBean();
			data_line.parse(json);
			datas.add(data_line);
		}
		
		return datas;
	}
	
	@Override
	void setData(Object object) {
		datas = (ArrayList<SystemMsgBean>) object;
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
		return "getCRSystemMsg";
	}

	@Override
	public boolean supportCacheFile() {
		return true;
	}

}

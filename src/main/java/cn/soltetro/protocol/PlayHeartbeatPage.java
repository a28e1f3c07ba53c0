/*
 * Fetches the play heartbeat interval. parserJson reads "interval" from the first reply element
 * into the interval field and returns the raw array. setData does nothing, so callers read
 * interval from this page after a reply.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import com.kobais.common.Tool;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayHeartbeatPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public PlayHeartbeatPage(Handler mHandler, BaseAppCmpatActivity activity) {
		// Uses the four-argument base constructor with no url and no upload data.
		super(null, null, mHandler, activity);
	}

	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		
		// Only the first element is consulted, and any later elements are ignored.
		JSONObject obj = JsonUtils.getJSONObjectAt(mJSONArray, 0);
		this.interval = JsonUtils.getInt(obj, "interval");
		
		Tool.getLogger().log("printMe " + PlayHeartbeatPage.class.getName() + " interval: " + interval);
		
		// 间隔不少于60
		if (interval < 60) {
			interval = 60;
		}
		
		return mJSONArray;
	}
	
	/** 播放心跳间隔，最小为60 **/
	public int interval = 60;

	@Override
	void setData(Object data) {
	}

	@Override
	public String getExtParam(Object data) {
		String param = "";
		// A null argument gives empty parameters. Otherwise data must be an
		// UploadPlayHeartbeatData, or the cast throws.
		if(data != null) {
			UploadPlayHeartbeatData temp = (UploadPlayHeartbeatData) data;
			param = temp.getUploadString();
		}
		
		return param;
	}

	@Override
	public String getActionName() {
		return "playHeartbeat";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 410;
	public static final int MSG_WHAT_FAIL = 411;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 412;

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
}

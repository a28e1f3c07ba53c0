/*
 * Sends a play heartbeat log entry. getExtParam turns the UpPlayHeartBeatLogPageData into request
 * parameters. The reply is only checked for being a JSON array, and setData stores the resulting
 * list in mData. supportCacheFile returns true.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class PlayHeartBeatLogPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public PlayHeartBeatLogPage(UpPlayHeartBeatLogPageData uData, Handler mHandler,
			BaseAppCmpatActivity activity) {
		super(null, uData, mHandler, activity);
		// mData starts as an empty list, so it can be read before any reply.
		if (mData == null) {
			mData = new ArrayList<String>();
		}
	}

	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		// Elements are not read, so a reply that forms an array, even one with items, gives an
		// empty list; any other reply gives null.
		ArrayList<String> temp = new ArrayList<String>();

		return temp;
	}

	public ArrayList<String> mData;

	@Override
	void setData(Object data) {
		mData = (ArrayList<String>) data;
	}

	@Override
	public String getExtParam(Object data) {
		String param = "";
		// A null argument gives empty parameters. Otherwise data must be an
		// UpPlayHeartBeatLogPageData, or the cast throws.
		if(data != null) {
			UpPlayHeartBeatLogPageData temp = (UpPlayHeartBeatLogPageData) data;
			param = temp.getUploadString();
		}
		
		return param;
	}

	@Override
	public String getActionName() {
		return "playHeartbeatLog";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 650;
	public static final int MSG_WHAT_FAIL = 651;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 652;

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

}

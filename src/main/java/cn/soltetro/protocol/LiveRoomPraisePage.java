/*
 * Sends a like for a live chat room. The upload data given to the constructor becomes the request
 * parameters through getExtParam. The reply is not kept, because parserJson returns an empty
 * string and setData does nothing. supportCacheFile returns false.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import org.json.JSONArray;

public class LiveRoomPraisePage extends BaseProtocolPage{

	private static final long serialVersionUID = 1L;
	public static final String ActionName = "praiseChatRoomLog";//直播间点赞

	public LiveRoomPraisePage(String url, UploadLiveRoomPraiseData uData,
			Handler mHandler, BaseAppCmpatActivity activity) {
		// The last base argument is false here, while the cache-enabled list pages pass true.
		super(url, uData, mHandler, activity, false);
	}

	@Override
	public Object parserJson(byte[] respons) {
		// Any exception thrown while reading the response is caught and printed. The method
		// returns the same empty string either way.
		try {
			JSONArray mJSONArray = getJsonArray(respons);
			mJSONArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}

	@Override
	void setData(Object data) {
	}

	@Override
	public String getActionName() {
		return ActionName;
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 4920;
	public static final int MSG_WHAT_FAIL = 4921;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 4922;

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
	public String getExtParam(Object data) {
		String param = "";
		// A null argument gives an empty parameter string. Any other value must be an
		// UploadLiveRoomPraiseData, or the cast throws ClassCastException.
		if (data != null) {
			UploadLiveRoomPraiseData temp = (UploadLiveRoomPraiseData) data;
			param = temp.getUploadString();
		}
		return param;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}

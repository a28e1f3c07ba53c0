/*
 * Requests the details of one music item. getExtParam turns the UpMusicDetailData into request
 * parameters. parserJson reduces the reply array to its first parsed MusicDetailsData, and setData
 * stores it in mData. supportCacheFile returns true.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.protocol.music.MusicDetailsData;
import cn.soltetro.protocol.music.UpMusicDetailData;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 音乐详情
 *
 */
public class MusicDetailsProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;

	public MusicDetailsProtocol(String url, UpMusicDetailData uData,
                                Handler mHandler, BaseAppCmpatActivity activity, boolean isOnlyOneRequest) {
		super(url, uData, mHandler, activity, isOnlyOneRequest);
		// Gives callers an empty MusicDetailsData to read before a reply arrives.
		if(mData == null) {
			mData = new MusicDetailsData();
		}
	}

	@Override
	public Object parserJson(byte[] respons) {
		JSONArray mJSONArray = getJsonArray(respons);
		if (mJSONArray == null) {
			return null;
		}
		
		ArrayList<MusicDetailsData> temp = new ArrayList<MusicDetailsData>();
		// Every element is parsed, but only the first is returned; e.g. an array of 3 objects
		// yields the first one and drops the other two.
		for(int i = 0; i < mJSONArray.length(); i++) {
			MusicDetailsData obj = new MusicDetailsData();
			temp.add(obj);
			obj.parse(JsonUtils.getJSONObjectAt(mJSONArray, i));
		}
		
		// An empty array gives null, the same result as an unreadable response.
		return temp.size() > 0 ? temp.get(0) : null;
	}

	public MusicDetailsData mData;

	@Override
	public void setData(Object data) {
		// The cast expects the single object that parserJson returns, not a list.
		mData = (MusicDetailsData) data;
	}

	@Override
	public String getExtParam(Object data) {
		String param = "";
		// A null argument gives empty parameters. Otherwise data must be an UpMusicDetailData, or
		// the cast throws.
		if(data != null) {
			UpMusicDetailData temp = (UpMusicDetailData)data;
			param = temp.getUploadString();
		}
		return param;
	}

	@Override
	public String getActionName() {
		return "getMusicDetails";
	}

	/**
	 * The getMsgWhat methods below return these codes for success, failure and unchanged data.
	 */
	public static final int MSG_WHAT_OK = 2000;
	public static final int MSG_WHAT_FAIL = 2010;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2020;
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

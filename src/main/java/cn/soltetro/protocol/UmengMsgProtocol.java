package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮询服务器的消息（UpPhoneInfoData：uak、tig）；第一项的 duration 为下次轮询的间隔（秒）。
 */
public class UmengMsgProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 530;
	public static final int MSG_WHAT_FAIL = 531;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 532;
	public ArrayList<UmengData> mData = new ArrayList<UmengData>();

	private int pushDuration = 600;

	public UmengMsgProtocol(String url, Handler handler, BaseAppCmpatActivity activity) {
		super(url, null, handler, activity);
	}

	/** 下次轮询前的秒数 */
	public int getPushDuration() {
		return pushDuration;
	}

	@Override
	public String getActionName() {
		return "getUmengMsg";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData instanceof UpBaseData ? ((UpBaseData) upData).getUploadString() : "";
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<UmengData> list = new ArrayList<UmengData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = JsonUtils.getJSONObjectAt(array, i);
			if (item != null && item.has("duration")) {
				pushDuration = JsonUtils.getInt(item, "duration");
			}
			UmengData umeng = new UmengData();
			umeng.parse(item);
			list.add(umeng);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<UmengData>) data;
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
}

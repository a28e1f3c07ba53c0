package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 电台详情与今天的节目单（参数为电台 id）。
 */
public class RadioDetailsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 270;
	public static final int MSG_WHAT_FAIL = 271;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 272;
	public ArrayList<RadioDetailsPageData> mData = new ArrayList<RadioDetailsPageData>();
	/** 电台，尚无数据时为 null */
	public RadioData getRadioData() {
		return mData.isEmpty() ? null : mData.get(0).radio;
	}

	public RadioDetailsPage(String url, String upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getRadioDetails";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "chi=" + upData;
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<RadioDetailsPageData> list = new ArrayList<RadioDetailsPageData>();
		for (int i = 0; i < array.length(); i++) {
			RadioDetailsPageData item = new RadioDetailsPageData();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<RadioDetailsPageData>) data;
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

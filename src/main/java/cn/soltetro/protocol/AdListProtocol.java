package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 各广告位的广告；result 的每一项是一组广告（"ads"）。
 */
public class AdListProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2950;
	public static final int MSG_WHAT_FAIL = 2951;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2952;
	public ArrayList<AdListData> mData = new ArrayList<AdListData>();

	public AdListProtocol(String url, String upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getAdList";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "mono=" + upData;
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<AdListData> list = new ArrayList<AdListData>();
		for (int i = 0; i < array.length(); i++) {
			AdListData ads = new AdListData();
			JSONArray items = JsonUtils.getJSONArray(JsonUtils.getJSONObjectAt(array, i), "ads");
			for (int j = 0; j < items.length(); j++) {
				AdData ad = new AdData();
				ad.parse(JsonUtils.getJSONObjectAt(items, j));
				ads.adList.add(ad);
			}
			list.add(ads);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<AdListData>) data;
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

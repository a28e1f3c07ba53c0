package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * DJ 的详情（参数为 DJ 的 id），每项的 dj 为 DJ。
 */
public class DjDetailsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 240;
	public static final int MSG_WHAT_FAIL = 241;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 242;
	public ArrayList<FriendsPageData> mData = new ArrayList<FriendsPageData>();

	public DjDetailsPage(String url, String upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getDJDetails";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "djd=" + upData;
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<FriendsPageData> list = new ArrayList<FriendsPageData>();
		for (int i = 0; i < array.length(); i++) {
			FriendsPageData item = new FriendsPageData();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<FriendsPageData>) data;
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

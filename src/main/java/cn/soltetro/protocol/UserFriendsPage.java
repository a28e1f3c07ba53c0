package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 关注的 DJ（UpUserFriendsPageData.rfs），构造后即请求。
 */
public class UserFriendsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 670;
	public static final int MSG_WHAT_FAIL = 671;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 672;
	public ArrayList<FriendsPageData> mData = new ArrayList<FriendsPageData>();

	public UserFriendsPage(UpUserFriendsPageData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(null, upData, handler, activity);
		setShowWaitDialogState(false);
		refresh(upData);
	}

	@Override
	public String getActionName() {
		return "getUserFriends";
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

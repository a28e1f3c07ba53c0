package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import org.json.JSONArray;

/**
 * 排行（getSpecialList）或专题（getSubjectList）的列表（UpRankListData.rid）；动作名由调用者给。
 */
public class SpecialListProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 610;
	public static final int MSG_WHAT_FAIL = 611;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 612;
	public RecomListData mData = new RecomListData();

	private final String actionName;

	public SpecialListProtocol(String url, UpRankListData upData, Handler handler, BaseAppCmpatActivity activity, String actionName) {
		super(url, upData, handler, activity);
		this.actionName = actionName;
	}

	@Override
	public String getActionName() {
		return actionName;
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
		RecomListData list = new RecomListData();
		list.parse(array);
		return list;
	}

	@Override
	void setData(Object data) {
		mData = (RecomListData) data;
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import org.json.JSONArray;

/**
 * 专题流，按页取（UpRecommendTripleData.pno）。
 */
public class RecommendFlowProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 280;
	public static final int MSG_WHAT_FAIL = 281;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 282;
	public RecomListData mData = new RecomListData();

	public RecommendFlowProtocol(String url, UpRecommendTripleData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getRecommendFlow";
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 轮播图（UpRecommendTripleData 的 rtp、rid，或 UpRecommendSlideCNData 的 ctp）。
 */
public class RecommendSlideProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 480;
	public static final int MSG_WHAT_FAIL = 481;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 482;
	public ArrayList<RecommendSlideItem> mData = new ArrayList<RecommendSlideItem>();

	public RecommendSlideProtocol(String url, UpBaseData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getRecommendSlide";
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
		ArrayList<RecommendSlideItem> list = new ArrayList<RecommendSlideItem>();
		for (int i = 0; i < array.length(); i++) {
			RecommendSlideItem item = new RecommendSlideItem();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<RecommendSlideItem>) data;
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

/**
 * 回顾回听的标签（UpAlbumTypeSbData.pad）：每个标签是一个 CategoryRecommend。
 */
public class AlbumTypeSbPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 250;
	public static final int MSG_WHAT_FAIL = 251;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 252;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();

	public AlbumTypeSbPage(String url, Handler handler, UpAlbumTypeSbData upData, BaseAppCmpatActivity activity, boolean flag) {
		super(url, upData, handler, activity, flag);
	}

	@Override
	public String getActionName() {
		return "getAlbumTypeSb";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData instanceof UpBaseData ? ((UpBaseData) upData).getUploadString() : "";
	}

	@Override
	public Object parserJson(byte[] data) {
		return parseGeneralList(data);
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<GeneralBaseData>) data;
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

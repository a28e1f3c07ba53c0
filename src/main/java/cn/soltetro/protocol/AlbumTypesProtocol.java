package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

/**
 * 主界面的分类标签（参数为上级分类 id，"0" 为顶层）。
 */
public class AlbumTypesProtocol extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2510;
	public static final int MSG_WHAT_FAIL = 2511;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2512;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();

	public AlbumTypesProtocol(String url, String upData, Handler handler, BaseAppCmpatActivity activity, boolean flag) {
		super(url, upData, handler, activity, flag);
	}

	@Override
	public String getActionName() {
		return "getAlbumTypes";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "pad=" + upData;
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

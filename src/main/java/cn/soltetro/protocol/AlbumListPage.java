package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

/**
 * 分类下的专辑，按页取（UpAlbumListData）；moreData 为下一页，最后一页时为 null。
 */
public class AlbumListPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 250;
	public static final int MSG_WHAT_FAIL = 251;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 252;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();
	public MoreData moreData;

	public AlbumListPage(String url, UpAlbumListData upData, Handler handler, BaseAppCmpatActivity activity, boolean flag) {
		super(url, upData, handler, activity, flag);
	}

	@Override
	public String getActionName() {
		return "getAlbumList";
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
		moreData = takeMoreData(mData);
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

/**
 * 按关键词搜索一类内容（UploadSearchData：rtp、kwd，从 brn 起 rct 条）。
 */
public class SearchPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 300;
	public static final int MSG_WHAT_FAIL = 301;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 302;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();
	private MoreData moreData;

	/** 上次的结果之后还有更多 */
	public boolean hasMore() {
		return moreData != null;
	}

	public SearchPage(Handler handler, BaseAppCmpatActivity activity) {
		super(null, null, handler, activity);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "search";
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

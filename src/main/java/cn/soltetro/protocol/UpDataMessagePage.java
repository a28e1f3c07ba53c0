package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

/**
 * 取订阅内容的更新（参数为订阅的对象）。
 */
public class UpDataMessagePage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2800;
	public static final int MSG_WHAT_FAIL = 2801;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2802;
	public ArrayList<GeneralBaseData> mData = new ArrayList<GeneralBaseData>();

	public UpDataMessagePage(Handler handler, BaseAppCmpatActivity activity) {
		super(null, null, handler, activity);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "upDataMessage";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "rfs=" + upData;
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 报告推送被点击（UpClickPushData.hid）。
 */
public class ClickPushPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2600;
	public static final int MSG_WHAT_FAIL = 2601;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2602;

	public ClickPushPage(UpClickPushData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(null, upData, handler, activity);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "clickPush";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData instanceof UpBaseData ? ((UpBaseData) upData).getUploadString() : "";
	}

	@Override
	public Object parserJson(byte[] data) {
		return getJsonArray(data);
	}

	@Override
	void setData(Object data) {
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

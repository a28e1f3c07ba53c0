package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 上传个推的 clientid（参数）。
 */
public class upPushTokenPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2900;
	public static final int MSG_WHAT_FAIL = 2901;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2902;

	/** PushDemoReceiver 传入 clientid，请求发往应用服务器。 */
	public upPushTokenPage(String cid, BaseAppCmpatActivity activity) {
		super(null, cid, null, activity);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "upPushToken";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "cid=" + upData;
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 修改密码（UploadUserPasswordData：un、opw、npw）。
 */
public class UpUserPasswordPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 400;
	public static final int MSG_WHAT_FAIL = 401;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 402;

	public UpUserPasswordPage(Handler handler, BaseAppCmpatActivity activity) {
		super(null, null, handler, activity);
	}

	@Override
	public String getActionName() {
		return "upUserPassword";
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

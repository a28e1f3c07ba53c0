package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 上传登录用户的昵称、性别（UploadUserInfoData）。
 */
public class UpUserInfoPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 320;
	public static final int MSG_WHAT_FAIL = 321;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 322;

	public UpUserInfoPage(Handler handler, BaseAppCmpatActivity activity) {
		super(null, null, handler, activity);
	}

	@Override
	public String getActionName() {
		return "upUserInfo";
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

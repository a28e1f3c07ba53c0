package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

/**
 * 把验证码发到邮箱（UpSendPWToEmailPageData）；msg 为服务器的说明（成功为 "Success"），errorCode 为错误码。
 */
public class SendPWToEmailPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 33110;
	public static final int MSG_WHAT_FAIL = 33111;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 33112;

	public String msg = "";
	public String errorCode = "";

	public SendPWToEmailPage(String url, Handler handler, BaseAppCmpatActivity activity) {
		super(url, null, handler, activity);
	}

	@Override
	public String getActionName() {
		return "sendPWToEmail";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData instanceof UpBaseData ? ((UpBaseData) upData).getUploadString() : "";
	}

	@Override
	public Object parserJson(byte[] data) {
		errorCode = getErrorCode(data);
		msg = getMessage(data);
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

package cn.soltetro.protocol;

import android.os.Handler;

/**
 * 上报一条使用数据（UmengData 的 id、umeng_imei）。
 */
public class UmengUploadPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 620;
	public static final int MSG_WHAT_FAIL = 621;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 622;

	public UmengUploadPage(Handler handler) {
		super(null, null, handler, null);
	}

	@Override
	public String getActionName() {
		return "upUmengData";
	}

	@Override
	public String getExtParam(Object upData) {
		UmengData data = (UmengData) upData;
		return data == null ? "" : "id=" + data.id + "&imei=" + data.umeng_imei;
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

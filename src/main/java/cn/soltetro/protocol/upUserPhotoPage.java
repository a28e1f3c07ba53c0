package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;

/**
 * 上传登录用户的头像（UpUserPhotoData：phc 为 base64，phe 为扩展名）；photo 为头像的新地址。
 */
public class upUserPhotoPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 390;
	public static final int MSG_WHAT_FAIL = 391;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 392;

	public String photo = "";

	public upUserPhotoPage(UpUserPhotoData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(null, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "upUserPhoto";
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
		photo = JsonUtils.getString(JsonUtils.getJSONObjectAt((JSONArray) data, 0), "photo");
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

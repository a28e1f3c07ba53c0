package cn.soltetro.protocol;

import android.os.Handler;
import android.util.Base64;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;

/**
 * 上传一张图片（UpFilePageData：phc 为图片文件的路径，发送时读成 base64）；url 为它的新地址。
 */
public class UpFilePage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 2010;
	public static final int MSG_WHAT_FAIL = 2011;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 2012;

	public String url = "";

	public UpFilePage(Handler handler) {
		super(null, null, handler, null);
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "upFile";
	}

	@Override
	public String getExtParam(Object upData) {
		if (!(upData instanceof UpFilePageData)) {
			return "";
		}
		UpFilePageData file = (UpFilePageData) upData;
		byte[] bytes = FileUtils.readFileBytes(file.phc);
		return "&phe=" + file.phe + "&phc=" + CommUtils.urlEncode(bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP));
	}

	@Override
	public Object parserJson(byte[] data) {
		return getJsonArray(data);
	}

	@Override
	void setData(Object data) {
		url = JsonUtils.getString(JsonUtils.getJSONObjectAt((JSONArray) data, 0), "url");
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

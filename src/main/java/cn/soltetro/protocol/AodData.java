package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 点播的独立节目；url 也可以是下载到本地的文件。
 */
public class AodData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String duration = "";
	public String size = "";
	public String download_url = "";
	public int download_point = 0;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		duration = JsonUtils.getString(obj, "duration");
		size = JsonUtils.getString(obj, "size");
		download_url = JsonUtils.getString(obj, "download_url");
		download_point = JsonUtils.getInt(obj, "download_point");
	}

	public boolean isLocalFile() {
		return url != null && url.startsWith("/");
	}
}

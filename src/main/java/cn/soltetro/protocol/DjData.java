package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 主播（DJ）。
 */
public class DjData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String introduction = "";
	public String followers_count = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		introduction = JsonUtils.getString(obj, "introduction");
		followers_count = JsonUtils.getString(obj, "followers_count");
	}
}

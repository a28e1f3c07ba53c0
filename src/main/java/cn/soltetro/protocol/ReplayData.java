package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * DJ 动态中的回复。
 */
public class ReplayData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String content = "";
	public String create_time = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		content = JsonUtils.getString(obj, "content");
		create_time = JsonUtils.getString(obj, "create_time");
	}
}

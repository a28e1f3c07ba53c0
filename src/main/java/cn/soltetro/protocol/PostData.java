package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * DJ 动态中的帖子；post_type 为 "text" 的是文字帖。
 */
public class PostData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String post_type = "";
	public String content = "";
	public String create_time = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		post_type = JsonUtils.getString(obj, "post_type");
		content = JsonUtils.getString(obj, "content");
		create_time = JsonUtils.getString(obj, "create_time");
	}

	public boolean isTextType() {
		return "text".equals(post_type);
	}
}

package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 一条评论；comment_count 为评论总数。
 */
public class CommentData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String nickname = "";
	public String photo = "";
	public String content = "";
	public String create_time = "";
	public int comment_count = 0;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		nickname = JsonUtils.getString(obj, "nickname");
		photo = JsonUtils.getString(obj, "photo");
		content = JsonUtils.getString(obj, "content");
		create_time = JsonUtils.getString(obj, "create_time");
		comment_count = JsonUtils.getInt(obj, "comment_count");
	}

	public String getContent() {
		return content;
	}
}

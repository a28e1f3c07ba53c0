package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 聊天室的一条历史消息。
 */
public class ChatHistoryListData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String nickname = "";
	public String content = "";
	public String create_time = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		nickname = JsonUtils.getString(obj, "nickname");
		content = JsonUtils.getString(obj, "content");
		create_time = JsonUtils.getString(obj, "create_time");
	}
}

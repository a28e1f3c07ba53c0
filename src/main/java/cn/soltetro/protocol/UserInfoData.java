package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 用户资料与绑定的第三方账号、聊天室账号。
 */
public class UserInfoData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String register_name = "";
	public String resister_password = "";
	public String nickname = "";
	public String photo = "";
	public String sex = "";
	public String qq_id = "";
	public String qq_token = "";
	public String sina_weibo_id = "";
	public String sina_weibo_token = "";
	public String wechat_id = "";
	public String wechat_token = "";
	public String chatroom_username = "";
	public String chatroom_password = "";
	public String chatroom_status = "";

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		register_name = JsonUtils.getString(obj, "register_name");
		resister_password = JsonUtils.getString(obj, "resister_password");
		nickname = JsonUtils.getString(obj, "nickname");
		photo = JsonUtils.getString(obj, "photo");
		sex = JsonUtils.getString(obj, "sex");
		qq_id = JsonUtils.getString(obj, "qq_id");
		qq_token = JsonUtils.getString(obj, "qq_token");
		sina_weibo_id = JsonUtils.getString(obj, "sina_weibo_id");
		sina_weibo_token = JsonUtils.getString(obj, "sina_weibo_token");
		wechat_id = JsonUtils.getString(obj, "wechat_id");
		wechat_token = JsonUtils.getString(obj, "wechat_token");
		chatroom_username = JsonUtils.getString(obj, "chatroom_username");
		chatroom_password = JsonUtils.getString(obj, "chatroom_password");
		chatroom_status = JsonUtils.getString(obj, "chatroom_status");
	}
}

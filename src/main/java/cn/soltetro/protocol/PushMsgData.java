package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推送消息：标题、内容与点击时执行的动作，以及个推的回执号。
 */
public class PushMsgData extends BaseData {
	private static final long serialVersionUID = 1L;
	public ArrayList<Action> actionList = new ArrayList<Action>();
	public String pushId = "";
	public String gt_task_id = "";
	public String gt_msg_id = "";
	public int fb_show = 0;
	public int fb_click = 0;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		pushId = JsonUtils.getString(obj, "pushId");
		fb_show = JsonUtils.getInt(obj, "fb_show");
		fb_click = JsonUtils.getInt(obj, "fb_click");
		actionList.clear();
		JsonUtils.parseActions(actionList, obj);
	}
}

package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮询到的一条消息：标题、内容与要显示的活动页（mActivityList 中的第 index 个）。
 */
public class UmengData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String title = "";
	public String content = "";
	public String umeng_imei = "";
	public int index = 0;
	public ArrayList<ActivityItem> mActivityList = new ArrayList<ActivityItem>();

	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		id = JsonUtils.getString(obj, "id");
		title = JsonUtils.getString(obj, "title");
		content = JsonUtils.getString(obj, "content");
		umeng_imei = JsonUtils.getString(obj, "umeng_imei");
		index = JsonUtils.getInt(obj, "index");
		JSONArray activities = JsonUtils.getJSONArray(obj, "activities");
		for (int i = 0; i < activities.length(); i++) {
			JSONObject a = JsonUtils.getJSONObjectAt(activities, i);
			ActivityItem item = new ActivityItem();
			item.activityName = JsonUtils.getString(a, "activityName");
			item.showTime = JsonUtils.getInt(a, "showTime");
			mActivityList.add(item);
		}
	}
}

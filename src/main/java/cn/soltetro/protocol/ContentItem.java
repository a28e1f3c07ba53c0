package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 内容的一段文字或一张图，可带点击动作（"action" 数组）。
 */
public class ContentItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String text = "";
	public String pic_url = "";
	public ArrayList<Action> actionList = new ArrayList<Action>();

	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		text = JsonUtils.getString(obj, "text");
		pic_url = JsonUtils.getString(obj, "pic_url");
		actionList.clear();
		JsonUtils.parseActions(actionList, obj);
	}
}

/*
 * Welcome-screen ad read from JSON: a message, picture, click link, title, display type and a list
 * holding one parsed Action. OnClick passes that list and the clicked view to
 * Action.actionOnClick. printMe logs the scalar fields, but not the action list, through the
 * shared logger.
 */
package cn.soltetro.bean;

import android.view.View;

import cn.soltetro.protocol.Action;
import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class WelcomeAd implements Serializable {
	private static final long serialVersionUID = 1L;

	public String welcome_message = "";
	public String welcome_picture = ""; // 欢迎页图片
	public String welcome_click = ""; // 欢迎页点击链接
	public String title = ""; // 欢迎页主题
	public int show_type = 0;
	public ArrayList<Action> actionList = new ArrayList<Action>();

	private void printMe() {
		Tool.getLogger().log("printMe " + WelcomeAd.class.getName());
		Tool.getLogger().log("printMe welcome_message: " + welcome_message);
		Tool.getLogger().log("printMe show_type: " + show_type);
		Tool.getLogger().log("printMe welcome_picture: " + welcome_picture);
		Tool.getLogger().log("printMe welcome_click: " + welcome_click);
		Tool.getLogger().log("printMe title: " + title);
	}

	public void OnClick(View view) {
		Action.actionOnClick(actionList, view);
	}

	public void parse(JSONObject json) {
		// A null object returns early, keeping the previous values and action list.
		if (json == null) {
			return;
		}
		welcome_message = JsonUtils.getString(json, "welcome_message");
		show_type = JsonUtils.getInt(json, "show_type");
		welcome_picture = JsonUtils.getString(json, "welcome_picture");
		welcome_click = JsonUtils.getString(json, "welcome_click");
		title = JsonUtils.getString(json, "title");
		// The Action is created and added whether or not the "action" key held an object. Clearing
		// first means repeated parses replace the single entry instead of adding more.
		JSONObject objAction = JsonUtils.getJSONObject(json, "action");
		Action action = new Action();
		action.parse(objAction);
		actionList.clear();
		actionList.add(action);
	}
}

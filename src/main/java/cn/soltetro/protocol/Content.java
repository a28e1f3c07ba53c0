package cn.soltetro.protocol;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 服务器编排的一项内容：标题、副标题、背景图与点击动作。
 */
public class Content extends ContentBaseData {
	private static final long serialVersionUID = 1L;
	public ContentItem title = new ContentItem();
	public ContentItem subtitle1 = new ContentItem();
	public ContentItem nexttitle = new ContentItem();
	public ContentItem background = new ContentItem();
	public String uptime = "";
	public String tag_text = "";
	public String tag_color = "";
	public int style_type = 0;
	/** 标签，由 RecomAdData.initContentTypes 按动作的类型设定 */
	public int showtype = 0;
	public ArrayList<Action> actionList = new ArrayList<Action>();

	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		title.parse(JsonUtils.getJSONObject(obj, "title"));
		subtitle1.parse(JsonUtils.getJSONObject(obj, "subtitle1"));
		nexttitle.parse(JsonUtils.getJSONObject(obj, "nexttitle"));
		background.parse(JsonUtils.getJSONObject(obj, "background"));
		uptime = JsonUtils.getString(obj, "uptime");
		tag_text = JsonUtils.getString(obj, "tag_text");
		tag_color = JsonUtils.getString(obj, "tag_color");
		style_type = obj.optInt("style_type");
		actionList.clear();
		JsonUtils.parseActions(actionList, obj);
	}

	/** 第一个动作的数据类型（如 4 为 DJ），没有时为 0。 */
	public int getActionType() {
		if (actionList.isEmpty() || actionList.get(0).iData == null) {
			return 0;
		}
		return actionList.get(0).iData.type;
	}

	@Override
	public void OnClick(View v) {
		Action.actionOnClick(actionList, v);
	}

	@Override
	public String getTitle() {
		return title.text;
	}

	@Override
	public String getSubLine1() {
		return subtitle1.text;
	}

	@Override
	public String getSubLine2() {
		return nexttitle.text;
	}

	@Override
	public String getTagText() {
		return tag_text;
	}

	@Override
	public int getTagColor() {
		return TextUtils.isEmpty(tag_color) ? 0 : Color.parseColor(tag_color);
	}

	@Override
	public int getStyleType() {
		return style_type;
	}

	@Override
	public int getshowtype() {
		return showtype;
	}
}

package cn.soltetro.protocol;

import android.view.View;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 轮播图的一页：图片、提示文字与点击动作。
 */
public class RecommendSlideItem extends ContentBaseData {
	private static final long serialVersionUID = 1L;
	public String pic_url = "";
	public String hint_text = "";
	public ArrayList<Action> actionList = new ArrayList<Action>();

	public void parse(JSONObject obj) {
		pic_url = JsonUtils.getString(obj, "pic_url");
		hint_text = JsonUtils.getString(obj, "hint_text");
		actionList.clear();
		JsonUtils.parseActions(actionList, obj);
	}

	@Override
	public void OnClick(View v) {
		Action.actionOnClick(actionList, v);
	}

	@Override
	public String getTitle() {
		return hint_text;
	}
}

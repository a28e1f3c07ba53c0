package cn.soltetro.protocol;

import android.view.View;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐类的分类节点；点击执行它的动作（"action" 数组）。
 */
public class CategoryRecommend extends BaseData {
	private static final long serialVersionUID = 1L;
	public ArrayList<Action> actionList = new ArrayList<Action>();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj != null) {
			actionList.clear();
			JsonUtils.parseActions(actionList, obj);
		}
	}

	@Override
	public void onClick(View v) {
		Action.actionOnClick(actionList, v);
	}
}

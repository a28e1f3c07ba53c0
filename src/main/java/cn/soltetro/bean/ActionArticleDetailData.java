/*
 * Article-detail data that parses only the inherited base fields and returns null from getKey.
 */
package cn.soltetro.bean;

import cn.soltetro.protocol.BaseData;

import org.json.JSONObject;

public class ActionArticleDetailData extends BaseData {
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
	}

	@Override
	public String getKey() {
		return null;
	}

}

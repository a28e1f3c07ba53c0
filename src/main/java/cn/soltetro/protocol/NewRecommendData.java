/*
 * One recommendation block: a UI style string, a MoreTitle and a list of Content items. parse
 * reads all three from one JSON object.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRecommendData implements Serializable {
	public NewRecommendData() {
	}

	private static final long serialVersionUID = 1L;

	public String ui_style = "";
	
	public MoreTitle title = new MoreTitle();
	
	/**
	 * parse appends to this list, so a second call on the same object keeps the items from the
	 * first call.
	 */
	public ArrayList<Content> contentList = new ArrayList<Content>();

	private void printMe() {
		Tool.getLogger().log("printMe " + NewRecommendData.class.getName());
		
	}

	public void parse(JSONObject dataObj) {
		if(dataObj == null) {
			return;
		}
		try {
			this.ui_style = JsonUtils.getString(dataObj, "ui_style");
			
			title.parse(JsonUtils.getJSONObject(dataObj, "title"));
			
			JSONArray mJsonArray = JsonUtils.getJSONArray(dataObj, "content");
			// An absent or empty "content" array leaves the list unchanged.
			if (mJsonArray != null && mJsonArray.length() > 0) {
				for (int i = 0; i < mJsonArray.length(); i++) {
					Content ad = new Content();
					// The item is added before it is parsed, so it stays in the list even if its
					// own parse fails.
					contentList.add(ad);
					// Each element must be a JSON object. Otherwise the cast throws
					// ClassCastException, which leaves parse because only JSONException is caught.
					ad.parse((JSONObject) mJsonArray.get(i));
				}
			}
			
		} catch (JSONException e) {
			// A JSONException is logged and parsing stops. Fields set and items added before it
			// are kept.
			Tool.getLogger().log(e);
		}
	}
}

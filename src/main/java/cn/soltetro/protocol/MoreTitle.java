/*
 * A section title: a text and a ContentItem shortcut, both read by parse from one JSON object.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import java.io.Serializable;

import org.json.JSONObject;

public class MoreTitle implements Serializable {
	public MoreTitle() {
	}

	private static final long serialVersionUID = 1L;
	
	public String text = "";
	
	/**
	 * Created up front so that parse can fill it without a null check.
	 */
	public ContentItem shortcut = new ContentItem();

	private void printMe() {
		Tool.getLogger().log("printMe " + MoreTitle.class.getName());
		
	}

	public void parse(JSONObject dataObj) {
		if(dataObj == null) {
			return;
		}
		
		// A null object returns early, so text stays empty and the shortcut stays unparsed.
		this.text = JsonUtils.getString(dataObj, "text");
		
		shortcut.parse(JsonUtils.getJSONObject(dataObj, "shortcut"));
	}
}

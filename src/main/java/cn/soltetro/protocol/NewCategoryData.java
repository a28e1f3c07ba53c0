/*
 * One category entry read from JSON. parse reads the base fields, fixes type at 1, and adds the
 * parent id, the type id and the child URL, which it stores in url.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

public class NewCategoryData extends BaseData {
	public NewCategoryData() {
	}
	
	private static final long serialVersionUID = 1L;
	
	public String parent_id = "";
	
	public String intro = "";
	public String type_id = "";

	private void printMe() {
		Tool.getLogger().log("printMe " + NewCategoryData.class.getName());
		
		Tool.getLogger().log("printMe parent_id: " + parent_id);
		Tool.getLogger().log("printMe title: " + name);
		Tool.getLogger().log("printMe subtitle: " + intro);
		Tool.getLogger().log("printMe child_url: " + url);
	}

	@Override
	public void parse(JSONObject dataObj) {
		// A null object returns early, leaving the base fields and type as they were.
		if(dataObj == null) {
			return;
		}
		super.parse(dataObj);
		
		// Set after super.parse, so this fixed value is the one that remains.
		this.type = 1;
		
		this.parent_id = JsonUtils.getString(dataObj, "parent_id");
		// The "child_url" value replaces whatever url the base parse read.
		this.url = JsonUtils.getString(dataObj, "child_url");
		this.type_id = JsonUtils.getString(dataObj, "type_id");
	}

	@Override
	public String getKey() {
		// This entry has no key, so it returns null.
		return null;
	}
}

/*
 * Serializable record of one related app, filled from a JSON object whose keys equal the field
 * names.
 */
package cn.pelsarix.chinaradio.bean;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RelatedAppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String curl = "";
	public String aurl = "";
	/**
	 * App名称
	 */
	public String appName = "";
	public String appId = "";
	public String iurl = "";
	public String logo = "";

	public RelatedAppBean() {
	}

	/**
	 * A null object changes nothing, so a fresh instance keeps its empty strings; otherwise all
	 * six fields are overwritten.
	 */
	public void parse(JSONObject obj) {
		if (null != obj) {
			this.curl = JsonUtils.getString(obj, "curl");
			this.aurl = JsonUtils.getString(obj, "aurl");
			this.appName = JsonUtils.getString(obj, "appName");
			this.appId = JsonUtils.getString(obj, "appId");
			this.iurl = JsonUtils.getString(obj, "iurl");
			this.logo = JsonUtils.getString(obj, "logo");
		}
	}
}

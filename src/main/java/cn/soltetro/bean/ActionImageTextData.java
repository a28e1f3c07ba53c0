/*
 * Reads an image-text action's media URLs, abstract, multimedia type and tid from JSON on top of
 * the general base fields.
 */
package cn.soltetro.bean;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class ActionImageTextData extends GeneralBaseData {
	public String abstracts;
	public String video_url;
	public String big_pic;
	public String small_pic;
	public int multimedia_type;
	public String audio_url;
	public int tid;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		abstracts = JsonUtils.getString(json, "abstracts");
		video_url = JsonUtils.getString(json, "video_url");
		big_pic = JsonUtils.getString(json, "big_pic");
		small_pic = JsonUtils.getString(json, "small_pic");
		multimedia_type = JsonUtils.getInt(json, "multimedia_type");
		audio_url = JsonUtils.getString(json, "audio_url");
		tid = JsonUtils.getInt(json, "tid");
	}

	/**
	 * Copies only id, name and type into a new object. The media URLs, abstract and tid are not
	 * carried over.
	 */
	public ActionArticleDetailData convert2ActionArticleDetailData() {
		ActionArticleDetailData data = new ActionArticleDetailData();
		data.id = id;
		data.name = name;
		data.type = type;
		return data;
	}

	@Override
	public String getKey() {
		return null;
	}

}

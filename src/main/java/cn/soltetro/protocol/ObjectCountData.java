/*
 * Holds the counts for one record: total, comments, downloads, shares and plays, plus a marker,
 * the record id and type, and the update time. parse reads the base fields first, then each value
 * by its JSON key, and keeps every value as a string.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class ObjectCountData extends GeneralBaseData {

	private static final long serialVersionUID = 1L;
	/**
	 * 总数
	 */
	public String NUM = "";
	/**
	 * 评论数
	 */
	public String comment_count = "";
	/**
	 * 下载数
	 */
	public String download_count = "";
	/**
	 * 分享数
	 */
	public String share_count = "";
	/**
	 * 收听，播放，点击数
	 */
	public String listened_count = "";
	/**
	 * 节目标识
	 */
	public String marker = "";
	/**
	 * 记录的 ID 与 类型字段
	 */
	public String record_id = "";
	public String record_type = "";
	/**
	 * 更新时间
	 */
	public String uptime = "";
	

	@Override
	public void parse(JSONObject dataObj) {
		// A null object leaves every field as an empty string.
		if(dataObj == null) {
			return;
		}
		super.parse(dataObj);
		// Counts stay strings here, so callers that need numbers must convert them.
		this.NUM = JsonUtils.getString(dataObj, "NUM");
		this.comment_count = JsonUtils.getString(dataObj, "comment_count");
		this.download_count = JsonUtils.getString(dataObj, "download_count");
		this.share_count = JsonUtils.getString(dataObj, "share_count");
		this.listened_count = JsonUtils.getString(dataObj, "listened_count");
		this.marker = JsonUtils.getString(dataObj, "marker");
		this.record_id = JsonUtils.getString(dataObj, "record_id");
		this.record_type = JsonUtils.getString(dataObj, "record_type");
		this.uptime = JsonUtils.getString(dataObj, "uptime");

	}

	@Override
	public String getKey() {
		// This data has no key, so it returns null.
		return null;
	}
}

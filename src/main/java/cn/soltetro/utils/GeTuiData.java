package cn.soltetro.utils;

import cn.soltetro.protocol.Action;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 个推透传的消息：{"do":"radio_play","radio_play":{..},"id":..,"title":..,"subtitle":..,
 * "fb_show":..,"fb_click":..}；do 为 getbind、getpush 时 title 是周期（秒）。
 */
public class GeTuiData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String _do = "";
	public String id = "";
	public String title = "";
	public String subtitle = "";
	public int fb_show = 0;
	public int fb_click = 0;
	public String taskid = "";
	public String messageid = "";
	public long receiveTime = 0;
	private String payload = "{}";

	public void parse(String data) {
		try {
			JSONObject json = new JSONObject(data);
			payload = data;
			_do = json.optString("do");
			id = json.optString("id");
			title = json.optString("title");
			subtitle = json.optString("subtitle");
			fb_show = json.optInt("fb_show");
			fb_click = json.optInt("fb_click");
		} catch (Exception e) {
			_do = "";
		}
	}

	/** 点击消息时执行的动作（消息本身就是 Action 的 JSON，event 缺省为 click）。 */
	public Action getAction() {
		Action action = new Action();
		try {
			JSONObject json = new JSONObject(payload);
			if (!json.has("event")) {
				json.put("event", Action.EVENT_CLICK);
			}
			action.parse(json);
		} catch (Exception e) {
			action.iData = null;
		}
		return action;
	}
}

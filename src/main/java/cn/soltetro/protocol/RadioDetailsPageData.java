package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个电台与它一天的节目单：{"radio":{...},"programs":[...]}，节目时间为 "HH:mm"。
 */
public class RadioDetailsPageData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public RadioData radio = new RadioData();

	public void parse(JSONObject obj) {
		radio.parse(JsonUtils.getJSONObject(obj, "radio"));
		mList.clear();
		JSONArray programs = JsonUtils.getJSONArray(obj, "programs");
		for (int i = 0; i < programs.length(); i++) {
			ProgramData program = new ProgramData();
			program.parse(JsonUtils.getJSONObjectAt(programs, i));
			program.radio = radio;
			mList.add(program);
		}
		radio.programList = mList;
	}

	/** 此刻正在播出的节目，没有时为 null。 */
	public ProgramData getCurProgram() {
		return ProgramData.findCurrent(mList);
	}

	@Override
	public BaseData getCurPlayData() {
		return (BaseData) super.getCurPlayData();
	}
}

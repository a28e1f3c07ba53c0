package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播电台。programs 为它今天的节目单。
 */
public class RadioData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String icecast_play_url = "";
	public String introduction = "";
	public boolean enable = true;
	public ArrayList<GeneralBaseData> programList = new ArrayList<GeneralBaseData>();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		icecast_play_url = JsonUtils.getString(obj, "icecast_play_url");
		introduction = JsonUtils.getString(obj, "introduction");
		enable = !"0".equals(JsonUtils.getString(obj, "enable"));
		if (obj.has("programs")) {
			JSONArray programs = JsonUtils.getJSONArray(obj, "programs");
			programList = new ArrayList<GeneralBaseData>();
			for (int i = 0; i < programs.length(); i++) {
				ProgramData program = new ProgramData();
				program.parse(JsonUtils.getJSONObjectAt(programs, i));
				program.radio = this;
				programList.add(program);
			}
		}
	}

	/** 正在播出的节目 */
	public ProgramData getCurPData() {
		return ProgramData.findCurrent(programList);
	}

	public String getProgramName() {
		ProgramData program = getCurPData();
		return program != null ? program.name : "";
	}

	public String getDjName() {
		ProgramData program = getCurPData();
		return program != null ? program.getDJ() : "";
	}
}

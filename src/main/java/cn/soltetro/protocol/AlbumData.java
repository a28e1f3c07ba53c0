package cn.soltetro.protocol;

import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑（栏目）。programs 为它在电台今天播出的节目。
 */
public class AlbumData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String introduction = "";
	public String play_pic = "";
	public String sort_by = "";
	public String chapters_count = "";
	public ArrayList<DjData> albumDJDataList = new ArrayList<DjData>();
	public ArrayList<ProgramData> programList = new ArrayList<ProgramData>();

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj == null) {
			return;
		}
		introduction = JsonUtils.getString(obj, "introduction");
		play_pic = JsonUtils.getString(obj, "play_pic");
		sort_by = JsonUtils.getString(obj, "sort_by");
		chapters_count = JsonUtils.getString(obj, "chapters_count");
		JSONArray djs = JsonUtils.getJSONArray(obj, "djs");
		albumDJDataList.clear();
		for (int i = 0; i < djs.length(); i++) {
			DjData dj = new DjData();
			dj.parse(JsonUtils.getJSONObjectAt(djs, i));
			albumDJDataList.add(dj);
		}
		JSONArray programs = JsonUtils.getJSONArray(obj, "programs");
		programList.clear();
		for (int i = 0; i < programs.length(); i++) {
			ProgramData program = new ProgramData();
			program.parse(JsonUtils.getJSONObjectAt(programs, i));
			programList.add(program);
		}
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	/** 现在有节目正在播放 */
	public boolean isLive() {
		return getCurProgramData() != null;
	}

	public BaseData getCurProgramData() {
		return ProgramData.findCurrent(programList);
	}

	/** 今天播出的时间，如 "08:00-09:00"；今天不播出时为空。 */
	public String getTodayPlayTime() {
		if (programList.isEmpty()) {
			return "";
		}
		return programList.get(0).start_time + "-" + programList.get(0).end_time;
	}
}

package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 电台节目单中的一个节目，时间为当天的 "HH:mm"。
 */
public class ProgramData extends BaseData {
	private static final long serialVersionUID = 1L;
	public String start_time = "";
	public String end_time = "";
	public String playback_url = "";
	public String playback_aac = "";
	/** 回看的日期 */
	public String backDate = "";
	public String dj = "";
	public RadioData radio;
	public AlbumData albumData;

	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		start_time = JsonUtils.getString(obj, "start_time");
		end_time = JsonUtils.getString(obj, "end_time");
		playback_url = JsonUtils.getString(obj, "playback_url");
		playback_aac = JsonUtils.getString(obj, "playback_aac");
		backDate = JsonUtils.getString(obj, "backDate");
		dj = JsonUtils.getString(obj, "dj");
		JSONObject album = JsonUtils.getJSONObject(obj, "album");
		if (album != null) {
			albumData = new AlbumData();
			albumData.parse(album);
		}
	}

	public String getDJ() {
		return dj;
	}

	/** 下载文件的名称：电台名_节目名_日期 */
	public String getDownLoadName() {
		return (radio != null ? radio.name + "_" : "") + name + "_" + backDate;
	}

	/** 节目下一次播出的时间即节目单上的时间。 */
	public ProgramData getNextProgramPlayTimeData() {
		return this;
	}

	/** 此刻在播出；结束时间不晚于开始时间的节目播到午夜。 */
	public boolean isPlayingNow() {
		String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
		return start_time.compareTo(now) <= 0
				&& (now.compareTo(end_time) < 0 || end_time.compareTo(start_time) <= 0);
	}

	/** 列表中此刻在播出的节目，没有时为 null。 */
	public static ProgramData findCurrent(List<? extends GeneralBaseData> list) {
		if (list != null) {
			for (GeneralBaseData data : list) {
				if (data instanceof ProgramData && ((ProgramData) data).isPlayingNow()) {
					return (ProgramData) data;
				}
			}
		}
		return null;
	}
}

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 电台某一天（day：0 今天，1 明天）的节目单（refresh 的参数为电台 id）。
 */
public class RadioProgramSchedulePage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 340;
	public static final int MSG_WHAT_FAIL = 341;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 342;
	public ArrayList<RadioDetailsPageData> mData = new ArrayList<RadioDetailsPageData>();
	/** 电台；节目单未到时为只有 id 的电台 */
	public RadioData getRadioData() {
		if (mData.isEmpty()) {
			RadioData radio = new RadioData();
			radio.id = radioId;
			return radio;
		}
		return mData.get(0).radio;
	}

	public ArrayList<ProgramData> getProgramList() {
		ArrayList<ProgramData> programs = new ArrayList<ProgramData>();
		if (!mData.isEmpty()) {
			for (GeneralBaseData program : mData.get(0).mList) {
				programs.add((ProgramData) program);
			}
		}
		return programs;
	}

	/** 此刻在播出的节目 */
	public ProgramData getCurProgram() {
		return mData.isEmpty() ? null : mData.get(0).getCurProgram();
	}

	public final int day;
	private final String radioId;

	public RadioProgramSchedulePage(String radioId, int day, Handler handler) {
		super(null, radioId, handler, null);
		this.radioId = radioId;
		this.day = day;
		setShowWaitDialogState(false);
	}

	@Override
	public String getActionName() {
		return "getRadioProgramSchedule";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData == null ? "" : "chi=" + upData + "&day=" + day;
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<RadioDetailsPageData> list = new ArrayList<RadioDetailsPageData>();
		for (int i = 0; i < array.length(); i++) {
			RadioDetailsPageData item = new RadioDetailsPageData();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<RadioDetailsPageData>) data;
	}

	@Override
	public int getMsgWhatOk() {
		return MSG_WHAT_OK;
	}

	@Override
	public int getMsgWhatError() {
		return MSG_WHAT_FAIL;
	}

	@Override
	public int getMsgWhatDataNotChange() {
		return MSG_WHAT_DATA_NOT_CHANGE;
	}

	@Override
	public boolean supportCacheFile() {
		return false;
	}
}

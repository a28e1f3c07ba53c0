package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 专辑详情与一页章节（UploadAlbumData：amd、pno、csb）。
 */
public class AlbumDetailsPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 200;
	public static final int MSG_WHAT_FAIL = 201;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 202;
	public ArrayList<AlbumDetailsPageData> mData = new ArrayList<AlbumDetailsPageData>();

	public AlbumDetailsPage(String url, UploadAlbumData upData, Handler handler, BaseAppCmpatActivity activity, boolean flag) {
		super(url, upData, handler, activity, flag);
	}

	@Override
	public String getActionName() {
		return "getAlbumDetails";
	}

	@Override
	public String getExtParam(Object upData) {
		return upData instanceof UpBaseData ? ((UpBaseData) upData).getUploadString() : "";
	}

	@Override
	public Object parserJson(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<AlbumDetailsPageData> list = new ArrayList<AlbumDetailsPageData>();
		for (int i = 0; i < array.length(); i++) {
			AlbumDetailsPageData item = new AlbumDetailsPageData();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<AlbumDetailsPageData>) data;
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

package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 章节的评论，每次 rct 条，mcd 为上一页最后一条的 id（"-1" 为第一页）。
 */
public class CommentPage extends BaseProtocolPage {
	private static final long serialVersionUID = 1L;
	public static final int MSG_WHAT_OK = 230;
	public static final int MSG_WHAT_FAIL = 231;
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 232;
	public ArrayList<CommentData> mData = new ArrayList<CommentData>();

	public CommentPage(String url, UploadCommentData upData, Handler handler, BaseAppCmpatActivity activity) {
		super(url, upData, handler, activity);
	}

	@Override
	public String getActionName() {
		return "getCommentList";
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
		ArrayList<CommentData> list = new ArrayList<CommentData>();
		for (int i = 0; i < array.length(); i++) {
			CommentData item = new CommentData();
			item.parse(JsonUtils.getJSONObjectAt(array, i));
			list.add(item);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	void setData(Object data) {
		mData = (ArrayList<CommentData>) data;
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

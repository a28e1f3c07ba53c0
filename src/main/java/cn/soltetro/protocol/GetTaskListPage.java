/*
 * Loads the task list with the getTaskList action and turns each element of the reply into a
 * TaskData kept in mData. It sends no extra parameter and reports no cache file support.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTaskListPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;

    public ArrayList<TaskData> mData;

    public static final int MSG_WHAT_OK = 680;
    public static final int MSG_WHAT_FAIL = 681;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 682;

    @Override
    public boolean supportCacheFile() {
        return false;
    }

    /**
     * mData starts empty unless the superclass constructor already assigned it.
     */
    public GetTaskListPage(String apiName, String upData, Handler handler, BaseAppCmpatActivity context) {
        super(apiName, upData, handler, context, true);
        if (mData == null) {
            mData = new ArrayList<TaskData>();
        }
    }

    
	@Override
	public String getExtParam(Object api) {
		return "";
    }

	/**
	 * A missing array gives null and an empty one gives an empty list. Each item is added first
	 * and filled after, which yields the same list as filling it first.
	 */
	@Override
	public Object parserJson(byte[] data) {
          JSONArray channelArray = getJsonArray(data);
        if (channelArray == null) {
            return null;
        }
        ArrayList<TaskData> newData = new ArrayList<TaskData>();
        for (int i = 0; i < channelArray.length(); i++) {
            JSONObject jsonTree = JsonUtils.getJSONObjectAt(channelArray,
                    i);
            TaskData item = new TaskData();
            newData.add(item);
            item.parse(jsonTree);
        }
        return newData;
    }

	/**
	 * Replaces mData with the given list as is, null included.
	 */
	@Override
    void setData(Object data) {
        mData = (ArrayList<TaskData>) data;
    }

    @Override
    public String getActionName() {
        return "getTaskList";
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
}

/*
 * Loads the details of one task with the getTaskDetail action, sending the task key as tmk. Each
 * element of the reply becomes a TaskDetailData. It reports cache file support, and its message
 * codes are 680, 681 and 682.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTaskDetailPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;

    public ArrayList<TaskDetailData> mData;

    public static final int MSG_WHAT_OK = 680;
    public static final int MSG_WHAT_FAIL = 681;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 682;

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    /**
     * mData starts empty unless the superclass constructor already set it. The last superclass
     * argument is always true.
     */
    public GetTaskDetailPage(String apiName, String upData, Handler handler, BaseAppCmpatActivity context) {
        super(apiName, upData, handler, context, true);
        if (mData == null) {
            mData = new ArrayList<TaskDetailData>();
        }
    }

    /**
     * The argument is cast to String, so it must be a String or null; key abc gives tmk=abc.
     */
    @Override
    public String getExtParam(Object api) {
        return "tmk=" + (String)api;
    }

    @Override
    public Object parserJson(byte[] data) {
        JSONArray channelArray = getJsonArray(data);
        if (channelArray == null) {
            return null;
        }
        ArrayList<TaskDetailData> newData = new ArrayList<TaskDetailData>();
        for (int i = 0; i < channelArray.length(); i++) {
            JSONObject jsonTree = JsonUtils.getJSONObjectAt(channelArray, i);
            TaskDetailData item = new TaskDetailData();
            // The item is added before parse fills it, and since the list holds the same object
            // the result matches adding it afterwards.
            newData.add(item);
            item.parse(jsonTree);
        }
        return newData;
    }

    @Override
    void setData(Object data) {
        mData = (ArrayList<TaskDetailData>) data;
    }

    @Override
    public String getActionName() {
        return "getTaskDetail";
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

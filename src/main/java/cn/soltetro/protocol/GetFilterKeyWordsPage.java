/*
 * Fetches the chat-room filter keywords with the "GetFilterKeyWords" action. Any argument is sent
 * as its toString value. The response array is converted in one step into LiveRoomFilterData
 * objects by fastjson. It supports a cache file and uses message codes 6070, 6071 and 6072.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 获取聊天室过滤关键字
 */
public class GetFilterKeyWordsPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;

    public static final int MSG_WHAT_OK = 6070;
    public static final int MSG_WHAT_FAIL = 6071;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 6072;

    public ArrayList<LiveRoomFilterData> mData ;

    public GetFilterKeyWordsPage(Handler handler) {
        // true is passed as the fifth argument, in the position GetCriListPage fills with
        // fragMode.
        super(null, null, handler, null, true);
        if (mData == null) {
            mData = new ArrayList<LiveRoomFilterData>();
        }
    }

    @Override
    public String getExtParam(Object arg)
    {
        // A null argument sends an empty parameter; anything else is sent as its toString value.
        return arg != null ? arg.toString() : "";
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        JSONArray rootArray = getJsonArray(jsonStr);
        if(rootArray==null){
            return null;
        }
        // The org.json array is written back to text and re-parsed by fastjson, so fastjson's
        // field mapping for LiveRoomFilterData applies. The raw cast requires the returned list to
        // be an ArrayList.
        return (ArrayList)JSON.parseArray(rootArray.toString(), LiveRoomFilterData.class);
    }

    @Override
    void setData(Object data) {
        mData = (ArrayList<LiveRoomFilterData>)data;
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
    public String getActionName() {
        return "GetFilterKeyWords";
    }

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }
}

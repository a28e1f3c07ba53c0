/*
 * Loads saved channel details with the getSavList action, sending the requested ids. Every element
 * of the reply becomes a GetSavListData. The list in mData is replaced through setData, and the
 * page reports no cache file support.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSavListPage extends BaseProtocolPage
{
    private static final long serialVersionUID = 1L;
    public ArrayList<GetSavListData> mData;// 频道列表

    public static final int MSG_WHAT_OK = 1660;
    public static final int MSG_WHAT_FAIL = 1661;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 1662;

    @Override
    public boolean supportCacheFile()
    {
        return false;
    }

    /**
     * mData has no initializer, so a list assigned during the superclass constructor is kept;
     * otherwise it starts empty.
     */
    public GetSavListPage(Handler handler)
    {
        super(null, null, handler, null);
        if (mData == null)
        {
            mData = new ArrayList<GetSavListData>();
        }
    }
    
    /**
     * Prefixes the argument with ids=, so 7 becomes ids=7; a null argument sends no parameter.
     */
    @Override
    public String getExtParam(Object api) {
        String param;
        if (api != null)
            param = "ids=" + api;
        else
            param = "";
        return param;
    }

    /**
     * A missing array gives null and an empty one gives an empty list. Each element becomes one
     * entry, in reply order.
     */
    @Override
    public Object parserJson(byte[] data)
    {
        JSONArray channelArray = getJsonArray(data);
        if(channelArray == null)
        {
            return null;
        }
        ArrayList<GetSavListData> newData = new ArrayList<GetSavListData>();
        for (int i = 0; i < channelArray.length(); i++)
        {
            JSONObject jsonTree = JsonUtils.getJSONObjectAt(channelArray, i);
            GetSavListData item = new GetSavListData();
            item.parse(jsonTree);
            newData.add(item);
        }
        return newData;
    }

    @Override
    public String getActionName()
    {
        return "getSavList";
    }

    @Override
    public int getMsgWhatOk()
    {
        return MSG_WHAT_OK;
    }

    @Override
    public int getMsgWhatError()
    {
        return MSG_WHAT_FAIL;
    }

    /**
     * Only forwards to the superclass refresh with the same argument.
     */
    public void refresh(String api)
    {
        super.refresh(api);
    }

    @Override
    void setData(Object data)
    {
        mData = (ArrayList<GetSavListData>) data;
    }

    @Override
    public int getMsgWhatDataNotChange()
    {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }
}

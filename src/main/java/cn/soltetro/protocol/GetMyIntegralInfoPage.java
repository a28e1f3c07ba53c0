/*
 * Loads the user's points info with the getIntegralMyInfo action. Every element of the reply array
 * is mapped onto GetMyIntegralInfoData through fastjson. It reports cache file support and sends
 * no extra parameter.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetMyIntegralInfoPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    public ArrayList<GetMyIntegralInfoData> mData = new ArrayList<GetMyIntegralInfoData>();

    public static final int MSG_WHAT_OK = 39201;
    public static final int MSG_WHAT_FAIL = 39211;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 39221;

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    public GetMyIntegralInfoPage(Handler mHandler) {
        super("", null, mHandler, null);
    }

    /**
     * Each element is turned back into JSON text and bound by field names with fastjson. A missing
     * or empty array returns the current mData. An exception on any element also returns the
     * current mData, so records parsed before the failure are dropped.
     */
    @Override
    public Object parserJson(byte[] data) {
        try {
            JSONArray array = getJsonArray(data);
            if (array == null || array.length() < 1) {
                return mData;
            }
            ArrayList<GetMyIntegralInfoData> newData = new ArrayList<GetMyIntegralInfoData>();
            for (int i = 0; i < array.length(); i++) {
                GetMyIntegralInfoData newItem = JSON.parseObject(array.get(i).toString(), GetMyIntegralInfoData.class);
                newData.add(newItem);
            }
            return newData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }

    @Override
    public String getActionName() {
        return "getIntegralMyInfo";
    }

    @Override
    public String getExtParam(Object obj) {
        return "";
    }

    @Override
    public int getMsgWhatOk() {
        return MSG_WHAT_OK;
    }

    @Override
    public int getMsgWhatError() {
        return MSG_WHAT_FAIL;
    }

    /**
     * Replaces the list with whatever is passed in, null included.
     */
    @Override
    void setData(Object data) {
        mData = (ArrayList<GetMyIntegralInfoData>) data;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }
}

/*
 * Loads related apps with the getRelatedApp action and builds a RelatedAppBean for each element of
 * the reply. It reports cache file support and sends no extra parameter.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.bean.RelatedAppBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取相关应用
 */
public class GetRelatedAppProtocol extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;

    public ArrayList<RelatedAppBean> mData = new ArrayList<>();

    public static final int MSG_WHAT_OK = 280;
    public static final int MSG_WHAT_FAIL = 281;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 282;

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    /**
     * The api name and upload data go straight to the superclass, and the last superclass argument
     * is always true.
     */
    public GetRelatedAppProtocol(String apiName, String upData, Handler mHandler, BaseAppCmpatActivity activity) {
        super(apiName, upData, mHandler, activity, true);
    }

    @Override
    public String getExtParam(Object apiData) {
        return "";
    }

    /**
     * A missing array gives null, while an empty one gives an empty list. Every element is kept,
     * with no filtering.
     */
    @Override
    public Object parserJson(byte[] data) {
        JSONArray array = getJsonArray(data);
        if (array == null) {
            return null;
        }
        ArrayList<RelatedAppBean> newData = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJSONObjectAt(array, i);
            RelatedAppBean newItem = new RelatedAppBean();
            newItem.parse(json);
            newData.add(newItem);
        }
        return newData;
    }

    /**
     * A null result is replaced by an empty list, so mData is never null right after this call.
     */
    @Override
    void setData(Object data) {
        mData = (ArrayList<RelatedAppBean>) data;
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public String getActionName() {
        return "getRelatedApp";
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

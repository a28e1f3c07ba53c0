/*
 * A protocol page for the "getCriList" action. It sends the upload string of an UpGetCriListData
 * and parses a JSON array response into one GetCriListPageData per element, in order. It passes
 * fragMode through to BaseProtocolPage, does not support a cache file, and reports through handler
 * message codes 2300, 2301 and 2302.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetCriListPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    public ArrayList<GetCriListPageData> mData;

    public GetCriListPage(String urlName, UpGetCriListData hotName,
            Handler handler, BaseAppCmpatActivity activity, boolean fragMode) {
        super(urlName, hotName, handler, activity, fragMode);
        // mData has no initializer, so a list set during the superclass constructor is kept;
        // otherwise an empty list is created.
        if (mData == null) {
            mData = new ArrayList<GetCriListPageData>();
        }
    }

    @Override
    void setData(Object data) {
        // An unchecked cast, so data must be the ArrayList built by parserJson.
        mData = (ArrayList<GetCriListPageData>) data;
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        JSONArray jsonArr = getJsonArray(jsonStr);
        if (jsonArr == null) {
            // A null array from getJsonArray yields null, not an empty list.
            return null;
        }
        ArrayList<GetCriListPageData> data = new ArrayList<GetCriListPageData>();
        GetCriListPageData itemData;
        
        for (int i = 0; i < jsonArr.length(); i++) {
            // The item is added before it is parsed. If parse throws, the whole call fails and the
            // list is lost anyway.
            itemData = new GetCriListPageData();
            data.add(itemData);
            itemData.parse(JsonUtils.getJSONObjectAt(jsonArr, i));
        }
        return data;
    }

    @Override
    public int getMsgWhatOk() {
        return MSG_WHAT_OK;
    }

    public static final int MSG_WHAT_OK = 2300;

    @Override
    public int getMsgWhatError() {
        return MSG_WHAT_FAIL;
    }

    public static final int MSG_WHAT_FAIL = 2301;

    @Override
    public String getActionName() {
        return "getCriList";
    }

    @Override
    public boolean supportCacheFile() {
        // Returns false, so this page does not support a cache file, unlike most of the pages
        // here.
        return false;
    }

    @Override
    public String getExtParam(Object arg) {
        // An argument of any other type throws ClassCastException here; only null falls through to
        // "".
        UpGetCriListData nparam = (UpGetCriListData) arg;
        if (nparam != null) {
            return nparam.getUploadString();
        }
        return "";
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 2302;
}

/*
 * Defines the userPreference action. An UpUserPreferencePageData is passed to the base page and
 * encoded through getUploadString in getExtParam. Codes are 640 to 642, with no cache file. A
 * reply holding a JSON array always yields a new empty string list, and a reply without one yields
 * null.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class UserPreferencePage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    public ArrayList<String> mData;
    
    public static final int MSG_WHAT_OK = 640;
    public static final int MSG_WHAT_FAIL = 641;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 642;

    @Override
    public String getActionName() {
        return "userPreference";
    }

    /**
     * The preference data goes into the base constructor's second slot, which the other pages fill
     * with null.
     */
    public UserPreferencePage(UpUserPreferencePageData discoverData, Handler msgHandler, BaseAppCmpatActivity context) {
        super(null, discoverData, msgHandler, context);
        
        // mData has no initializer, so a list set during super(...) is kept; otherwise it starts
        // empty.
        if(mData == null) {
            mData = new ArrayList<String>();
        }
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

    @Override
    public String getExtParam(Object param) {
        if(param != null) {
            // A non-null argument of any other type throws ClassCastException here; null gives an
            // empty string.
            UpUserPreferencePageData disData = (UpUserPreferencePageData)param;
            return disData.getUploadString();
        }
        return "";
    }

    @Override
    public Object parserJson(byte[] data) {
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray == null) {
            return null;
        }
        // The array's elements are not read, so the list is empty whatever the reply held.
        ArrayList<String> res = new ArrayList<String>();
        return res;
    }

    @Override
    void setData(Object res) {
        mData = (ArrayList<String>) res;
    }
}

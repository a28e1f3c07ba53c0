/*
 * Defines the vehicleUsers action in the same shape as UserPreferencePage, but with codes 700 to
 * 702. supportCacheFile returns true. An UpVehicleUsersPageData supplies the upload string, and
 * any reply array produces an empty string list.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 车载用户协议
 */
public class VehicleUsersPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    public ArrayList<String> mData;
    
    public static final int MSG_WHAT_OK = 700;
    public static final int MSG_WHAT_FAIL = 701;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 702;

    @Override
    public String getActionName() {
        return "vehicleUsers";
    }

    public VehicleUsersPage(UpVehicleUsersPageData discoverData, Handler msgHandler, BaseAppCmpatActivity context) {
        super(null, discoverData, msgHandler, context);
        
        // mData has no initializer, so a list set during super(...) survives; otherwise an empty
        // list is created.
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
        // Besides WelcomeInfoProtocol, this is the only page in this package slice reporting
        // cache-file support; the base class decides how the flag is used.
        return true;
    }

    @Override
    public String getExtParam(Object param) {
        if(param != null) {
            // Any non-null argument other than UpVehicleUsersPageData throws ClassCastException;
            // null gives an empty string.
            UpVehicleUsersPageData disData = (UpVehicleUsersPageData)param;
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
        // Array contents are not read, so a valid reply always gives an empty list.
        ArrayList<String> res = new ArrayList<String>();
        return res;
    }

    @Override
    void setData(Object res) {
        mData = (ArrayList<String>) res;
    }
}

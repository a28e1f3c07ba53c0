/*
 * Sends an "accessAd" request whose extra parameter is the UploadAccessAdData upload string, uses
 * no cache file, and reports outcomes through message codes 460 to 462. parserJson reads
 * updateFlag from the first element of the reply array, and returns an empty string, or null when
 * no array can be read.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import com.kobais.common.Tool;

import org.json.JSONArray;
import org.json.JSONObject;

//--------------------------
// 广告访问上报协议
//--------------------------
public class AccessAdProtocol extends BaseProtocolPage {

    private static final long serialVersionUID = 1L;

    public static final int MSG_WHAT_OK = 460;

    /**
     * The fail and unchanged codes are offsets from MSG_WHAT_OK, giving 461 and 462, so moving the
     * base moves all three.
     */
    public static final int MSG_WHAT_FAIL = MSG_WHAT_OK + 1;

    public static final int MSG_WHAT_DATA_NOT_CHANGE = MSG_WHAT_OK + 2;

    public int updateFlag;

    public AccessAdProtocol(UploadAccessAdData data, Handler handler, BaseAppCmpatActivity context) {
        super(null, data, handler, context);
    }

    @Override
    public String getActionName() {
        return "accessAd";
    }

    @Override
    public int getMsgWhatOk() {
        return MSG_WHAT_OK;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }

    @Override
    public int getMsgWhatError() {
        return MSG_WHAT_FAIL;
    }

    @Override
    public boolean supportCacheFile() {
        return false;
    }

    @Override
    public String getExtParam(Object data) {
        // With null data the parameter is empty; any other object must be an UploadAccessAdData or
        // the cast throws ClassCastException.
        String str = "";

        if (data != null) {
            UploadAccessAdData barData = (UploadAccessAdData) data;
            str = barData.getUploadString();
        }

        return str;
    }

    @Override
    void setData(Object obj) {
    }

    @Override
    public Object parserJson(byte[] data) {
        JSONArray json = getJsonArray(data);

        if (json == null) {
            return null;
        }

        if (json.length() > 0) {
            JSONObject obj = JsonUtils.getJSONObjectAt(json, 0);
            updateFlag = JsonUtils.getInt(obj, "updateFlag");
            Tool.getLogger().log("updateFlag: " + updateFlag);
        }

        // An empty array still returns the empty string and leaves updateFlag at its earlier
        // value.
        return "";
    }

}

/*
 * Defines the userReg action. getExtParam encodes an UpUserRegData into its upload string.
 * parserJson takes the status string of the reply's first array element, and setData stores it in
 * status.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 用户注册
 */
public class UserRegPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    public String status = "";

    public UserRegPage(Handler msgHandler) {
        super(null, null, msgHandler, null);
    }
            
    @Override
    public String getActionName() {
        return "userReg";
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
        // instanceof already excludes null, so an argument of any other type gives an empty string
        // rather than a cast error.
        if(param != null && param instanceof UpUserRegData) {
            UpUserRegData upData = (UpUserRegData)param;
            return upData.getUploadString();
        }  
        return "";
    }

    @Override
    public Object parserJson(byte[] data) {
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray == null) {
            return null;
        }
        // An empty array returns an empty string, not null. Only the first element is read, so an
        // array like [{status:'ok'},{status:'x'}] gives 'ok'.
        String errorCode = "";
        if(jsonArray.length() > 0) {            
            JSONObject obj = JsonUtils.getJSONObjectAt(jsonArray, 0);
            errorCode = JsonUtils.getString(obj, "status");
        }
        return errorCode;
    }

    @Override
    void setData(Object res) {
        // A null result leaves the previous status in place instead of clearing it.
        if(res != null) {
            status = res.toString();
        }
    }

    
    /**
     * These static final ints are compile-time constants, so declaring them after the methods that
     * return them is fine.
     */
    public static final int MSG_WHAT_OK = 210310;
    public static final int MSG_WHAT_FAIL = 210311;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 210312;

}

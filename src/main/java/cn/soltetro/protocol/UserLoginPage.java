/*
 * Defines the userLogin action. refresh(user, pwd) builds the pwd and un parameters and passes
 * them to the base refresh. When the reply arrives, parserJson first records its error code, then
 * turns the JSON array into UserLoginData items, which setData stores in datas.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list, unlike the pages that fill their list in the constructor.
     */
    public ArrayList<UserLoginData> datas = new ArrayList<UserLoginData>();
    
    /**
     * Error code for an invalid user name or password; errorCode is a String, so compare after
     * converting one side.
     */
    public static final int ERRCODE_IllegalUserNameExceptio = 100112;   //无效用户名和密码
    
    public static final int MSG_WHAT_OK = 32510;
    public static final int MSG_WHAT_FAIL = 32511;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 32512;
    
    /**
     * 错误码
     */
    public String errorCode = ""; 

    @Override
    public String getActionName() {
        return "userLogin";
    }

    public UserLoginPage(Handler msgHandler) {
        super(null, null, msgHandler, null, false);
      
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
        // String concatenation turns a null argument into the text "null" rather than an empty
        // string as the other pages do.
        return "" + param;
    }
    
    @Override
    public Object parserJson(byte[] data) {
    	
    	//先保存错误码
    	errorCode = getErrorCode(data);
    	
        // errorCode is already set, so a reply without an array still leaves its code for the
        // caller while parserJson returns null.
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray == null) {
            return null;
        }
        ArrayList<UserLoginData> res = new ArrayList<UserLoginData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = JsonUtils.getJSONObjectAt(jsonArray, i);
            UserLoginData data_ = new UserLoginData();
            // Here parse runs before add; either order gives one item per array element.
            data_.parse(jobj);
            res.add(data_);
        }
        return res;
    }

    /**
     * Parameters are added in the order pwd then un, in whatever format CommUtils.addParam writes,
     * and the joined string goes to the base refresh.
     */
    public void refresh(String user, String pwd) {
        StringBuffer cond = new StringBuffer();
        CommUtils.addParam(cond, "pwd", pwd);
        CommUtils.addParam(cond, "un", user);
        super.refresh(cond.toString());
    }

    @Override
    void setData(Object res) {
    	datas = (ArrayList<UserLoginData>)res;
    }
}

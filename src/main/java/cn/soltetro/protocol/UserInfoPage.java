/*
 * Supplies BaseProtocolPage with the hooks for the getUserInfo action. These are message codes 330
 * to 332, no cache file, the argument's toString as the extra parameter, and a parser that turns
 * the reply's JSON array into UserInfoData items. setData then replaces mData with that list.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import com.kobais.common.Tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    /**
     * 获取用户信息错误
     */
    public static final int MSG_ARG1_GetUserInfoFail = 100218; 
    
    /**
     * Filled with an empty list by the constructor and replaced wholesale by setData with whatever
     * object it receives.
     */
    public ArrayList<UserInfoData> mData;
    
    public static final int MSG_WHAT_OK = 330;
    public static final int MSG_WHAT_FAIL = 331;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 332;

    @Override
    public String getActionName() {
        return "getUserInfo";
    }

    public UserInfoPage(String key, Handler msgHandler, BaseAppCmpatActivity context) {
        super(key, null, msgHandler, context);

        // mData has no initializer, so any value set during super(...) survives; the check only
        // supplies an empty list when nothing was set.
        if(mData == null) {
            mData = new ArrayList<UserInfoData>();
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
        // Null becomes an empty string; any other object contributes its toString, so a plain key
        // string is sent as it is.
        if(param != null) {
            return param.toString();
        }
        return "";
    }

    @Override
    public Object parserJson(byte[] data) {
        // The raw-text log is guarded because data may be null; getJsonArray is still called, and
        // a null array makes parserJson return null.
        if(data != null){
            String jsonDatas = CommUtils.bytesToString(data);
            Tool.getLogger().log("UserManager UserInfoPage json:"+jsonDatas);
        }
        JSONArray jsonArray = getJsonArray(data);
        if(jsonArray != null){
            Tool.getLogger().log("UserManager UserInfoPage jsonArray:"+jsonArray.toString());
        } else {
            Tool.getLogger().log("UserManager UserInfoPage jsonArray:"+jsonArray);
        }
        if(jsonArray == null) {
            return null;
        }
        ArrayList<UserInfoData> res = new ArrayList<UserInfoData>();
        // Each entry is added before parse fills it, so the list has one UserInfoData per array
        // element; an array of three gives three items.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = JsonUtils.getJSONObjectAt(jsonArray, i);
            UserInfoData data_ = new UserInfoData();
            res.add(data_);

            data_.parse(jobj);
        }
        Tool.getLogger().log("UserManager UserInfoPage res.size:"+res.size());
        return res;
    }

    @Override
    void setData(Object res) {
        // Unchecked cast: res is expected to be the ArrayList built by parserJson, or null.
        mData = (ArrayList<UserInfoData>) res;
    }
}

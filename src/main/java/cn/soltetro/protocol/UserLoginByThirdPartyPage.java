/*
 * Defines the userLoginByThirdParty action on BaseProtocolPage. It uses codes 1330 to 1332 and no
 * cache file. The request extra is taken from an UpLoginByThirdPartyData's upload string. The
 * reply's JSON array is parsed into UserInfoData items, which setData places in mData.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import com.kobais.common.Tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginByThirdPartyPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    public ArrayList<UserInfoData> mData;
    
    public static final int MSG_WHAT_OK = 1330;
    public static final int MSG_WHAT_FAIL = 1331;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 1332;

    @Override
    public String getActionName() {
        return "userLoginByThirdParty";
    }

    public UserLoginByThirdPartyPage(String key, Handler msgHandler, BaseAppCmpatActivity context) {
        super(key, null, msgHandler, context);

        // As in the other pages, mData has no initializer, so this keeps anything set during
        // super(...) and otherwise starts with an empty list.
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
        if(param != null) {
        	// Any non-null argument must be an UpLoginByThirdPartyData, or this cast throws
        	// ClassCastException; null gives an empty string.
        	UpLoginByThirdPartyData upData = (UpLoginByThirdPartyData)param;
			return upData.getUploadString();
        }
        return "";
    }

    @Override
    public Object parserJson(byte[] data) {
        Tool.getLogger().log("UserLoginByThirdPartyPage parserJson "+(new String(data)));
        JSONArray jsonArray = getJsonArray(data);
        // Without a JSON array in the reply, null is returned instead of an empty list.
        if(jsonArray == null) {
            return null;
        }
        ArrayList<UserInfoData> res = new ArrayList<UserInfoData>();
        // One UserInfoData per array element, added before parse fills it from the element.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = JsonUtils.getJSONObjectAt(jsonArray, i);
            UserInfoData data_ = new UserInfoData();
            res.add(data_);

            data_.parse(jobj);
        }
        return res;
    }

    @Override
    void setData(Object res) {
        // Unchecked cast of the parserJson result; a null result sets mData to null.
        mData = (ArrayList<UserInfoData>) res;
    }
}

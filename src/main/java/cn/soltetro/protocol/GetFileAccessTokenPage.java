/*
 * Fetches a file-access token from a fixed service URL with the "gettoken" action. parserJson
 * takes the "token" string from the first element of the response array and stores it in the
 * GetConf singleton when it is longer than five characters. It always returns null, and setData
 * ignores its input, so the token reaches callers only through GetConf. No cache file is used, and
 * message codes are 10033, 10034 and 10035.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.GetConf;

import com.kobais.common.Tool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载文件访问的token
 */
public class GetFileAccessTokenPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    public static final int MSG_WHAT_OK = 10033;
    public static final int MSG_WHAT_FAIL = 10034;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 10035;
 
    
    public GetFileAccessTokenPage(Handler handler) {
        super("http://token.service.example/api/ServiceCenter.do", null, handler, null);
    }
    

    @Override
    void setData(Object data) {
    }

    @Override
    public String getExtParam(Object arg)
    {
        return "";
    }


    @Override
    public Object parserJson(byte[] jsonStr) {
        // Null bytes return at once, without logging.
        if(jsonStr==null)
        {return null;}
        try
        {
            JSONArray rootArray = getJsonArray(jsonStr);
            // the response carries the token itself, so only its size is logged
            Tool.logger().log("FileToken","items=" + rootArray.length());
            
            // An empty array makes getJSONObject throw, and a null array makes the log line above
            // throw. Both are caught below, so the stored token stays unchanged.
            JSONObject rootObj = rootArray.getJSONObject(0); 
            String token = rootObj.getString("token");
            // A token of five characters or fewer is ignored, so a value such as "abc" never
            // replaces the stored one.
            if( token!=null && token.length() >5 )
            {
                GetConf.getInstance().setFileAccessToken( token );
            }
            
        }
        catch (Exception ex)
        {
            
        }
        // Returns null whether or not a token was stored.
        return null;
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
    public String getActionName() {
        return "gettoken";
    }


    @Override
    public boolean supportCacheFile() {
        return false;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }

}

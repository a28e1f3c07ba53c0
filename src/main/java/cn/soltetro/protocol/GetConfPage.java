/*
 * A protocol page for the "getConf" action. It turns a JSON array response into a list of
 * GetConfData and supports a cache file. It overrides the BaseProtocolPage hooks for the request
 * parameter (always empty), parsing, storing the result through setData, and the three handler
 * message codes 6630, 6631 and 6632.
 */
package cn.soltetro.protocol;

import android.os.Handler;

import cn.soltetro.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConfPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    /**
     * The handler message codes returned by getMsgWhatOk, getMsgWhatError and
     * getMsgWhatDataNotChange.
     */
    public static final int MSG_WHAT_OK = 6630;
    public static final int MSG_WHAT_FAIL = 6631; 
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 6632;
    
    public ArrayList<GetConfData> datas ;
    
    public GetConfPage(Handler handler) {
        super(null, null, handler, null);
        // datas has no initializer, so any list assigned during the superclass constructor
        // survives, and this check keeps it instead of replacing it.
        if(datas==null){
            datas = new ArrayList<GetConfData>();
        }
    }
    

    @Override
    void setData(Object data) {
        // An unchecked cast, so data must be the ArrayList of GetConfData that parserJson builds.
        datas = (ArrayList<GetConfData>)data;
    }

    @Override
    public String getExtParam(Object arg)
    {
        return "";
    }


    @Override
    public Object parserJson(byte[] jsonStr) {
        // A null array from getJsonArray yields null instead of an empty list.
        JSONArray rootArray = getJsonArray(jsonStr);
        if(rootArray==null){
            return null;
        }
        ArrayList<GetConfData> nDatas  = new ArrayList<GetConfData>();
        JSONObject rootObj;
        for(int i =0 ;i<rootArray.length();i++){
            // Each element becomes one GetConfData, so the preference writes and image load in
            // parse run once per element, and the last element's values are the ones left in
            // preferences. If an element yields null, parse leaves that bean at its defaults and
            // it is still added.
            rootObj = JsonUtils.getJSONObjectAt(rootArray, i);
            GetConfData data = new GetConfData();
            data.parse(rootObj);
            nDatas.add(data);
        }
        return nDatas;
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
        return "getConf";
    }


    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }

}

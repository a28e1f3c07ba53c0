/*
 * A protocol page for the "getDJChaptersList" action at the given URL. It parses a JSON array
 * response into ChaptersData items, and an element of type "more" is kept in moreData instead of
 * the list. It supports a cache file and reports through message codes 2630, 2631 and 2632.
 */
package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDJChaptersListPage extends BaseProtocolPage {
    private static final long serialVersionUID = 1L;
    
    public static final int MSG_WHAT_OK = 2630;
    public static final int MSG_WHAT_FAIL = 2631;
    public static final int MSG_WHAT_DATA_NOT_CHANGE = 2632;

    public ArrayList<GeneralBaseData> mData; 
    public MoreData moreData;

    public GetDJChaptersListPage(String protocolUrl, UpDjChapterData data, Handler handler, BaseAppCmpatActivity activity) {
        super(protocolUrl, data, handler, activity);
        // No initializer exists for mData, so any value set during the superclass constructor is
        // kept.
        if(mData==null){
            mData = new ArrayList<GeneralBaseData>();
        }
    }

    @Override
    void setData(Object data) {
        mData = (ArrayList<GeneralBaseData>)data;
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        JSONArray rootArray = getJsonArray(jsonStr);
        if(rootArray==null){
            return null;
        }
        // moreData is reset on each parse so that an earlier response's marker does not remain. It
        // is set directly on the page, not through setData, and the last "more" element wins.
        moreData = null;
        ArrayList<GeneralBaseData> nData = new ArrayList<GeneralBaseData>();
        for(int i = 0; i< rootArray.length(); i++) {
            JSONObject rootObj = JsonUtils.getJSONObjectAt(rootArray, i);
            // Elements of any type other than "more", including unknown ones, are parsed as
            // ChaptersData.
            if(TextUtils.equals(JsonUtils.getString(rootObj, "type"), "more")){
                moreData = new MoreData();
                moreData.parse(rootObj);
            }else{
                ChaptersData data = new ChaptersData();
                data.parse(rootObj);
                nData.add(data);
            }
        }
        return nData;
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
        return "getDJChaptersList";
    }

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public int getMsgWhatDataNotChange() {
        return MSG_WHAT_DATA_NOT_CHANGE;
    }

    @Override
    public String getExtParam(Object upLoadData) {
        if(upLoadData!=null && (upLoadData instanceof  UpDjChapterData)){
            return ((UpDjChapterData)upLoadData).getUploadString();
        }
        else{
            // Other argument types are stringified by concatenation. An Integer 5 becomes "5", and
            // a null argument becomes the text "null", not "".
            return ""+upLoadData;
        }
    }
}

/*
 * One item of the live list. parse first lets GeneralBaseData read the object. Then, for a
 * non-null object, it sets the inherited type to 49 and copies nine string fields by key.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class CNGetLiveListPageData extends GeneralBaseData{
    private static final long serialVersionUID = 1L;

    public String position;// 添加位置
    
    public String title;// 标题
    
    public String end_time;// 结束时间
    
    public String play_type;// 播放类型
    
    public String start_time;// 开始时间
    
    /**
     * Kept as the raw string from JSON, not converted to a boolean.
     */
    public String is_live;
    
    public String title_pic;// 标题图片 url
    
    public String RN;
    
    public String news_type;// 类型

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj != null) {
            // The inherited type is forced to 49 only when obj is non-null, and this overrides
            // anything super.parse may have set.
            type = 49;
            position = JsonUtils.getString(obj, "position");
            title = JsonUtils.getString(obj, "title");
            end_time = JsonUtils.getString(obj, "end_time");
            play_type = JsonUtils.getString(obj, "play_type");
            start_time = JsonUtils.getString(obj, "start_time");
            is_live = JsonUtils.getString(obj, "is_live");
            title_pic = JsonUtils.getString(obj, "title_pic");
            RN = JsonUtils.getString(obj, "RN");
            news_type = JsonUtils.getString(obj, "news_type");
        }
    }

    @Override
    public String getKey() {
        return null;
    }
}

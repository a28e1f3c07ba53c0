/*
 * Holds a title entry read from JSON and starts loading its image as soon as the entry is parsed.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class GetTitleImageData extends GeneralBaseData
{
    public String tit;
    public String android;
    public int sta;//（0不需要，1锁定，2获取）
    
    @Override
    public void parse(JSONObject json)
    {
        super.parse(json);
        tit = JsonUtils.getString(json, "tit");
        android = JsonUtils.getString(json, "android");
        // The shared ImageLoader starts the load with a listener that holds this entry, and sta is
        // read only after that.
        ImageLoader.getInstance().loadImage(android, new TitleImageLoadingListener(this));
        sta = JsonUtils.getInt(json, "sta");
    }
    @Override
    public String getKey()
    {
        return null;
    }

}

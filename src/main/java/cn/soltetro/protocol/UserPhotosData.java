/*
 * Extends BaseData with a type string. parse lets BaseData read its own fields first, then reads
 * type. A null object is ignored.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import com.kobais.common.Tool;

import org.json.JSONObject;

/**
 * 用户图像数据
 */
public class UserPhotosData extends BaseData{
    private static final long serialVersionUID = 1L;
    
    /**
     * 类别
     */
    public String type = "";
    
    private void printMe() {        
        Tool.getLogger().log("printMe " + UserPhotosData.class.getName());
        Tool.getLogger().log("printMe type: " + type);
        
    }    
    @Override
    public void parse(JSONObject json) {
        if(json == null) {
            return;
        }
        
        // Null is caught before super.parse, so BaseData.parse never receives a null object from
        // here.
        super.parse(json);
        this.type = JsonUtils.getString(json, "type");
    }
}

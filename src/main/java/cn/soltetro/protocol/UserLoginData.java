/*
 * Holds one login reply record. parse copies eight string fields from a JSON object by key through
 * JsonUtils.getString. A null object leaves every field as it was.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserLoginData implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String mobilephone = "";
    public String sex = "";
    public String nickname = "";
    public String register_name = "";
    public String chatroom_username = "";
    public String chatroom_password = "";
    public String photo = "";
    /**
     * Unlike the other fields it has no default, so it stays null until parse runs.
     */
    public String bind_weixin;

    public void parse(JSONObject json) {
        if(json == null) {
            return;
        }
        
        // Each field is overwritten with whatever JsonUtils.getString returns for its key,
        // replacing the empty-string defaults.
        this.register_name = JsonUtils.getString(json, "register_name");
        this.nickname = JsonUtils.getString(json, "nickname");
        this.chatroom_username = JsonUtils.getString(json, "chatroom_username");
        this.chatroom_password = JsonUtils.getString(json, "chatroom_password");
        this.photo = JsonUtils.getString(json, "photo");
        this.sex = JsonUtils.getString(json, "sex");
        this.mobilephone = JsonUtils.getString(json, "mobilephone");
        this.bind_weixin = JsonUtils.getString(json, "bind_weixin");
    }
    
}

/*
 * Holds one channel entry of a saved channel list. It is filled from JSON by copying sixteen
 * string fields, each under its own key name.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class GetSavListData implements Serializable
{

	public static final long serialVersionUID = 1L;
	/**
	 * Every field starts empty, so an entry never parsed, or parsed from null, reads as blank
	 * strings.
	 */
	public String logo = "";
    public String sort_marker = "";//排序标示
    public String CNameEn = "";//频道名称
    public String Hot = "";//是否为热门
    public String RID = "";//配置ID
    public String CodeRate = "";
    public String SampleRate="";
    public String AreaOfTree="";//地区树
    public String CAddr = "";//url台标地址相对路径
    public String CID="";
    public String CName="";//节目名称 ansi编码
    public String ChannlStatus="";
    public String AreaType="";
    public String FM="";//频段
    public String RadioType="";//0表示RID为统一地址或者直播流地址，1表示为点播地址
    public String TYPE = "";//节目分类  A  网络 S卫视 P省份 C城市 N交通

    /**
     * Null input returns at once and keeps the current values. Otherwise each field is overwritten
     * with what JsonUtils.getString gives for its key. The keys match the field names exactly,
     * capitals included.
     */
    public void parse(JSONObject json)
    {
        if(json == null)
        {
            return;
        }
        logo = JsonUtils.getString(json, "logo");
        sort_marker = JsonUtils.getString(json, "sort_marker");
        CNameEn = JsonUtils.getString(json, "CNameEn");
        Hot = JsonUtils.getString(json, "Hot");
        RID = JsonUtils.getString(json, "RID");
        CodeRate = JsonUtils.getString(json, "CodeRate");
        SampleRate = JsonUtils.getString(json, "SampleRate");
        AreaOfTree = JsonUtils.getString(json, "AreaOfTree");
        CAddr = JsonUtils.getString(json, "CAddr");
        CID = JsonUtils.getString(json, "CID");
        CName = JsonUtils.getString(json, "CName");
        ChannlStatus = JsonUtils.getString(json, "ChannlStatus");
        AreaType = JsonUtils.getString(json, "AreaType");
        FM = JsonUtils.getString(json, "FM");
        RadioType = JsonUtils.getString(json, "RadioType");
        TYPE = JsonUtils.getString(json, "TYPE");
    }
}

/*
 * Represents a text record. parse reads record_info after the base fields and sets type to 57.
 * getTitle returns that text, and getKey returns null.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 文字
 */
public class WordData extends GeneralBaseData {

    private static final long serialVersionUID = 1L;

    /**
     * 文字信息
     */
    public String record_info = "";

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        this.record_info = JsonUtils.getString(json, "record_info");
        this.type = 57;

    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getTitle() {
        return record_info;
    }
}

/*
 * Holds one entry of the language list. parse copies eight string fields from a JSON object
 * through JsonUtils.getString, and leaves every field unchanged when the object is null. Seven of
 * those fields have getters, lan_name_en has none, and four have setters.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.JsonUtils;

import org.json.JSONObject;

public class CNGetLanguageListPageData extends GeneralBaseData{
    private static final long serialVersionUID = 1L;

    String edition_id;
    
    /**
     * CNGetLanguageListPage compares this against the stored language id and treats the value "2"
     * as the Chinese entry.
     */
    String lan_id;
    
    String lan_name;
    
    String ensign_url;
    
    String edition_name;
    
    /**
     * Compared with the stored tid to decide whether the current language's settings need
     * rewriting.
     */
    String tid;
    
    String lan_name_en;
    
    String z_lan_name;
    
    public String getEdition_id() {
        return edition_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public String getEnsign_url() {
        return ensign_url;
    }

    public String getLan_id() {
        return lan_id;
    }

    public String getLan_name() {
        return lan_name;
    }

    public String getTid() {
        return tid;
    }

    public String getZ_lan_name() {
        return z_lan_name;
    }

    @Override
    public void parse(JSONObject obj) {
        if (obj != null) {
            edition_id = JsonUtils.getString(obj, "edition_id");
            lan_id = JsonUtils.getString(obj, "lan_id");
            lan_name = JsonUtils.getString(obj, "lan_name");
            ensign_url = JsonUtils.getString(obj, "ensign_url");
            edition_name = JsonUtils.getString(obj, "edition_name");
            tid = JsonUtils.getString(obj, "tid");
            lan_name_en = JsonUtils.getString(obj, "lan_name_en");
            z_lan_name = JsonUtils.getString(obj, "z_lan_name");
        }        
    }
    
    public void setEnsign_url(String ensign_url) {
        this.ensign_url = ensign_url;
    }
    
    public void setLan_id(String lan_id) {
        this.lan_id = lan_id;
    }
    
    public void setLan_name(String lan_name) {
        this.lan_name = lan_name;
    }
    public void setZ_lan_name(String z_lan_name) {
        this.z_lan_name = z_lan_name;
    }

    @Override
    public String getKey() {
        return null;
    }

}

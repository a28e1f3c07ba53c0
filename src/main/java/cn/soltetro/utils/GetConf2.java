/*
 * Serializable record of plain public fields, each defaulting to an empty string, zero or an empty
 * list, that mirrors the cached part of GetConf's state. GetConf.convert2GetConf2 fills one, and
 * GetConf's refresh methods read one back from the cache file and copy its fields into the live
 * instance.
 */
package cn.soltetro.utils;

import cn.pelsarix.chinaradio.openscreen.Welcome1Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetConf2 implements Serializable {
    public String UserID = "";

    public String Pwd = "";

    public String ActionPagePath = "";

    public String faq_pages = "";

    public String chatroom_user_info = "";

    public String soltetro_room_id = "";

    public String DiscussAddress = "";

    public String RegisterAddress = "";

    public String Interface = "";

    public String DefaultChannel = "";

    public String ApkFilePath = "";

    public String ForceUpdate = "";

    public String updateContext = "";

    public String m_KeyInfoString = "";

    public String post_info = "";

    public String my_community = "";

    public String create_community = "";

    public String community = "";

    public int radioYunSdk = 0;

    public int playMode = 0;

    public String white_url = "";

    public List<Welcome1Data> welcome_1 = new ArrayList<>();
}

/*
 * Keeps app-wide configuration in one lazily created shared instance: building it starts requests
 * through GetConfPage, CNGetTitleImagePage and GetFileAccessTokenPage. Most getters read the first
 * entry of the config page's data. When that data is absent, they fall back to fields restored
 * from a serialized GetConf2 cache or to fixed defaults. refreshData and refreshDataNoLimit
 * restore that cache while it is under one day old, judged by a timestamp file, and otherwise or
 * afterwards start a sync thread. The class also keeps the play mode in app preferences and can
 * report a version or channel change to the server, then rewrite the key file.
 */
package cn.soltetro.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.soltetro.protocol.CNGetTitleImagePage;
import cn.soltetro.protocol.GetConfPage;
import cn.soltetro.protocol.GetFileAccessTokenPage;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;
import cn.pelsarix.chinaradio.openscreen.OpenScreenImageItem;
import cn.pelsarix.chinaradio.openscreen.Welcome1Data;

import com.alibaba.fastjson.JSON;
import com.kobais.common.Tool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetConf implements Serializable {
    private static final long serialVersionUID = 1L;
    private String UserID = "";

    private String Pwd = "";

    private String ActionPagePath = "";

    private String DiscussAddress = "";

    private String WelcomePath = "";

    private String havesond_box= "";

    private String RegisterAddress = "";
    private String Interface = "";
    private String TimingAudioPack = "";
    private String DefaultChannel = "";
    private String ApkFilePath = "";
    private String ForceUpdate = "";
    private String updateContext = "";

    private String chatroom_user_info = "";

    private String soltetro_room_id = "";

    private final String Play_Mode_Key = "playMode";// SharePreference中存储播放模式的key
    private int playMode = 0;

    private String fileAccessToken;

    private String my_community;

    private String create_community;

    private String community;

    private String post_info;

    private String AudioPack;

    private String LocalArea;

    private String FullAreaPath;

    private String FullChannelPath;

    private String FullChannelCTPath;

    private String HotSearchPath;

    private String white_url;

    /**
     * Rebuilt as a fresh list on every GetWeiboSendPics call, then filled with each pic_url found
     * in the server reply, in reply order.
     */
    private ArrayList<String> urlData;

    /**
     * Restored from the cache and copied into snapshots; getOpenScreenList does not read this
     * field, it reads preferences and page data instead.
     */
    private List<Welcome1Data> welcome_1 = new ArrayList<>();

    /**
     * Pipe-separated record parsed by UpDateV, which needs at least five fields and compares the
     * third and fourth with the running version and channel IDs.
     */
    private String m_KeyInfoString = "";

    private GetConfPage getConfPage;

    private GetFileAccessTokenPage playTokenPage;
    
    private CNGetTitleImagePage getTitleImagePage;

    public String faq_pages = "";

    private final int ERROR_UPDATEV = -1; //升级失败
    private final int NO_ERROR = 0; //对ID判断的正确返回值

    private final int HOTSEARCH_LIST = 8;

    private int radioYunSdk = 0;

    /**
     * Copies the cached subset of fields into a new GetConf2; fields such as the audio pack paths,
     * the token and the page objects are not carried over. welcome_1 is assigned by reference, so
     * the snapshot and this object share one list.
     */
    public GetConf2 convert2GetConf2() {
        GetConf2 mGetConf2 = new GetConf2();

        mGetConf2.UserID = this.UserID;
        mGetConf2.Pwd = Pwd;
        mGetConf2.ActionPagePath = ActionPagePath;
        mGetConf2.faq_pages = faq_pages;

        mGetConf2.chatroom_user_info = chatroom_user_info;
        mGetConf2.soltetro_room_id = soltetro_room_id;
        mGetConf2.DiscussAddress = DiscussAddress;
        mGetConf2.RegisterAddress = RegisterAddress;
        mGetConf2.Interface = Interface;
        mGetConf2.DefaultChannel = DefaultChannel;
        mGetConf2.ApkFilePath = ApkFilePath;
        mGetConf2.ForceUpdate = ForceUpdate;
        mGetConf2.updateContext = updateContext;

        mGetConf2.playMode = playMode;
        mGetConf2.m_KeyInfoString = m_KeyInfoString;
        mGetConf2.post_info = post_info;
        mGetConf2.my_community = my_community;
        mGetConf2.create_community = create_community;
        mGetConf2.community = community;
        mGetConf2.radioYunSdk = radioYunSdk;

        mGetConf2.white_url = white_url;

        mGetConf2.welcome_1 = welcome_1;

        return mGetConf2;
    }

    /**
     * Shared instance handed out by getInstance; it stays null until the first call and again
     * after destoryInstance.
     */
    static GetConf gGetConf = null;

    /**
     * Both cache paths embed the version ID, so each version reads only its own files; for version
     * 12 the snapshot path is gFilePath plus "12_GetConf". Building the object also starts the
     * page requests.
     */
    public GetConf() {
        timePath = SolteTroApplication.gFilePath
                + SolteTroApplication.getVersionID() + "_GetConf_lastModified";
        savePath = SolteTroApplication.gFilePath
                + SolteTroApplication.getVersionID() + "_GetConf";
        refreshPageData();
    }

    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor's refreshPageData passes it to GetConfPage.
     */
    private Handler mHandeler = new OpenScreenHandler(this);

    /**
     * Refreshes the prize info, then creates each page once with its wait dialog off and re-issues
     * its request on every call. Only the config page receives mHandeler; the title image page
     * gets a null handler.
     */
    private void refreshPageData() {
        InvitePrizeManager.getInstance().refreshPrizeInfo();
        if (getConfPage == null) {
            getConfPage = new GetConfPage(mHandeler);
            getConfPage.setShowWaitDialogState(false);
        }
        getConfPage.refresh("");
        
        if (getTitleImagePage == null) {
            getTitleImagePage = new CNGetTitleImagePage(null);
            getTitleImagePage.setShowWaitDialogState(false);
        }
        getTitleImagePage.refresh("");
        
        refreshFileAccessToken();
    }

    /**
     * Only the first title entry counts, and only when its sta equals 2; a missing page, empty
     * data or any other sta gives an empty string.
     */
    private String getTitleImage() {
        if (getTitleImagePage != null && getTitleImagePage.datas != null && getTitleImagePage.datas.size() > 0) {
            if (getTitleImagePage.datas.get(0).sta == 2) {
                return getTitleImagePage.datas.get(0).android;
            }
        }
        return "";
    }
    
    /**
     * Leaves the view untouched when the view is null or no image address is available.
     */
    public void setTitleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(getTitleImage())) {
            CommUtils.displayImage(imageView, getTitleImage());
        }
    }

    /**
     * Requests a token only while none is stored; once setFileAccessToken has set one, later calls
     * create the page if needed but send nothing.
     */
    private void refreshFileAccessToken() {
        if (playTokenPage == null) {
            playTokenPage = new GetFileAccessTokenPage(null);
            playTokenPage.setShowWaitDialogState(false);
        }
        boolean needRefresh = false;
        if (fileAccessToken == null) {
            needRefresh = true;
        }
        if (needRefresh) {
            playTokenPage.refresh("");
        }
    }

    /**
     * When the page does not exist yet, it is built with a null handler, and refreshSync is called
     * instead of refresh. The token check still follows.
     */
    final void refreshSync() {
        if (getConfPage == null) {
            getConfPage = new GetConfPage(null);
            getConfPage.setShowWaitDialogState(false);
        }
        getConfPage.refreshSync("");
        
        refreshFileAccessToken();
    }

    private int GetWelcomePicture() {
        return 1;
    }

    final int HttpGetAudioPack() throws IOException {
        return 1;
    }

    /**
     * After this, the next getInstance builds a new object, which re-issues every page request and
     * rebuilds the cache paths.
     */
    public static void destoryInstance() {
        if (gGetConf != null) {
            gGetConf = null;
        }
    }

    /**
     * Lazily creates the instance on first use; later calls return the same object until
     * destoryInstance clears it.
     */
    public static GetConf getInstance() {
        if (gGetConf == null) {
            gGetConf = new GetConf();
        }
        return gGetConf;
    }

    /**
     * Both paths are set only in the constructor. timePath holds the last-sync timestamp on its
     * first line, and savePath holds the serialized GetConf2.
     */
    String timePath;
    String savePath;

    /**
     * Restores the cached snapshot when it is fresh. Unlike refreshData, it does not re-issue page
     * requests, it copies fewer fields (no post_info, community fields or radioYunSdk), and it
     * always starts ConfigSyncThread afterwards, cache hit or not.
     */
    public synchronized void refreshDataNoLimit() {
        Tool.getLogger().log("执行getconfig");
        try {
            File file = new File(timePath);
            if (file.exists()) {
                BufferedReader fReader = new BufferedReader(new FileReader(timePath));
                String time = fReader.readLine();
                fReader.close();
                long dvalue = System.currentTimeMillis() - CommUtils.toLong(time);
                // The limit is 86,400,000 ms; a timestamp written 23 hours ago gives 82,800,000,
                // so the cache is used, while one from 25 hours ago gives 90,000,000, so it is
                // skipped.
                if (dvalue < 24 * 60 * 60 * 1000) { // 1天
                    // Any failure here, a read error or a ClassCastException from a file that is
                    // not a GetConf2, is swallowed by the catch below, and the fields keep their
                    // values.
                    Object obj = SerializationUtils.readFile(savePath);
                    if (obj != null) {
                        GetConf2 gc = (GetConf2) obj;
                        UserID = gc.UserID;

                        Pwd = gc.Pwd;

                        ActionPagePath = gc.ActionPagePath;

                        faq_pages = gc.faq_pages;

                        chatroom_user_info = gc.chatroom_user_info;

                        soltetro_room_id = gc.soltetro_room_id;

                        DiscussAddress = gc.DiscussAddress;

                        RegisterAddress = gc.RegisterAddress;

                        Interface = gc.Interface;

                        DefaultChannel = gc.DefaultChannel;
                        ApkFilePath = gc.ApkFilePath;
                        ForceUpdate = gc.ForceUpdate;
                        updateContext = gc.updateContext;

                        playMode = gc.playMode;
                        m_KeyInfoString = gc.m_KeyInfoString;
                        white_url = gc.white_url;

                        welcome_1 = gc.welcome_1;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even after a successful cache restore, so a sync is attempted on every call.
        new ConfigSyncThread(this).start();
    }
    
    /**
     * Re-issues the page requests, then tries the one-day cache. A fresh, readable snapshot is
     * copied in and the method returns. A missing, stale or unreadable cache starts
     * ConfigSyncBackupThread instead.
     */
    public synchronized void refreshData(Handler handler) {
        Tool.getLogger().log("执行getconfig");
        
        refreshPageData();
        try {
            File file = new File(timePath);
            if (file.exists()) {
                BufferedReader fReader = new BufferedReader(new FileReader(timePath));
                String time = fReader.readLine();
                fReader.close();
                long dvalue = System.currentTimeMillis() - CommUtils.toLong(time);
                if (dvalue < 24 * 60 * 60 * 1000) { // 1天
                    Object obj = SerializationUtils.readFile(savePath);
                    if (obj != null) {
                        GetConf2 gc = (GetConf2) obj;
                        UserID = gc.UserID;

                        Pwd = gc.Pwd;

                        ActionPagePath = gc.ActionPagePath;

                        faq_pages = gc.faq_pages;

                        chatroom_user_info = gc.chatroom_user_info;

                        soltetro_room_id = gc.soltetro_room_id;

                        DiscussAddress = gc.DiscussAddress;

                        RegisterAddress = gc.RegisterAddress;

                        Interface = gc.Interface;

                        DefaultChannel = gc.DefaultChannel;
                        ApkFilePath = gc.ApkFilePath;
                        ForceUpdate = gc.ForceUpdate;
                        updateContext = gc.updateContext;

                        playMode = gc.playMode;
                        m_KeyInfoString = gc.m_KeyInfoString;
                        post_info = gc.post_info;
                        my_community = gc.my_community;
                        create_community = gc.create_community;
                        community = gc.community;
                        radioYunSdk = gc.radioYunSdk;
                        white_url = gc.white_url;

                        welcome_1 = gc.welcome_1;

                        // Returning here means a fresh cache suppresses the backup sync thread
                        // entirely.
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached on a missing timestamp file, a cache older than one day, a null snapshot or any
        // exception during the read.
        new ConfigSyncBackupThread(this).start();
    }

    /**
     * Downloads whatever address TimingAudioPack holds to a fixed file and always returns 1,
     * whatever the download does.
     */
    final int HttpGetTimingAudioPack() {
        // This local savePath shadows the field, so the config cache path is not touched.
        String savePath = SolteTroApplication.gFilePath + "timingAudio";
        ApkDownloader.download(TimingAudioPack, savePath);
        return 1;
    }

    /**
     * Appends a page name to the community base address; a base ending in a slash gives that base
     * followed by post.html.
     */
    public String getPost_infoUrl() {
        return getCommenCommunityUrl() + "post.html";
    }

    public String getAlbumCommunityUrl(){
        return getCommenCommunityUrl() + "channel.html";
    }
    
    /** 获取社区首页地址 */
    public String getCommenCommunityUrl() {
        String community_url = "";
        // Any exception, whether a null page, null data or an empty list, switches to the fixed
        // fallback address. A null field value comes back as null, because only exceptions trigger
        // the fallback.
        try {
            community_url = getConfPage.datas.get(0).comm_community;
        } catch (Exception e) {
            e.printStackTrace();
            community_url = "http://web.community.example/website/wap/wx_yg/";
        }
        return community_url;
    }

    public String getMyCommunityUrl() {
        String community = "";
        // Same rule as the community base: exceptions give the fixed fallback, while a null field
        // is returned as is.
        try {
            community = getConfPage.datas.get(0).my_community;
        } catch (Exception e) {
            e.printStackTrace();
            community = "http://www.portal.example/website/wap/wx_comm/mycommunity.html";
        }
        return community;
    }

    /**
     * On failure this returns an empty string rather than a fallback address, and the value is
     * logged either way; getvote_url and getShareUrl follow the same pattern.
     */
    public String getshake_url() {
        String community = "";
        try {
            community = getConfPage.datas.get(0).shake_url;
        } catch (Exception e) {
            e.printStackTrace();
            community = "";
        }
        Tool.getLogger().log("getconf community == " + community);
        return community;
    }

    public String getvote_url() {
        String community = "";
        try {
            community = getConfPage.datas.get(0).vote_url;
        } catch (Exception e) {
            e.printStackTrace();
            community = "";
        }
        Tool.getLogger().log("getconf community == " + community);
        return community;
    }

    public String getShareUrl() {
        String community = "";
        try {
            community = getConfPage.datas.get(0).shareurl;
        } catch (Exception e) {
            e.printStackTrace();
            community = "";
        }
        Tool.getLogger().log("getconf community == " + community);
        return community;
    }

    public String getUpdateContext() {
        return updateContext;
    }

    /**
     * Refreshes the cached value from the first page entry when data is present. Otherwise it
     * returns the value restored from the cache, or the empty default.
     */
    public String getForceUpdate() {
        if (getConfPage != null && ListUtils.isNotEmpty(getConfPage.datas)) {
            ForceUpdate = getConfPage.datas.get(0).force;
        }
        return ForceUpdate;
    }

    public String getInterface() {
        return Interface;
    }

    public String getDiscussAddress() {
        return DiscussAddress;
    }

    /**
     * Same pattern as getForceUpdate, using the page entry's fullapk value.
     */
    public String getApkFilePath() {
        if (getConfPage != null && ListUtils.isNotEmpty(getConfPage.datas)) {
            ApkFilePath = getConfPage.datas.get(0).fullapk;
        }
        return ApkFilePath;
    }

    /**
     * Reads only the "welcome" preference; the WelcomePath field is never consulted.
     */
    public String getWelcomPath() {
        return AppPreferences.getString2(SolteTroApplication.mContext, "welcome",
                "");
    }

    public String getRadio_shared() {
        if (getConfPage != null && getConfPage.datas != null && getConfPage.datas.size() > 0) {
            return getConfPage.datas.get(0).radio_share;
        } else {
            return "";
        }
    }
    
    /**
     * Returns 0 when no page data is available.
     */
    public int getIsShowPrize() {
        if (getConfPage != null && getConfPage.datas != null && getConfPage.datas.size() > 0) {
            return getConfPage.datas.get(0).show_tuyy;
        } else {
            return 0;
        }
    }

    /**
     * Any nonzero yunSdk value counts as open; no page data counts as closed.
     */
    public boolean yunSdkIsOpen() {
        if (getConfPage != null && getConfPage.datas != null && getConfPage.datas.size() > 0) {
            return getConfPage.datas.get(0).yunSdk != 0;
        } else {
            return false;
        }
    }

    /**
     * Reloads from preferences on every call, default 0, and overwrites the field, so setPlayMode
     * compares against the value read here.
     */
    public int getPlayMode() {
        playMode = AppPreferences.getInt2(SolteTroApplication.mContext, Play_Mode_Key, 0);
        return playMode;
    }

    /**
     * Writes to preferences only when the value differs from the in-memory field, so repeating the
     * same mode costs no write.
     */
    public void setPlayMode(int playMode) {
        if (this.playMode != playMode) {
            this.playMode = playMode;
            AppPreferences.putInt(SolteTroApplication.mContext, Play_Mode_Key, this.playMode);
        }
    }

    /**
     * The page value, when present, replaces the cached white_url. A null or empty string gives an
     * empty list.
     */
    public ArrayList<String> getWhiteUrlList() {
        ArrayList<String> data = new ArrayList<>();
        if (getConfPage != null && ListUtils.isNotEmpty(getConfPage.datas)) {
            white_url = getConfPage.datas.get(0).white_url;
        }

        if (!TextUtils.isEmpty(white_url)) {
            if (white_url.contains("|")) {
                // split takes a regex, hence the escaped pipe. "a|b|c" gives three entries, "a||b"
                // gives a, an empty string and b, and trailing empty pieces are dropped.
                String[] urls = white_url.split("\\|");
                for (int i = 0; i < urls.length; i++) {
                    data.add(urls[i]);
                }
            } else {
                data.add(white_url);
            }
        }

        return data;
    }

    /**
     * Builds open-screen items from the stored "welcome_1" preference JSON, unless page data is
     * available. Null entries are skipped.
     */
    public List<OpenScreenImageItem> getOpenScreenList() {
        List<OpenScreenImageItem> ois = new ArrayList<OpenScreenImageItem>();

        Tool.getLogger().log("welcome_1", "getConfPage=" + getConfPage);
        Tool.getLogger().log("welcome_1", "getConfPage.datas=" + getConfPage.datas);
        List<Welcome1Data> wds = null;
        String welcome = AppPreferences.getString2(SolteTroApplication.mContext,
                "welcome_1", "");

        if (!TextUtils.isEmpty(welcome)) {
            wds = JSON.parseArray(welcome, Welcome1Data.class);
        }

        // When page data exists, its list replaces the stored one outright, even when that list is
        // null, which yields an empty result.
        if (getConfPage != null && ListUtils.isNotEmpty(getConfPage.datas)) {
            wds = getConfPage.datas.get(0).welcome_1;
        }

        Tool.getLogger().log("welcome_1", "wds=" + wds);
        if (wds != null) {
            Tool.getLogger().log("welcome_1", "wds.size=" + wds.size());
            for (Welcome1Data wd : wds) {
                if (wd != null) {
                    // indexOf supplies the position passed to the conversion; for a list of three
                    // distinct entries that is 0, 1 and 2.
                    ois.add(wd.welcome1_2_openscreen(wds.indexOf(wd)));
                }
            }
        }

        Tool.getLogger().log("welcome_1", "oci.size=" + ois.size());
        return ois;
    }

    /**
     * Setting a non-null token stops refreshFileAccessToken from requesting another.
     */
    public void setFileAccessToken(String fileAccessToken) {
        Tool.getLogger().log("welcome_1", "token updated");
        this.fileAccessToken = fileAccessToken;
    }

    public String getFileAccessToken() {
        return fileAccessToken;
    }

    /**
     * Returns ERROR_UPDATEV for an empty key record or one with fewer than five pipe fields. When
     * the stored version or channel differs from the running app, it reports to the server and, on
     * success, rewrites the key with the current IDs. Otherwise it returns NO_ERROR, or a negative
     * WriteKey result.
     */
    final int UpDateV() {
        if (TextUtils.isEmpty(m_KeyInfoString)) {
            return ERROR_UPDATEV;
        }

        String[] keys = m_KeyInfoString.split("\\|");
        if (keys.length >= 5) {
            String s1 = keys[0];
            String s2 = keys[1];
            String s3 = keys[2];
            String s4 = keys[3];
            String s5 = keys[4];

            // Example: with key "a|b|7|3|e", version 8 and channel 3, the version differs. After a
            // successful report, "a|b|8|3|e" is written back.
            if (SolteTroApplication.getVersionID() != CommUtils.parseInt(s3)
                    || SolteTroApplication.getChannelID() != CommUtils.parseInt(s4)) {
                int ret = UpdateVer();
                if (ret > 0) {
                    // 更新成功
                    String str = s1 + "|" + s2 + "|" + SolteTroApplication.getVersionID() + "|"
                            + SolteTroApplication.getChannelID() + "|" + s5;
                    // An IOException from WriteKey maps to ERROR_UPDATEV, the same value its own
                    // internal failures return.
                    try {
                        ret = WriteKey(str);
                    } catch(IOException e) {
                        Tool.getLogger().log(e);
                        return ERROR_UPDATEV;
                    }
                    
                    if (ret < 0) {
                        return ret;
                    }
                }
            }
        } else {
            return ERROR_UPDATEV;
        }
        return NO_ERROR;
    }

    /**
     * Resolves the server host, posts the update action with the common params, and returns 1 only
     * when UpLoadData succeeds; every other path returns ERROR_UPDATEV.
     */
    private int UpdateVer() {
        try {
            InetAddress hostAddr = null;
            try {
                // A host that cannot be resolved ends the update at once with ERROR_UPDATEV.
                hostAddr = InetAddress.getByName(ApkDownloader.getServerHost());
            } catch(UnknownHostException e) {
                Tool.getLogger().log(e);
                return ERROR_UPDATEV;
            }
            
            // The resolved numeric address, not the host name, is what requestData receives as the
            // server.
            String url = hostAddr.getHostAddress();
            String data = CommUtils.encodeParams(CommUtils.getCommonParams());
            int res = UpLoadData(url, "channelServ/updateV", data);
            if (res < 0) {
                return ERROR_UPDATEV;
            }

            return 1;
        } catch (Exception e) {
        }
        return ERROR_UPDATEV;
    }

    /**
     * Sends the action and params to the service endpoint in JSON format, then decodes the reply
     * as UTF-8 JSON. It returns 1 on success and -1 on any exception, including a null or
     * unparsable reply.
     */
    private int UpLoadData(String url, String action, String postData) {
        try {
            
            byte[] accessid_byte = CommUtils.requestData(url, "api/ServiceCenter.do", "action="+action+"&" + postData + "&format=json");
            String accessid_json = new String(accessid_byte, "utf-8");
            JSONObject json = new JSONObject(accessid_json);
            // A reply without errcode counts as success; any errcode value other than the one
            // compared here yields -1.
            if (json.has("errcode")) {
                String code = json.getString("errcode");
                if (!code.equals("100000")) {
                    return -1;
                }

            }
            return 1;
        } catch (Exception e) {
            Tool.getLogger().log(e);
            return -1;
        }
    }

    /**
     * Fetches picture addresses from the server and downloads each one under gFilePath. It returns
     * 1 once the loop runs, and -1 on a null reply, a rejected errcode or any exception.
     */
    private int GetWeiboSendPics() {
        try {
            urlData = new ArrayList<String>();
            InetAddress hostAddr = InetAddress.getByName(ApkDownloader.getServerHost());
            String reqArgs = CommUtils.encodeParams(CommUtils.getCommonParams());
            String hostdnsPath = hostAddr.getHostAddress();
            byte[] byteData = CommUtils.requestData(hostdnsPath,
                    "api/ServiceCenter.do", "action=getWeiboSendPics&" + reqArgs + "&format=json");
            // A null reply ends the call here, before any parsing.
            if (byteData == null) {
                return -1;
            }
            String str = new String(byteData, "utf-8");

            JSONObject strJson = new JSONObject(str);

            String code = "";
            if (strJson.has("errcode")) {
                code = strJson.getString("errcode");
                if (!code.equals("100000")) {
                    return -1;
                }

            }
            // A reply without a result array throws, which the catch turns into -1; entries
            // without pic_url are skipped.
            JSONArray urlJsonArr = strJson.getJSONArray("result");
            int size = urlJsonArr.length();
            for (int j = 0; j < size; j++) {
                JSONObject urlJson = urlJsonArr.getJSONObject(j);
                if (urlJson.has("pic_url")) {
                    urlData.add(urlJson.getString("pic_url"));
                }
            }

        } catch (Exception e) {
            Tool.getLogger().log(e);
            return -1;
        }

        if (urlData != null) {
            for (int i = 0; i < urlData.size(); i++) {
                // Files are numbered by list position, so two addresses are saved as pic_0.jpg and
                // pic_1.jpg, replacing earlier files of the same name.
                String fileNmmae = "pic_" + i + ".jpg";
                String savepath = SolteTroApplication.gFilePath + fileNmmae;
                ApkDownloader.download(urlData.get(i), savepath);
            }
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Writes the key record to the per-system key file and returns 1. A record containing either
     * error marker is rejected with ERROR_UPDATEV and not written.
     */
    private int WriteKey(String strKeyInfoString) throws IOException {
        try {

            // The file name embeds the system ID, giving one key file per system ID under
            // gFilePath.
            String filePath = SolteTroApplication.gFilePath
                    + SolteTroApplication.getSysID() + "_idpwd.key";
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in non-append mode, so whatever is written replaces the previous content
            // entirely.
            FileOutputStream FileOut = new FileOutputStream(file, false);
            // Both markers are searched anywhere in the record, so a match inside any field
            // rejects the whole record.
            int IDerrorIndex = strKeyInfoString.indexOf("IDerror");
            Tool.getLogger().log("write key");
            if (IDerrorIndex >= 0) {
                FileOut.close();
                return ERROR_UPDATEV;
            }
            int pwderrorIndex = strKeyInfoString.indexOf("passwordError");
            if (pwderrorIndex >= 0) {
                FileOut.close();
                return ERROR_UPDATEV;
            }
            FileOut.write(strKeyInfoString.getBytes());
            FileOut.close();
            
            return 1;
        } catch(UnknownHostException e) {
            Tool.getLogger().log(e);
            return ERROR_UPDATEV;
        } catch (IOException ex) {
            Tool.getLogger().log(ex);
            return ERROR_UPDATEV;
        }
    }
}

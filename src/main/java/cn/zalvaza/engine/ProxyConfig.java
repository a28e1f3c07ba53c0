/*
 * Holds proxy credentials, host and ports as static fields. loadSettings replaces the defaults
 * from AppPreferences, and saveProxySettings updates both memory and preferences. isAllowedUrl
 * checks a URL against the static included and excluded lists. The other helpers read the isAllow
 * flag, log the Wi-Fi state, join the excluded list for display and store the current month.
 */
package cn.zalvaza.engine;

import android.text.TextUtils;

import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.util.ArrayList;
import java.util.Calendar;

public class ProxyConfig {

    static public ArrayList<String> excludedList = new ArrayList<String>();

    static public ArrayList<String> includedList = new ArrayList<String>();

    public static String user = "PROXY_USER";
    public static String password = "PROXY_PASSWORD";
    /**
     * Built once from the defaults at class load; saveProxySettings and loadSettings both
     * recompute it after changing user or password.
     */
    public static String credentials = user + ":" + password;
    public static String proxyHost = "203.0.113.10";
    public static int proxyPort = 8080;
    public static int proxyTcpPort = 8143;

    public static void saveProxySettings(String user, String passwd, String host, int port, int tcpPort) {
        ProxyConfig.user = user;
        ProxyConfig.password = passwd;
        credentials = ProxyConfig.user + ":" + ProxyConfig.password;
        ProxyConfig.proxyHost = host;
        ProxyConfig.proxyPort = port;
        ProxyConfig.proxyTcpPort = tcpPort;

        // These keys must match what loadSettings reads; the HTTP and TCP ports use separate keys.
        AppPreferences.putString(SolteTroApplication.mContext, "user", user);
        AppPreferences.putString(SolteTroApplication.mContext, "password", passwd);
        AppPreferences.putString(SolteTroApplication.mContext, "PROXY_HOST", host);
        AppPreferences.putInt(SolteTroApplication.mContext, "PROXY_PORT_TCP", tcpPort);
        AppPreferences.putInt(SolteTroApplication.mContext, "PROXY_PORT_HTTP", port);
    }

    /**
     * 检查给定的URL是否允许代理请求
     */
    public static boolean isAllowedUrl(String url) {
        // The whole URL is compared as given, with no host extracted. An empty includedList allows
        // nothing; otherwise the URL is allowed unless excludedList holds it exactly. With
        // excluded ["a"], "a" is refused and "b" is allowed. The contents of includedList are not
        // consulted.
        String host = url;
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        boolean b = false;
        if (includedList != null && includedList.size() > 0) {
            b = true;
            if (excludedList != null) {
                b = !excludedList.contains(host);
            }
        }
        return b;
    }

    /**
     * 读取代理是否允许的标志
     */
    public static int getAllowFlag() {

        // An unset flag reads as 0, which FlowManager.addFlow takes to mean non-Wi-Fi traffic
        // counts as mobile.
        return AppPreferences.getInt2(SolteTroApplication.mContext, "isAllow", 0);
    }

    /**
     * 从本地读取数据
     */
    public static void loadSettings() {
        user = AppPreferences.getString2(SolteTroApplication.mContext, "user", "PROXY_USER");
        password = AppPreferences.getString2(SolteTroApplication.mContext, "password", "PROXY_PASSWORD");

        proxyHost = AppPreferences.getString2(SolteTroApplication.mContext, "PROXY_HOST", "203.0.113.10");
        proxyPort = AppPreferences.getInt2(SolteTroApplication.mContext, "PROXY_PORT_HTTP", 8080);
        proxyTcpPort = AppPreferences.getInt2(SolteTroApplication.mContext, "PROXY_PORT_TCP", 8143);
        credentials = user + ":" + password;
    }

    /**
     * 判断当前手机是否用WIFI，只记录日志，始终返回 false
     */
    public static boolean isWifiBlocked() {
        boolean wifi = CommUtils.isWifiConnected(SolteTroApplication.mContext);
        if (wifi) {
            Tool.logger().debug("isAllow() - wifi false");
        }

        return false;
    }

    /**
     * 返回月份字符串
     */
    private static String currentMonth() {
        Calendar rightNow = Calendar.getInstance();
        // Calendar.MONTH is zero-based and unpadded, so March gives year + "-2", unlike
        // FlowManager's yyyy-MM.
        String curMonth = rightNow.get(Calendar.YEAR) + "-" + rightNow.get(Calendar.MONTH);
        return curMonth;
    }

    /**
     * 将排除列表拼接为显示文本
     */
    public static String getListText() {

        // Returns an empty string for a null or empty list; items are joined with "、" and have no
        // trailing separator.
        String list = "";
        if (ProxyConfig.excludedList != null && ProxyConfig.excludedList.size() > 0) {
            int listSize = ProxyConfig.excludedList.size();
            for (int i = 0; i < listSize; i++) {
                list += ProxyConfig.excludedList.get(i);
                if (i != listSize - 1) {
                    list += "、";
                }
            }
        }
        return list;
    }

    /**
     * 记录定制流量的时间
     *
     * @param serverOnline 为 true 时保存当前月份
     */
    public static void recordLtqTime(boolean serverOnline) {
        if (serverOnline) {
            AppPreferences.putString(
                    SolteTroApplication.mContext,
                    "LTQTime", currentMonth());
        }
    }
}

package cn.soltetro.utils;

import android.content.Context;

import com.kobais.common.Tool;

/**
 * The user's settings (push, update check, sleep exit, traffic limits, show-all), loaded from and
 * written to AppPreferences.
 */
public class SettingManager {

    private static final String KEY_PUSH = "setting_push";
    private static final String KEY_AUTO_UPDATE = "setting_auto_update";
    private static final String KEY_EXIT_ON_SLEEP = "setting_exit_on_sleep";
    private static final String KEY_FLOW_LIMIT = "setting_flow_limit";
    private static final String KEY_FLOW_REMIND = "setting_flow_remind";
    private static final String KEY_SHOW_ALL = "setting_show_all";
    private static final String KEY_MAX_FLOW = "setting_max_flow";
    private static final String KEY_WARNING_FLOW = "setting_warning_flow";

    private static SettingManager instance;

    private boolean loaded;
    private boolean pushEnabled = true;
    private boolean autoCheckUpdate = true;
    private boolean exitOnSleep;
    private boolean flowLimitEnabled;
    private boolean flowRemindEnabled;
    private boolean showAll;
    /** Traffic limits in MB. */
    private int maxFlow = 30;
    private int warningFlow = 20;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private static Context context() {
        return Tool.getContext();
    }

    /** Reads the stored settings; once, unless reload is true. */
    public synchronized void load(boolean reload) {
        if (loaded && !reload) {
            return;
        }
        Context c = context();
        pushEnabled = AppPreferences.getBoolean2(c, KEY_PUSH, true);
        autoCheckUpdate = AppPreferences.getBoolean2(c, KEY_AUTO_UPDATE, true);
        exitOnSleep = AppPreferences.getBoolean2(c, KEY_EXIT_ON_SLEEP, false);
        flowLimitEnabled = AppPreferences.getBoolean2(c, KEY_FLOW_LIMIT, false);
        flowRemindEnabled = AppPreferences.getBoolean2(c, KEY_FLOW_REMIND, false);
        showAll = AppPreferences.getBoolean2(c, KEY_SHOW_ALL, false);
        maxFlow = AppPreferences.getInt2(c, KEY_MAX_FLOW, 30);
        warningFlow = AppPreferences.getInt2(c, KEY_WARNING_FLOW, 20);
        loaded = true;
    }

    public boolean isPushEnabled() {
        load(false);
        return pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        load(false);
        pushEnabled = enabled;
        AppPreferences.putBoolean(context(), KEY_PUSH, enabled);
    }

    public boolean isAutoCheckUpdate() {
        load(false);
        return autoCheckUpdate;
    }

    public boolean isExitOnSleep() {
        load(false);
        return exitOnSleep;
    }

    public boolean isFlowLimitEnabled() {
        load(false);
        return flowLimitEnabled;
    }

    public boolean isFlowRemindEnabled() {
        load(false);
        return flowRemindEnabled;
    }

    public boolean getShowAllState() {
        load(false);
        return showAll;
    }

    public int getMaxFlow() {
        load(false);
        return maxFlow;
    }

    public int getWarningFlow() {
        load(false);
        return warningFlow;
    }
}

/*
 * Stores the app's language, edition and tid choices in AppPreferences, keeping in-memory caches
 * for the main values and uncached "Chinese" counterparts under separate keys. The getters for
 * languageCode, languageId, editionId and tid read preferences only while the cached field is
 * empty. The matching setters update the field and the preference together, so later reads skip
 * storage. Language ids are decimal strings: id-based lookups parse them, falling back to -1, and
 * resolve the locale, prompt or flag through LanguageManager entries.
 */
package cn.pelsarix.chinaradio.language;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.soltetro.protocol.CNGetLanguageListPage;
import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.CommUtils;

import com.kobais.common.Tool;

import java.util.Locale;

public class LanguageSettings {
    /**
     * An empty string means "not loaded", so a value stored as empty makes every call read
     * preferences again.
     */
    private static String languageCode = "";
    private static String languageId = "";
    private static String editionId = "";
    private static String tid = "";

    /**
     * getEditionMode maps the edition ids "0", "1" and "2" to these constants.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Builds a language list page with a null first argument and starts a refresh with an empty
     * string. Any handling of the result happens inside CNGetLanguageListPage.
     */
    public static void refreshLanguageList(AppCompatActivity activity) {
        CNGetLanguageListPage languageListPage = new CNGetLanguageListPage(null, activity);
        languageListPage.refresh("");
    }

    public static String getPrompt(Context context, String id) {
        // An id that fails to parse becomes -1 before the lookup.
        int id1 = CommUtils.parseInt(-1, id);
        LanguageManager.LanguageEntry entry = LanguageManager.getInstance().getEntryById(context, id1);
        return entry.prompt;
    }

    public static String getLanguage2(Context context) {
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = AppPreferences.getString2(context, "language", "");
        }
        return languageCode;
    }

    public static synchronized void setEditionId(Context context, String editionId) {
        LanguageSettings.editionId = editionId;
        AppPreferences.putString(context, "edition_id", editionId);
    }

    public static String getLanguageId(Context context) {
        if (TextUtils.isEmpty(languageId)) {
            languageId = AppPreferences.getString2(context, "languageID", "");
        }
        return languageId;
    }

    public static void setLanguage(Context context, String language) {
        LanguageSettings.languageCode = language;
        AppPreferences.putString(context, "language", LanguageSettings.languageCode);
    }

    public static Locale getLocale(Context context) {
        // The locale follows the stored language id, not the device setting. For example, a stored
        // "3" parses to 3 and returns that entry's locale.
        int id = CommUtils.parseInt(-1, getLanguageId(context));
        LanguageManager.LanguageEntry entry = LanguageManager.getInstance().getEntryById(context, id);
        return entry.locale;
    }

    public static int getEditionMode(Context context) {
        String id = getEditionId(context);

        // Any other id, such as "5", falls through to MODE_DEFAULT.
        if ("0".equals(id)) {
            return MODE_DEFAULT;
        } else if ("1".equals(id)) {
            return MODE_ONE;
        } else if ("2".equals(id)) {
            return MODE_TWO;
        }
        return MODE_DEFAULT;
    }

    public static String getSystemLanguageId(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // On API 24 and later, the first entry of the locale list replaces the single locale
        // field, which older versions still need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        String language = locale.getLanguage();
        LanguageManager.LanguageEntry entry = LanguageManager.getInstance().getEntryByCode(context, language);
        // The entry id is turned into a string, the same form that setLanguageId stores.
        return "" + entry.id;
    }

    public static synchronized String getTid(Context context) {
        if (TextUtils.isEmpty(tid)) {
            tid = AppPreferences.getString2(context, "tid", "");
        }
        return tid;
    }

    /**
     * The Chinese-variant setters write only to preferences, so each matching getter reads storage
     * directly.
     */
    public static synchronized void setTidChinese(Context context, String tid) {
        AppPreferences.putString(context, "tid_chinese", tid);
    }

    public static boolean isChinese(Context context) {
        // Locale.equals compares language and country, so only zh_CN counts; zh_TW or a bare zh
        // returns false.
        if (getLocale(context).equals(Locale.CHINA)) {
            return true;
        }
        return false;
    }

    public static synchronized String getEditionId(Context context) {
        if (TextUtils.isEmpty(editionId)) {
            // This logs every time the cache is empty. When no value is stored, the default "0"
            // maps to MODE_DEFAULT.
            Tool.getLogger().log("edition_id:null");
            editionId = AppPreferences.getString2(context, "edition_id", "0");
        }
        return editionId;
    }

    public static synchronized String getEditionIdChinese(Context context) {
        return AppPreferences.getString2(context, "edition_id_chinese", "0");
    }

    public static synchronized String getIdChinese(Context context) {
        // The Chinese-variant defaults differ by key: "2" for the language id, "0" for the
        // edition, "" for the tid.
        return AppPreferences.getString2(context, "languageID_chinese", "2");
    }

    public static synchronized String getTidChinese(Context context) {
        return AppPreferences.getString2(context, "tid_chinese", "");
    }

    /**
     * Takes the same parse-then-lookup path as getPrompt, but with an explicit id instead of the
     * stored one.
     */
    public static Locale getLocaleById(Context context, String id) {
        int id1 = CommUtils.parseInt(-1, id);
        LanguageManager.LanguageEntry entry = LanguageManager.getInstance().getEntryById(context, id1);
        return entry.locale;
    }

    public static synchronized String getLanguageChinese(Context context) {
        return AppPreferences.getString2(context, "language_chinese", "汉语");
    }

    public static synchronized void setEditionIdChinese(Context context, String editionIdChinese) {
        AppPreferences.putString(context, "edition_id_chinese", editionIdChinese);
    }

    public static synchronized void setLanguageChinese(Context context, String language) {
        AppPreferences.putString(context, "language_chinese", language);
    }

    public static synchronized void setTid(Context context, String tid) {
        // Setting the field as well as the preference means getTid returns the new value without
        // rereading storage.
        LanguageSettings.tid = tid;
        AppPreferences.putString(context, "tid", tid);
    }

    /**
     * Updates both the cache and the "languageID" key that getLanguageId and getLocale read.
     */
    public static void setLanguageId(Context context, String id) {
        languageId = id;
        AppPreferences.putString(context, "languageID", languageId);
    }

    public static int getFlagResId(Context context, String id) {
        int id1 = CommUtils.parseInt(-1, id);
        LanguageManager.LanguageEntry entry = LanguageManager.getInstance().getEntryById(context, id1);
        // Returns the flag resource id from the looked-up entry.
        return entry.flagResId;
    }

    public static synchronized void setLanguageIdChinese(Context context, String languageIdChinese) {
        AppPreferences.putString(context, "languageID_chinese", languageIdChinese);
    }
}

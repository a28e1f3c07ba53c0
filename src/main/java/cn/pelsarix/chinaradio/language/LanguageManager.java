package cn.pelsarix.chinaradio.language;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fixed table of the app's languages, each keyed by a numeric id and a language code. A lookup
 * that finds nothing returns the device-language entry, or English if the device language is not
 * in the table.
 */
public class LanguageManager {
    private static LanguageManager instance;
    private final ArrayList<LanguageEntry> entries = new ArrayList<>();

    /**
     * Created lazily under the class lock, so concurrent first calls get one shared instance.
     */
    public static LanguageManager getInstance() {
        synchronized (LanguageManager.class) {
            if (instance == null) {
                instance = new LanguageManager();
            }
        }
        return instance;
    }

    /**
     * Ids run 1 to 44 in insertion order. Lookups scan in this order and take the first match, so
     * for a duplicated code the earlier row wins. "ko" appears as id 30 and id 36, so a code or
     * device lookup for Korean always yields 30, and 36 is reachable only by id.
     */
    public LanguageManager() {
        entries.add(new LanguageEntry(Locale.ENGLISH, 1, "en", "Switch to English Version?", R.drawable.bg_lan_yingyu));
        entries.add(new LanguageEntry(Locale.CHINA, 2, "zh", "是否进入中文版？", R.drawable.bg_lan_zhongwen));
        entries.add(new LanguageEntry(Locale.FRANCE, 3, "fr", "Vous entrez la version française? ", R.drawable.bg_lan_fayu));
        entries.add(new LanguageEntry(new Locale("es", "ES"), 4, "es", "Ya sea para entrar en la versión española?", R.drawable.bg_lan_xibanyayu));
        entries.add(new LanguageEntry(new Locale("lo"), 5, "lo", "\u0ec0\u0e82\u0ebb\u0ec9\u0eb2\u0eaa\u0eb9\u0ec8\u0ea5\u0eb0\u0e9a\u0ebb\u0e9a\u0e9e\u0eb2\u0eaa\u0eb2\u0ea5\u0eb2\u0ea7\u0eab\u0ebc\u0eb7\u0e9a\u0ecd\u0ec8?", R.drawable.bg_lan_laowo));
        entries.add(new LanguageEntry(new Locale("tr"), 6, "tr", "Çin versiyonunu girmek için olsun?", R.drawable.bg_lan_tuerqi));
        entries.add(new LanguageEntry(new Locale("sw"), 7, "sw", "Kama kuingia version Kiswahili?", R.drawable.bg_lan_siwaxili));
        entries.add(new LanguageEntry(new Locale("ru"), 8, "ru", "\u041d\u0435\u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e \u043e\u0442 \u0442\u043e\u0433\u043e, \u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0439\u0442\u0438 \u0432 \u0440\u0443\u0441\u0441\u043a\u0443\u044e \u0432\u0435\u0440\u0441\u0438\u044e?", R.drawable.bg_lan_eluosi));
        entries.add(new LanguageEntry(new Locale("ta"), 9, "ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0baa\u0ba4\u0bbf\u0baa\u0bcd\u0baa\u0bc1 \u0ba8\u0bc1\u0bb4\u0bc8\u0baf \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?", R.drawable.bg_lan_taimier));
        entries.add(new LanguageEntry(new Locale("bn"), 10, "bn", "\u09ac\u09be\u0982\u09b2\u09be \u09b8\u0982\u09b8\u09cd\u0995\u09b0\u09a3 \u09aa\u09cd\u09b0\u09ac\u09c7\u09b6 \u0995\u09b0\u09a4\u09c7 \u0995\u09bf\u09a8\u09be?", R.drawable.bg_lan_mengjiala));
        entries.add(new LanguageEntry(Locale.ITALIAN, 11, "it", "Sia per entrare nella versione italiana?", R.drawable.bg_lan_yidali));
        entries.add(new LanguageEntry(new Locale("sq"), 12, "sq", "Nëse do të hyjnë në versionin shqiptar?", R.drawable.bg_lan_aerbanniya));
        entries.add(new LanguageEntry(new Locale("th"), 13, "th", "\u0e01\u0e25\u0e31\u0e1a\u0e2a\u0e39\u0e48\u0e2b\u0e19\u0e49\u0e32\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48?", R.drawable.bg_lan_taiyu));
        entries.add(new LanguageEntry(new Locale("pt"), 14, "pt", "Se para entrar no Português?", R.drawable.bg_lan_putaoya));
        // Codes are compared with Locale.getLanguage(), which on Android reports Indonesian and
        // Hebrew with the legacy codes "in" and "iw", so these rows use those forms.
        entries.add(new LanguageEntry(new Locale("in"), 15, "in", "Bahasa Indonesia?", R.drawable.bg_lan_yinni));
        entries.add(new LanguageEntry(new Locale("hi"), 16, "hi", "\u093f\u0902\u0926\u0940 \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u092e\u0947\u0902 \u092a\u094d\u0930\u0935\u0947\u0936 \u0915\u0930\u0928\u0947 \u091c\u093e \u0930\u0939\u093e \u0939\u0948?", R.drawable.bg_lan_yindi));
        entries.add(new LanguageEntry(new Locale("cs"), 17, "cs", "Zda vstoupit na českou verzi?", R.drawable.bg_lan_jieke));
        entries.add(new LanguageEntry(new Locale("uk"), 18, "uk", "\u041d\u0435\u0437\u0430\u043b\u0435\u0436\u043d\u043e \u0432\u0456\u0434 \u0442\u043e\u0433\u043e, \u0449\u043e\u0431 \u0443\u0432\u0456\u0439\u0442\u0438 \u0432 \u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0443 \u0432\u0435\u0440\u0441\u0456\u044e?", R.drawable.bg_lan_wukelan));
        entries.add(new LanguageEntry(new Locale("moh"), 19, "moh", "\u041c\u043e\u043d\u0433\u043e\u043b \u0445\u0443\u0432\u0438\u043b\u0431\u0430\u0440\u044b\u0433 \u043d\u044c \u043e\u0440\u0443\u0443\u043b\u0430\u0445 \u0443\u0443?", R.drawable.bg_lan_mengyu));
        entries.add(new LanguageEntry(new Locale("ar"), 20, "ar", "\u0633\u0648\u0627\u0621 \u0644\u062f\u062e\u0648\u0644 \u0627\u0644\u0646\u0633\u062e\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629\u061f", R.drawable.bg_lan_alabo));
        entries.add(new LanguageEntry(new Locale("ur"), 21, "ur", "\u0627\u0631\u062f\u0648 \u0648\u0631\u0698\u0646 \u062f\u0627\u062e\u0644 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u06d2\u061f", R.drawable.bg_lan_wuerdu));
        entries.add(new LanguageEntry(new Locale("iw"), 22, "iw", "\u05d0\u05dd \u05dc\u05d4\u05d9\u05db\u05e0\u05e1 \u05d4\u05d2\u05e8\u05e1\u05d4 \u05d4\u05e2\u05d1\u05e8\u05d9\u05ea?", R.drawable.bg_lan_xibolai));
        entries.add(new LanguageEntry(new Locale("pl"), 23, "pl", "Czy wejść na polską wersję?", R.drawable.bg_lan_bolan));
        entries.add(new LanguageEntry(new Locale("hu"), 24, "hu", "Akár be a magyar kiadás?", R.drawable.bg_lan_xiongyali));
        entries.add(new LanguageEntry(Locale.JAPANESE, 25, "ja", "日本語バージョンを入力するかどうか？", R.drawable.bg_lan_riyu));
        entries.add(new LanguageEntry(new Locale("km"), 26, "km", "\u178f\u17be\u1794\u17d2\u179a\u17be\u1787\u17b6\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a\u1791\u17c1\uff1f", R.drawable.bg_lan_jianpuzhai));
        entries.add(new LanguageEntry(new Locale("sr"), 27, "sr", "\u0414\u0430 \u043b\u0438 \u0434\u0430 \u0443\u0452\u0435 \u0443 \u0441\u0440\u043f\u0441\u043a\u0443 \u0432\u0435\u0440\u0437\u0438\u0458\u0443?", R.drawable.bg_lan_saierweiya));
        entries.add(new LanguageEntry(new Locale("ms"), 28, "ms", "Nak buka edisi BM?", R.drawable.bg_lan_malai));
        entries.add(new LanguageEntry(new Locale("fa"), 29, "fa", "\u06cc\u0627 \u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0628\u0647 \u0646\u0633\u062e\u0647 \u0641\u0627\u0631\u0633\u06cc\u061f", R.drawable.bg_lan_bosi));
        entries.add(new LanguageEntry(new Locale("ko"), 30, "ko", "한국어 버전을 입력할지 여부?", R.drawable.bg_lan_chaoxian));
        entries.add(new LanguageEntry(new Locale("tl"), 31, "tl", "Pumunta sa Filipino version?", R.drawable.bg_lan_feilvbin));
        entries.add(new LanguageEntry(new Locale("vi"), 32, "vi", "Vào phiên bản xx hay không?", R.drawable.bg_lan_yuenan));
        entries.add(new LanguageEntry(new Locale("de"), 33, "de", "Zur deutschen Version?", R.drawable.bg_lan_deyu));
        entries.add(new LanguageEntry(new Locale("my"), 34, "my", "Switch to Burmese Version?", R.drawable.bg_lan_miandian));
        entries.add(new LanguageEntry(new Locale("ne"), 35, "ne", "\u0928\u0947\u092a\u093e\u0932\u0940 \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0917\u0930\u094d\u0928 \u091a\u093e\u0939\u0947?", R.drawable.bg_lan_niboer));
        entries.add(new LanguageEntry(new Locale("ko"), 36, "ko", "한국어 버전을 입력할지 여부?", R.drawable.bg_lan_hanguoyu));
        entries.add(new LanguageEntry(new Locale("hr"), 37, "hr", "Bilo ući u hrvatsku verziju?", R.drawable.bg_lan_keluodiya));
        entries.add(new LanguageEntry(new Locale("si"), 38, "si", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd \u0d85\u0db1\u0dd4\u0dc0\u0dcf\u0daf\u0dba \u0d87\u0dad\u0dd4\u0dc5\u0dd4 \u0d9a\u0dd2\u0dbb\u0dd3\u0db8\u0da7 \u0dba\u0db1\u0dca\u0db1 \u0d91\u0dad\u0dd4\u0db8\u0dcf \u0dd9\u0db8\u0db8 \u0dc3\u0db7\u0dcf\u0dc0\u0da7 \u0daf\u0db1\u0dca\u0dc0\u0db1\u0dca\u0dd9\u0db1\u0dc4\u0dd2\u0daf?", R.drawable.bg_lan_sengjialuo));
        entries.add(new LanguageEntry(new Locale("ps"), 39, "ps", "\u06a9\u0647 \u062a\u0647 \u062f \u067e\u069a\u062a\u0648 \u0646\u0633\u062e\u0647 \u062a\u0647 \u0646\u0646\u0648\u062a\u0644\u06cc \u0634\u064a\u061f", R.drawable.bg_lan_pushitu));
        entries.add(new LanguageEntry(new Locale("ha"), 40, "ha", "Ko shiga cikin Hausa version?", R.drawable.bg_lan_haosa));
        entries.add(new LanguageEntry(new Locale("ro"), 41, "ro", "Fie pentru a intra în versiunea în limba română?", R.drawable.bg_lan_luomaniya));
        entries.add(new LanguageEntry(new Locale("bg"), 42, "bg", "\u0414\u0430\u043b\u0438 \u0434\u0430 \u0432\u043b\u0435\u0437\u0435 \u0432 \u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0430\u0442\u0430 \u0432\u0435\u0440\u0441\u0438\u044f?", R.drawable.bg_lan_baojialiya));
        entries.add(new LanguageEntry(new Locale("eo"), 43, "eo", "\u0108u eniri la Esperanto-versio?", R.drawable.bg_lan_shijieyu));
        entries.add(new LanguageEntry(new Locale("el"), 44, "el", "\u0395\u03af\u03c4\u03b5 \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b5\u03b9\u03c3\u03ad\u03bb\u03b8\u03bf\u03c5\u03bd \u03c3\u03c4\u03b7\u03bd \u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae \u03ad\u03ba\u03b4\u03bf\u03c3\u03b7;", R.drawable.bg_lan_xila));
    }

    /**
     * An empty or null code, or a code with no row, gives the device-language entry. The device
     * entry is computed even when a match is found, so context must be non-null.
     */
    public LanguageEntry getEntryByCode(Context context, String code) {
        LanguageEntry defaultEntry = getSystemEntry(context);
        if (TextUtils.isEmpty(code) || ListUtils.isNotEmpty(entries) == false) {
            return defaultEntry;
        }

        for (LanguageEntry entry : entries) {
            if (code.equals(entry.code)) {
                defaultEntry = entry;
                break;
            }
        }

        return defaultEntry;
    }

    /**
     * An id with no row gives the device-language entry. For example, -1 matches nothing because
     * ids start at 1.
     */
    public LanguageEntry getEntryById(Context context, int id) {
        LanguageEntry defaultEntry = getSystemEntry(context);
        if (ListUtils.isNotEmpty(entries) == false) {
            return defaultEntry;
        }

        for (LanguageEntry entry : entries) {
            if (id == (entry.id)) {
                defaultEntry = entry;
                break;
            }
        }

        return defaultEntry;
    }

    /**
     * Inner class, so each entry keeps a reference to its manager. Fields are public and mutable.
     * Entries returned from the table are the shared objects, so changing one affects every later
     * lookup.
     */
    class LanguageEntry {
        public Locale locale;
        public int id;
        public String code;
        public String prompt;
        public int flagResId;

        public LanguageEntry(Locale locale, int id, String code, String prompt, int flagResId) {
            this.locale = locale;
            this.id = id;
            this.code = code;
            this.prompt = prompt;
            this.flagResId = flagResId;
        }
    }

    // Entry matching the device language, English when there is none
    private LanguageEntry getSystemEntry(Context context) {
        // A fresh object with the same values as id 1, not the table's own English entry.
        LanguageEntry defaultEntry = new LanguageEntry(Locale.ENGLISH, 1, "en", "Switch to English Version?", R.drawable.bg_lan_yingyu);

        // From API 24 the first locale in the user's preference list is used. Older versions only
        // have the single configuration locale.
        Locale locale = context.getResources().getConfiguration().locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        // Only the language part is compared. Both zh_CN and zh_TW give "zh", which selects id 2,
        // whose locale is Locale.CHINA.
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language) || ListUtils.isNotEmpty(entries) == false) {
            return defaultEntry;
        }

        for (LanguageEntry entry : entries) {
            if (language.equals(entry.code)) {
                return entry;
            }
        }

        return defaultEntry;
    }
}

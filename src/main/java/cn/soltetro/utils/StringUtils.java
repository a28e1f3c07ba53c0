package cn.soltetro.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and formats: e-mail addresses and byte sizes.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** Bytes as B, K, M or G with two decimals, e.g. 1572864 gives "1.50M". */
    public static String formatSize(double bytes) {
        String[] units = {"B", "K", "M", "G"};
        int i = 0;
        while (bytes >= 1024 && i < units.length - 1) {
            bytes /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", bytes, units[i]);
    }
}

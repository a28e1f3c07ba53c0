package cn.soltetro.utils;

import java.util.Locale;

/**
 * The first letters of a text's pinyin, one per character, in upper case ("北京" gives "BJ").
 */
public class FirstLetterUtil {

    public static String getFirstLetters(String text) {
        StringBuilder sb = new StringBuilder();
        PinyinConverter converter = PinyinConverter.getInstance(null);
        for (char c : (text == null ? "" : text).toCharArray()) {
            String pinyin = converter.toPinyin(String.valueOf(c));
            if (pinyin.length() > 0) {
                sb.append(pinyin.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.US);
    }
}

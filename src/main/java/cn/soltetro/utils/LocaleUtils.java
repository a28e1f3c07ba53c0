package cn.soltetro.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import cn.pelsarix.chinaradio.language.LanguageSettings;

import com.kobais.common.Tool;

import java.util.Locale;

public class LocaleUtils {

    private static void setConfigLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            Tool.logger().log("setLocal Build.VERSION_CODES:24");
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
            Tool.logger().log("setLocal:" + config.locale);
        }
    }
    public static void setAppLocale(Context context, Locale language) {
        String languageID = LanguageSettings.getLanguageId(context);
        if (TextUtils.isEmpty(languageID)) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        Locale old= getConfigLocale(configuration);
        Tool.logger().log("oldLocal:"+old.getLanguage());
        Tool.logger().log("newLocal:"+(null != language ? language.getLanguage() : null));
        if (null != language) {
            Locale.setDefault(language);
            setConfigLocale(configuration, language);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context
                .getResources().getConfiguration();
        Tool.logger().log("updateResources setLocale:"+locale);
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getConfigLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= 24) {
            Tool.logger().log("getLocal Build.VERSION_CODES:24");
            return getFirstLocale(config);
        } else {
            return config.locale;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getFirstLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    public static Context wrapContextLocale(Context base, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(base, locale);
        } else {
            return base;
        }
    }

}

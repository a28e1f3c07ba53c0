/*
 * Confirm-button handler for the language dialog. It stores the Chinese edition's language,
 * language id, edition id and tid, and logs the values now held under the matching preference
 * keys. It then closes the current screen with a slide-right exit and restarts it with the stored
 * locale.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import com.kobais.common.Tool;

import cn.soltetro.utils.AppPreferences;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;

/**
 * 语言对话框确定按钮监听
 */
class MainLanguageConfirmClickListener implements DialogListeners.RightClickListener {

    final MainSimplyUnCustomActivity activity;

    MainLanguageConfirmClickListener(MainSimplyUnCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 写入语言设置后重启界面
        LanguageSettings.setLanguage(this.activity, LanguageSettings.getLanguageChinese(this.activity));
        LanguageSettings.setLanguageId(this.activity, LanguageSettings.getIdChinese(this.activity));
        LanguageSettings.setEditionId(this.activity, LanguageSettings.getEditionIdChinese(this.activity));
        LanguageSettings.setTid(this.activity, LanguageSettings.getTidChinese(this.activity));
        Tool.getLogger().log("language:" + AppPreferences.getString2(this.activity, "language", ""));
        Tool.getLogger().log("languageID:" + AppPreferences.getString2(this.activity, "languageID", ""));
        Tool.getLogger().log("edition_id:" + AppPreferences.getString2(this.activity, "edition_id", ""));
        Tool.getLogger().log("tid:" + AppPreferences.getString2(this.activity, "tid", ""));
        ActivityNavigator.finishSlideRight(this.activity);
        // The locale is read back after the writes above, so it reflects the Chinese settings just
        // stored.
        ActivityNavigator.restartWithLocale(this.activity, LanguageSettings.getLocale(this.activity));
    }
}

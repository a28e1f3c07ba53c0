package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;

/**
 * 创建的自定义"设置"功能内部类
 *
 *
 */
class MainSpecialSettingsClickListener implements DialogListeners.RightClickListener {
  final MainSpecialCustomActivity owner;

  MainSpecialSettingsClickListener(MainSpecialCustomActivity activity) {
    owner = activity;
  }

  /**
   * 保存定制的设置
   */
  @Override
  public void onClick(View view) {
    // 保存当前语种
    LanguageSettings.setLanguage(owner, LanguageSettings.getLanguageChinese(owner));
    LanguageSettings.setLanguageId(owner, LanguageSettings.getIdChinese(owner));
    LanguageSettings.setEditionId(owner, LanguageSettings.getEditionIdChinese(owner));
    LanguageSettings.setTid(owner, LanguageSettings.getTidChinese(owner));
    ActivityNavigator.finishSlideRight(owner);
    // 按当前语种重新打开
    ActivityNavigator.restartWithLocale(owner, LanguageSettings.getLocale(owner));
  }
}

package cn.pelsarix.chinaradio;

import android.view.View;

import lib.common.dialog.ClickListener;
import lib.common.dialog.CustomDialog;

/**
 * 创建的自定义"点击"功能内部类
 *
 **/
class WelcomeWebClickListener implements ClickListener {
  final Welcome owner;

  WelcomeWebClickListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onClick(CustomDialog url, View view) {
    owner.onPrivacyDialogButton(url, view.getId());
  }
}

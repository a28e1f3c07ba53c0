package cn.pelsarix.chinaradio;

import lib.common.dialog.CloseListener;
import lib.common.dialog.CustomDialog;

/**
 * 创建的自定义"网络"功能内部类
 *
 **/
class WelcomeWebListener implements CloseListener {
  final Welcome owner;

  WelcomeWebListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onClose(CustomDialog dialog) {
  }
}

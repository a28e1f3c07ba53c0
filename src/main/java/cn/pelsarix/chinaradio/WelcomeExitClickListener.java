package cn.pelsarix.chinaradio;

import android.view.View;

import com.kobais.common.Tool;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

/**
 * 创建的自定义"退出"功能内部类
 *
 *
 */
class WelcomeExitClickListener implements DialogListeners.RightClickListener {
  final Welcome owner;

  WelcomeExitClickListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onClick(View view) {
    Tool.app().exit();
    owner.finish();
  }
}

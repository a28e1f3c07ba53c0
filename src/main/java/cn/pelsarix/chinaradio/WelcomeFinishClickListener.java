package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

/**
 * 创建的自定义"完成"功能内部类
 *
 *
 */
class WelcomeFinishClickListener implements DialogListeners.NeutralClickListener {
  final Welcome owner;

  WelcomeFinishClickListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onClick(View view) {
    owner.finish();
  }
}

package cn.pelsarix.chinaradio;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

/**
 * 创建的自定义"网络"功能内部类
 *
 **/
class WelcomeWebListener implements OnDismissListener {
  final Welcome owner;

  WelcomeWebListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onDismiss(DialogPlus dialog) {
  }
}

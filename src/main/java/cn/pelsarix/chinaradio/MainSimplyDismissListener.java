package cn.pelsarix.chinaradio;

import android.app.Activity;
import android.content.DialogInterface;

import cn.soltetro.utils.CommUtils;

/**
 * 创建的自定义"弹窗取消"功能内部类
 *
 **/
class MainSimplyDismissListener implements DialogInterface.OnDismissListener {
  final Activity owner;

  MainSimplyDismissListener(Activity activity) {
    owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    CommUtils.exitApp(owner);
  }
}

package cn.pelsarix.chinaradio;

import android.content.DialogInterface;

import cn.soltetro.utils.CommUtils;

class BaseAppCmpatDismissListener implements DialogInterface.OnDismissListener {
  final BaseAppCmpatActivity owner;

  BaseAppCmpatDismissListener(BaseAppCmpatActivity activity) {
    owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    CommUtils.exitApp(owner);
  }
}

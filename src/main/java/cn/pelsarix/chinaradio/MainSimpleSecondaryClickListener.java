package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

/**
 * 创建的自定义"继续升级"功能内部类
 *
 *
 */
class MainSimpleSecondaryClickListener implements UpgradeDialog.InstallCallback {
  final MainSimplyUnCustomActivity owner;

  MainSimpleSecondaryClickListener(MainSimplyUnCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClicked(View view) {
    if (owner.updateService != null) {
      owner.updateService.install();
    }
  }
}

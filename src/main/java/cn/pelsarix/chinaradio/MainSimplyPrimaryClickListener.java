package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

/**
 * 创建的自定义"立刻安装"功能内部类
 *
 *
 */
class MainSimplyPrimaryClickListener implements UpgradeDialog.InstallCallback {
  final MainSimplyUnCustomActivity owner;

  MainSimplyPrimaryClickListener(MainSimplyUnCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClicked(View view) {
    if (owner.updateService != null) {
      owner.updateService.install();
    }
  }
}

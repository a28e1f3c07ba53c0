package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

/**
 * 升级对话框的"安装"：安装下载好的新版本
 */
class ForceCloseCallback implements UpgradeDialog.InstallCallback {
  final MainSpecialCustomActivity owner;

  ForceCloseCallback(MainSpecialCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClicked(View view) {
    if (owner.updateService != null) {
      owner.updateService.install();
    }
  }
}

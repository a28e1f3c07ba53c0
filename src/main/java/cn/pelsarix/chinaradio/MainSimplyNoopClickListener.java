package cn.pelsarix.chinaradio;

import android.view.View;

import app.dialog.UpgradeDialog;

/**
 * UpgradeDialog 关闭取消按钮 监听
 */
class MainSimplyNoopClickListener implements UpgradeDialog.CloseCallback {
  final MainSimplyUnCustomActivity owner;

  MainSimplyNoopClickListener(MainSimplyUnCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClicked(View view) {

  }
}

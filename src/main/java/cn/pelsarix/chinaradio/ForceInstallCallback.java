package cn.pelsarix.chinaradio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.UpgradeDialog;
import cn.soltetro.utils.UpdateService;

/**
 * 升级对话框的"立即更新"：绑定升级服务开始下载
 */
class ForceInstallCallback implements UpgradeDialog.UpdateCallback {
  final MainSpecialCustomActivity owner;

  ForceInstallCallback(MainSpecialCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClicked(View view) {
    if (!owner.updateConnectionBound) {
      owner.updateConnectionBound = owner.bindService(new Intent(owner, UpdateService.class),
          owner.updateServiceConnection, Context.BIND_AUTO_CREATE);
    }
    owner.updateDialog.setButtonText("0%");
  }
}

package cn.pelsarix.chinaradio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.UpgradeDialog;
import cn.soltetro.utils.UpdateService;

/**
 * 创建的自定义"升级服务"功能内部类
 */
class MainSimplyUpdateServiceClickListener implements UpgradeDialog.UpdateCallback {
  final MainSimplyUnCustomActivity owner;

  MainSimplyUpdateServiceClickListener(MainSimplyUnCustomActivity activity) {
    owner = activity;
  }
  /**
   * 开始升级更新应用
   */
  @Override
  public void onClicked(View view) {
    if (!owner.serviceBound) {// 如果服务没有绑定
      owner.serviceBound =
          owner.bindService(
              new Intent(owner, UpdateService.class),
              owner.serviceConnection,
              Context.BIND_AUTO_CREATE);
    }
    owner.updateDialog.setButtonText("0%");
  }
}

package cn.pelsarix.chinaradio;

import cn.soltetro.utils.UpdateService;

/**
 * 创建的自定义"升级回传"功能内部类
 *
 *
 */
class MainSpecialUpdateCallback implements UpdateService.UpdateCallback {
  final MainSpecialUpdateServiceConnection owner;

  MainSpecialUpdateCallback(MainSpecialUpdateServiceConnection activity) {
    owner = activity;
  }
  /**
   * 显示升级进度
   */
  @Override
  public void onProgress(int progress) {
    if (owner.owner.updateDialog != null) {
      owner.owner.updateDialog.setButtonText(progress + "%");
    }
  }
  /**
   * 提示安装
   */
  @Override
  public void onDownloadComplete() {
    if (owner.owner.updateDialog != null) {
      owner.owner.updateDialog.setButtonText(R.string.install);
    }
  }
  /**
   * 取消服务
   */
  @Override
  public void onFinished() {
    if (owner.owner.updateConnectionBound) {
      owner.owner.unbindService(owner.owner.updateServiceConnection);
      owner.owner.updateConnectionBound = false;
    }
  }
}

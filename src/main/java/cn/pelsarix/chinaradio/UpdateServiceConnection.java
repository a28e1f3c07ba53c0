package cn.pelsarix.chinaradio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.soltetro.utils.UpdateService;

/**
 * 升级服务连接：连接后把下载进度显示在升级对话框的按钮上，结束后解绑服务
 */
class UpdateServiceConnection implements ServiceConnection, UpdateService.UpdateCallback {
  final MainSimplyUnCustomActivity owner;

  UpdateServiceConnection(MainSimplyUnCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    owner.updateService = ((UpdateService.UpdateBinder) service).getService();
    owner.updateService.setUpdateCallback(this);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    owner.updateService = null;
  }

  @Override
  public void onProgress(int progress) {
    if (owner.updateDialog != null) {
      owner.updateDialog.setButtonText(progress + "%");
    }
  }

  @Override
  public void onDownloadComplete() {
    if (owner.updateDialog != null) {
      owner.updateDialog.setButtonText(R.string.install);
    }
  }

  @Override
  public void onFinished() {
    if (owner.serviceBound) {
      owner.unbindService(this);
      owner.serviceBound = false;
    }
  }
}

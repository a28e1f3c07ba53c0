package cn.pelsarix.chinaradio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.soltetro.utils.UpdateService;

/**
 * 创建的自定义"升级服务连接"功能内部类
 *
 *
 */
class MainSpecialUpdateServiceConnection implements ServiceConnection {
  final MainSpecialCustomActivity owner;

  MainSpecialUpdateServiceConnection(MainSpecialCustomActivity activity) {
    owner = activity;
  }
  /**
   * 连接升级服务并注册回调
   */
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    owner.updateService = ((UpdateService.UpdateBinder) service).getService();
    owner.updateService.setUpdateCallback(new MainSpecialUpdateCallback(this));
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    owner.updateService = null;
  }
}

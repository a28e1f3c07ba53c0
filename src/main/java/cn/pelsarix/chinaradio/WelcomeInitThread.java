package cn.pelsarix.chinaradio;

import cn.soltetro.utils.AppServerUtils;
import cn.soltetro.utils.CollectionManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SettingManager;

class WelcomeInitThread extends Thread {
  final Welcome owner;

  WelcomeInitThread(Welcome activity) {
    owner = activity;
  }

  @Override
  public void run() {
    CommUtils.initEnvironment();
    SettingManager.getInstance().load(true);
    CommUtils.initParams();
    AppServerUtils.getInstance().reGetServerIp2(false);
    CollectionManager.getInstance().load();
    CollectionManager.getInstance().sync();
    CommUtils.onAppStart(owner);
  }
}

package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.GetConf;
import cn.pelsarix.chinaradio.language.LanguageSettings;

class WelcomeHandler extends Handler {
  final Welcome owner;

  WelcomeHandler(Welcome activity) {
    owner = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (owner.isFinishing()) {
      return;
    }
    switch (msg.what) {
      case 0:
        owner.handler4.sendEmptyMessageDelayed(4, msg.arg1);
        break;
      case 4:
        owner.startBackgroundTask();

        LanguageSettings.refreshLanguageList(owner);
        GetConf.getInstance().refreshDataNoLimit();

        owner.handler4.sendEmptyMessageDelayed(7, 3 * 1000);
        break;
      case 7:
        owner.checkLaunchState();
        break;
      case 5:
        ActivityNavigator.openMainPageByMode(owner);
        owner.finish();
        break;
      case 6:
        ActivityNavigator.openLanguageSelectPage(owner);
        owner.finish();
        break;
      case 8:
        ActivityNavigator.openIntroducePage(owner);
        owner.finish();
        break;
    }
  }
}

package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

/**
 * 创建的自定义"完成"功能内部类
 *
 *
 */
class TPlayFinishHandler extends Handler {
  final TPlay1 owner;

  TPlayFinishHandler(TPlay1 activity) {
    owner = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (owner.isFinishing()) {
      return;
    }

    switch (msg.what) {
      case 0:
        if (owner.isFinishing()) {
          return;
        }
        owner.finish();
        break;
      case 1:
        owner.runOnUiThread(new WebLoadRunnable(this));
        break;
    }
  }
}

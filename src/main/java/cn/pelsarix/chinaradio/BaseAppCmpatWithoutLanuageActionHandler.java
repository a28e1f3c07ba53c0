package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.Action;

import java.util.ArrayList;

/**
 * 创建的自定义"行动"功能内部类
 *
 *
 */
class BaseAppCmpatWithoutLanuageActionHandler extends Handler {
  final BaseAppCmpatWithoutLanuageActivity owner;

  BaseAppCmpatWithoutLanuageActionHandler(BaseAppCmpatWithoutLanuageActivity activity) {
    owner = activity;
  }

  /**
   * 对消息中的每个Action执行加载。
   */
  @Override
  public void handleMessage(Message msg) {
    if (owner.isFinishing()) {
      return;
    }
    switch (msg.what) {
      case 103:
        Bundle bundle = msg.getData();
        if (bundle != null) {
          Object object = bundle.getSerializable("action");
          @SuppressWarnings("unchecked")
          ArrayList<Action> data = (ArrayList<Action>) object;
          if (data != null) {
            for (int i = 0; i < data.size(); i++) {
              data.get(i).onLoad(owner.getWindow().getDecorView());
            }
          }
        }
        break;
    }

    super.handleMessage(msg);
  }
}

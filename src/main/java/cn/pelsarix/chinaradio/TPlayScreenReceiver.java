package cn.pelsarix.chinaradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kobais.common.Tool;

/**
 * 屏幕状态广播接收
 *
 *
 */
class TPlayScreenReceiver extends BroadcastReceiver {
  final TPlay1 owner;

  TPlayScreenReceiver(TPlay1 activity) {
    owner = activity;
  }

  /**
   * 判断屏幕开关，抓取action。
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Tool.logger().debug("Tplay action " + action);
    if (action.equals(Intent.ACTION_SCREEN_ON)) {
      owner.finish();
    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
      owner.finish();
    }
  }
}

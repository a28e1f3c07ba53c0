package cn.pelsarix.chinaradio;

import android.view.MotionEvent;
import android.view.View;

/**
 * 创建的自定义"触摸"功能内部类
 *
 *
 */
class WelcomeWebViewTouchListener implements View.OnTouchListener {
  final Welcome owner;

  WelcomeWebViewTouchListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (owner.gestureDetector != null) {
      return owner.gestureDetector.onTouchEvent(event);
    }
    return false;
  }
}

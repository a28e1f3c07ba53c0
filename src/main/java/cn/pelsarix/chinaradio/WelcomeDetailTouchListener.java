package cn.pelsarix.chinaradio;

import android.view.MotionEvent;
import android.view.View;

class WelcomeDetailTouchListener implements View.OnTouchListener {
  final Welcome owner;

  WelcomeDetailTouchListener(Welcome activity) {
    owner = activity;
  }
  /**
   * 交给手势识别处理触摸事件
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (owner.gestureDetector != null) {
      return owner.gestureDetector.onTouchEvent(event);
    }
    return false;
  }
}

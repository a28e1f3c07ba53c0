/*
 * Shows the image item's cover view while a finger is down. The cover is hidden again on release,
 * cancel or an outside touch.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.MotionEvent;
import android.view.View;

import com.kobais.common.Tool;

class CoverTouchListener implements View.OnTouchListener {
  final ImageCategoryItem owner;

  CoverTouchListener(ImageCategoryItem owner) {
    this.owner = owner;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    Tool.logger().log("touchListener " + event.getAction());
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        // onTouch returns true, so the view's own click detection never runs. The release
        // therefore triggers the click here, before the cover is hidden.
        v.performClick();
        owner.coverView.setVisibility(View.GONE);
        break;
      case MotionEvent.ACTION_DOWN:
        owner.coverView.setVisibility(View.VISIBLE);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        owner.coverView.setVisibility(View.GONE);
        break;
    }
    return true;
  }
}

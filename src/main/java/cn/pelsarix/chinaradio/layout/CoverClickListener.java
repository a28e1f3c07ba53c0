/*
 * Forwards a click to the image item's current data, and ignores clicks while that data is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

class CoverClickListener implements View.OnClickListener {
  final ImageCategoryItem owner;

  CoverClickListener(ImageCategoryItem owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    if (owner.data != null)
      owner.data.OnClick(v);
  }
}

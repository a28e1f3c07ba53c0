/*
 * Forwards a click on a category cell to the item's current data, and does nothing while that data
 * is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.ContentBaseData;

class ContentClickListener implements View.OnClickListener {
  final Category2x1Item owner;

  ContentClickListener(Category2x1Item owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    ContentBaseData data = owner.data;
    if (data != null)
      data.OnClick(v);
  }
}

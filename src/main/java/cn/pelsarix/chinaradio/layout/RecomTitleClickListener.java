/*
 * Forwards a click on a title row's more link to the row's current data. Clicks that ClickGuard
 * reports as rapid, and clicks with no data, are dropped.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.ClickGuard;

class RecomTitleClickListener implements View.OnClickListener {
  final RecomTitleHolder owner;

  RecomTitleClickListener(RecomTitleHolder owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    if (ClickGuard.isRapidClick()) return; // 快速点击过滤
    RecomBaseData data = owner.data;
    if (data != null)
      data.OnClick(v);
  }
}

/*
 * Forwards a click on a subject card to the holder's current data, and does nothing while that
 * data is null.
 */
package cn.pelsarix.chinaradio.layout;

import android.view.View;

import cn.soltetro.protocol.RecomBaseData;

class TitleClickListener implements View.OnClickListener {
  final RecomSubjectHolder owner;

  TitleClickListener(RecomSubjectHolder owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    RecomBaseData cData = owner.data;
    if (cData != null)
      cData.OnClick(v);
  }
}

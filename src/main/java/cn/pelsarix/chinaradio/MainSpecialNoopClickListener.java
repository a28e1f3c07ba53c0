package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.dialog.DialogListeners;

/**
 * 空操作的点击监听
 *
 *
 */
class MainSpecialNoopClickListener implements DialogListeners.LeftClickListener {
  final MainSpecialCustomActivity owner;

  MainSpecialNoopClickListener(MainSpecialCustomActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(View view) {

  }
}

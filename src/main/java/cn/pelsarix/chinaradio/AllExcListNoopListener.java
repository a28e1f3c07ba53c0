package cn.pelsarix.chinaradio;

import android.content.DialogInterface;

/**
 * 空操作的点击监听
 *
 *
 */
class AllExcListNoopListener implements DialogInterface.OnClickListener {
  final AllExcListActivity owner;

  AllExcListNoopListener(AllExcListActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}

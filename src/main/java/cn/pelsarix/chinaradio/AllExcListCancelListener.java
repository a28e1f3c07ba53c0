package cn.pelsarix.chinaradio;

import android.content.DialogInterface;

/**
 * 创建的自定义"取消"功能内部类
 *
 *
 */
class AllExcListCancelListener implements DialogInterface.OnClickListener {
  final AllExcListActivity owner;

  AllExcListCancelListener(AllExcListActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

  }
}

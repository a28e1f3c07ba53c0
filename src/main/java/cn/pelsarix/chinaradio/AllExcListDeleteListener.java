package cn.pelsarix.chinaradio;

import android.content.DialogInterface;

/**
 * 创建的自定义"删除"功能内部类
 *
 *
 */
class AllExcListDeleteListener implements DialogInterface.OnClickListener {
  final AllExcListActivity owner;

  AllExcListDeleteListener(AllExcListActivity activity) {
    owner = activity;
  }

  /**
   * 删除数据，activity需要重新加载数据
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.cursor.moveToPosition(owner.selectedPosition);
    int izid = owner.cursor.getColumnIndex("_id");
    int id = owner.cursor.getInt(izid);
    owner.getContentResolver().delete(owner.contentUri, "_id=" + id, null);
    owner.loadCursor();
    owner.selectedPosition = -1;
  }
}

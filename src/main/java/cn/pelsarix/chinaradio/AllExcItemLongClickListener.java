package cn.pelsarix.chinaradio;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the pressed exception and asks whether to delete it.
 */
class AllExcItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final AllExcListActivity owner;

  AllExcItemLongClickListener(AllExcListActivity activity) {
    owner = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    owner.selectedPosition = position;
    owner.showDialog(3);
    return true;
  }
}

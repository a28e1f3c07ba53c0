/*
 * Forwards a row click in the classify fragment to the item at that position in the list page's
 * data, which handles it through its own onClick.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyFragment fragment;

    ItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        fragment.listPage.mData.get(position).onClick(v);
    }
}

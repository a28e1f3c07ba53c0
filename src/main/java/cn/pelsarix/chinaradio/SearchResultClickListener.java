/*
 * Click listener for a history row that searches again with the row's entry, which is read from
 * the adapter at click time through the captured position.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

class SearchResultClickListener implements View.OnClickListener {

    final SearchActivity.HistoryAdapter adapter;
    final int position;

    SearchResultClickListener(SearchActivity.HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.owner.searchKeyword(this.adapter.getItem(this.position));
    }
}

/*
 * Click listener for one row of the history adapter. It removes that row's entry from
 * SearchHistory and then asks the adapter's owning activity to refresh the list.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.media.SearchHistory;

class SearchResultAddListener implements View.OnClickListener {

    final SearchActivity.HistoryAdapter adapter;
    /**
     * The position is fixed at construction; the entry removed is whatever getItem returns for
     * that position at click time.
     */
    final int position;

    SearchResultAddListener(SearchActivity.HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchHistory.getInstance().removeHistory(this.adapter.getItem(this.position));
        this.adapter.owner.refreshHistory();
    }
}

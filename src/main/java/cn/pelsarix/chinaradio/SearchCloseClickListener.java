/*
 * Click listener that clears the shared SearchHistory and then has the owning SearchActivity
 * refresh its list, so the cleared state shows at once.
 */
package cn.pelsarix.chinaradio;

import android.view.View;

import cn.pelsarix.chinaradio.media.SearchHistory;

class SearchCloseClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCloseClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchHistory.getInstance().clearHistory();
        this.activity.refreshHistory();
    }
}

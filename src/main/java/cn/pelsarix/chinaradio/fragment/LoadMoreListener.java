/*
 * Refreshes the news detail fragment's favourite state each time HistoryManager reports that its
 * history changed.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.media.HistoryManager;

class LoadMoreListener implements HistoryManager.HistoryChangeListener {
    final NewsDetailFragment owner;

    LoadMoreListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.updateFavState();
    }
}

/*
 * Rebuilds the recommend fragment's adapter each time HistoryManager reports a history change, by
 * calling updateAdapter on the fragment it was given.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.media.HistoryManager;

class RecommendRefreshListener implements HistoryManager.HistoryChangeListener {
    final RecommendFragment2 refreshFragment;

    RecommendRefreshListener(RecommendFragment2 ra) {
        refreshFragment = ra;
    }

    @Override
    public void onChanged() {
        refreshFragment.updateAdapter();
    }
}

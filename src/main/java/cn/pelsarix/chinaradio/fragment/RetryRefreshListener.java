/*
 * When RecomListFragment reports its data updated, makes DjDetailFragment load more chapters.
 */
package cn.pelsarix.chinaradio.fragment;

class RetryRefreshListener implements RecomListFragment.DataReadyListener {
    final DjDetailFragment fragment;


    RetryRefreshListener(DjDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataUpdated() {
        this.fragment.loadMoreChapters();
    }
}

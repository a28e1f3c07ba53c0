/*
 * Forwards the first list's data-ready callback to the county fragment's loadMore, which asks for
 * the next page if there is one.
 */
package cn.pelsarix.chinaradio.fragment;

class CountyLoadMoreCallback implements RecomListFragment.DataReadyListener {
    final CountyDetailFragment owner;

    CountyLoadMoreCallback(CountyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataUpdated() {
        owner.loadMore();
    }
}

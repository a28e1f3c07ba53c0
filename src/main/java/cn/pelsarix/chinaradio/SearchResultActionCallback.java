package cn.pelsarix.chinaradio;

import cn.pelsarix.chinaradio.fragment.RecomListFragment;

/**
 * A result tab scrolled to its end loads the next page of its category: 1 radio, 2 chapter,
 * 3 album, 4 DJ.
 */
class SearchResultActionCallback implements RecomListFragment.DataReadyListener {

    final SearchResultActivity activity;
    final int tab;

    SearchResultActionCallback(SearchResultActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onDataUpdated() {
        switch (tab) {
            case 1:
                activity.loadMoreRadio();
                break;
            case 2:
                activity.loadMoreChapter();
                break;
            case 3:
                activity.loadMoreAlbum();
                break;
            case 4:
                activity.loadMoreDj();
                break;
        }
    }
}

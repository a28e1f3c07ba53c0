/*
 * Triggers loading more rows in a RecomListFragment. After each scroll movement, if the owner
 * reports its RecyclerView at the bottom and a dataListener is set, onDataUpdated is called.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.recyclerview.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {

    final RecomListFragment owner;

    ListScrollListener(RecomListFragment recomlistfragment) {
        super();
        owner = recomlistfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        // This check runs on every onScrolled callback, so it can fire more than once while the
        // list stays at the bottom.
        if (owner.isScrolledToBottom(recyclerview) && owner.dataListener != null) {
            owner.dataListener.onDataUpdated();
        }
    }
}

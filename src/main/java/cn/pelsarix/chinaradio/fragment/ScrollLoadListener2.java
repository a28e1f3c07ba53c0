/*
 * Loads more comments for a CommentListFragment when scrolling stops near the end of the list.
 */
package cn.pelsarix.chinaradio.fragment;

import android.widget.AbsListView;

class ScrollLoadListener2 implements AbsListView.OnScrollListener {

    private int lastVisibleEnd;
    final CommentListFragment owner;

    ScrollLoadListener2(CommentListFragment commentlistfragment) {
        super();
        owner = commentlistfragment;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Records the index just past the last visible row.
        lastVisibleEnd = first + visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        int count = owner.adapter.getCount();
        // State 0 is AbsListView's idle state. For example, with 20 adapter rows,
        // requestComments(false) runs once lastVisibleEnd reaches 17.
        if (state == 0 && lastVisibleEnd >= count - 3) {
            owner.requestComments(false);
        }
    }
}

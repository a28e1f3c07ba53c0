/*
 * On retry from the load-failure layout, re-runs DjDetailFragment's chapter list request; it keeps
 * no other state.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class FragmentLoadFailListener implements LayoutLoadFail.OnRetryListener {
    final DjDetailFragment fragment;

    FragmentLoadFailListener(DjDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.requestChapterList();
    }
}

/*
 * On retry from the load-failure layout, re-runs DjDetailFragment's album list request; it keeps
 * no other state.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class FragmentLoadRetryListener implements LayoutLoadFail.OnRetryListener {
    final DjDetailFragment fragment;


    FragmentLoadRetryListener(DjDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.requestAlbumList();
    }
}

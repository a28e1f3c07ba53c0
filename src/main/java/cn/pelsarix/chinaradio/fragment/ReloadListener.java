/*
 * Forwards the failure layout's retry to the owning fragment's onReload; LayoutFragment installs
 * it the first time it looks up that layout.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

class ReloadListener implements LayoutLoadFail.OnRetryListener {
    final LayoutFragment fragment;

    ReloadListener(LayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.onReload();
    }
}

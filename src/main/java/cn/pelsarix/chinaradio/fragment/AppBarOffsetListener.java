/*
 * Converts the app bar's scroll offset into a collapse fraction that fades in the detail
 * fragment's title background and switches its header mode.
 */
package cn.pelsarix.chinaradio.fragment;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final DjDetailFragment fragment;

    AppBarOffsetListener(DjDetailFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        i = Math.abs(i);
        // The offset is zero or negative, so its absolute value over the total scroll range gives
        // 0 when expanded and 1 when fully collapsed.
        Float abs =
                Float.valueOf(i) / appBarLayout.getTotalScrollRange();
        fragment.titleBackground.setAlpha(abs);

        // 滑动的时候切换状态栏和标题样式
        fragment. setHeaderMode( abs < 0.2);
    }
}

/*
 * Click listener for the language adapter that closes the fragment's host activity with
 * ActivityNavigator.finishSlideRight.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;

class ShareClickListener implements View.OnClickListener {
    final LanguageListFragment.LanguageAdapter outer;

    ShareClickListener(LanguageListFragment.LanguageAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishSlideRight(this.outer.fragment.getActivity());
    }
}

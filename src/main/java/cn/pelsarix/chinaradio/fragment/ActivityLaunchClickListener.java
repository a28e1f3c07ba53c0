package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;

/**
 * Every click just passes the fragment's activity to ActivityNavigator.getLaunchModeSetting. The
 * clicked view is not used.
 */
class ActivityLaunchClickListener implements View.OnClickListener {

    final CommentListFragment fragment;

    ActivityLaunchClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.getLaunchModeSetting(fragment.getActivity());
    }
}

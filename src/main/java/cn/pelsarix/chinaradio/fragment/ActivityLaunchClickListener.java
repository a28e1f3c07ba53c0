package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;

/**
 * Every click closes the fragment's activity with ActivityNavigator.finishPushBottomOut. The
 * clicked view is not used.
 */
class ActivityLaunchClickListener implements View.OnClickListener {

    final CommentListFragment fragment;

    ActivityLaunchClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.finishPushBottomOut(fragment.getActivity());
    }
}

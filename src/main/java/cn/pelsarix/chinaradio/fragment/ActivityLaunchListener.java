/*
 * Click listener that opens the simple page tagged for feedback, using the clicked view's own
 * context to start it.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;

class ActivityLaunchListener implements View.OnClickListener{
    final SettingFragment owner;

    ActivityLaunchListener(SettingFragment ea) {
        owner = ea;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openSimplePageWithTag(v.getContext(), SimpleActivity.feedbackTag);
    }
}

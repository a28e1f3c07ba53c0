/*
 * When a related app's row is tapped, passes its aurl to
 * ActivityNavigator.openUrlInBrowserNewTask, using the activity of the fragment that owns the
 * adapter.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.bean.RelatedAppBean;

class RelatedAppClickListener implements View.OnClickListener {
    final RelatedAppFragment.RelatedAppAdapter adapter;
    final RelatedAppBean relatedApp;

    RelatedAppClickListener(RelatedAppFragment.RelatedAppAdapter adapter_, RelatedAppBean bean) {
        adapter = adapter_;
        relatedApp = bean;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUrlInBrowserNewTask(adapter.fragment.getActivity(), relatedApp.aurl);
    }
}

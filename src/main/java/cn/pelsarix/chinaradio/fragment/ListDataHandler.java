/*
 * Applies activity-list load results to ActivityListFragment on the handler's thread. One code
 * reports an error and stops every loading indicator. The other two also stop them, then merge the
 * latest page into the fragment's activities list and push that list to the adapter.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelsarix.chinaradio.R;

class ListDataHandler extends Handler {
    final ActivityListFragment owner;

    ListDataHandler(ActivityListFragment s) {
        owner = s;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        int type = msg.what;
        switch (type) {
            // Error result: error state 0 is shown, the footer is hidden, and both the loading
            // flag and pull-to-refresh are cleared.
            case 10031:
                owner.showLoadError(0);
                if (owner.footerText != null) owner.footerText.setVisibility(View.GONE);
                owner.loading = false;
                if (owner.refreshLayout != null) {
                    owner.refreshLayout.setRefreshing(false);
                }
                break;
            case 10030:
            case 10032:
                owner.showLoadFail();
                owner.loading = false;
                if (owner.refreshLayout != null) {
                    owner.refreshLayout.setRefreshing(false);
                }
                // 加载更多，将分页数据加入队列中
                if (owner.activityListPage != null) {
                    // Page 1 is a fresh load, so old items are dropped before the new page is
                    // added.
                    if (owner.pageNo == 1) {
                        owner.activities.clear();
                    }
                    // 根据分页数目来判断是否还有更多数据
                    if (owner.activityListPage.datas.size() < 20) {
                        owner.hasMore = false;
                        if (owner.footerText != null) {
                            owner.footerText.setText(R.string.load_no_more);
                            owner.footerText.setVisibility(View.GONE);
                        }
                    } else {
                        owner.hasMore = true;
                        if (owner.footerText != null) {
                            owner.footerText.setText(R.string.load_more);
                            owner.footerText.setVisibility(View.VISIBLE);
                        }
                    }
                    owner.activities.addAll(owner.activityListPage.datas);
                }
                if (owner.adapter != null) {
                    owner.adapter.setItems(owner.activities);
                }
                break;
        }
    }
}

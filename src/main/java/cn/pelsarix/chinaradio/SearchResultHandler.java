/*
 * Handles replies for the dj category of SearchResultActivity. It tells a next-page reply from a
 * first-page one by the activity's djLoadingMore flag.
 */
package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.fragment.CommonAdapterHelper;

class SearchResultHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            // A 301 reply to a next-page request moves the offset back one step. It then falls
            // through to 300, where the flag is already clear, so it goes to onDjResult.
            case 301:
                if (activity.djLoadingMore) {
                    activity.djLoadingMore = false;
                    activity.adjustPage(activity.djSearchData, -1);
                }
                // 回退页码后继续按普通结果处理
            case 300: {
                // A next-page reply is merged into djData and redraws only the dj tab, without
                // touching the pending count used for first pages.
                if (activity.djLoadingMore) {
                    activity.djLoadingMore = false;
                    activity.mergeLists(activity.djData, activity.djPage.mData);

                    activity.djFragment.setData(CommonAdapterHelper.buildRecomList(activity, activity.djData, 6));
                    return;
                }
                activity.onDjResult(msg.what);
                break;
            }
            default:
                break;
        }
    }
}

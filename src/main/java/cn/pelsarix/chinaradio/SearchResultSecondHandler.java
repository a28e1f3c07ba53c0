/*
 * Handles results of the highlights search. Code 300 is a loaded page and 301 is an error. A
 * successful load-more clears the flag, merges the page into chapterData and hands the rebuilt
 * list to the fragment. Other results clear any pending load-more and go to onChapterResult.
 */
package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pelsarix.chinaradio.fragment.CommonAdapterHelper;

/**
 * 精彩回顾搜索结果的消息处理
 */
class SearchResultSecondHandler extends Handler {

    final SearchResultActivity activity;

    SearchResultSecondHandler(SearchResultActivity cra, Looper looper) {
        super(looper);
        this.activity = cra;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs before the switch, so any posted callback is handled first.
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 300:
            // 分页加载成功
            if (this.activity.chapterLoadingMore) // 精彩回顾
            {
                this.activity.chapterLoadingMore = false;
                this.activity.mergeLists(this.activity.chapterData, this.activity.chapterPage.mData);
                // The fragment gets a list built from every merged item, with the fixed argument
                // 6.
                this.activity.chapterFragment.setData(CommonAdapterHelper.buildRecomList(this.activity, this.activity.chapterData,
                        6));
                break;
            }
            // 非分页加载时与错误消息一同交给结果处理
        case 301:

            // Only an error arrives here with the flag set, because a successful load-more already
            // broke out above.
            if (this.activity.chapterLoadingMore) // 精彩回顾
            {
                this.activity.chapterLoadingMore = false;
                // A failed load-more steps chapterSearchData's page back by one.
                this.activity.adjustPage(this.activity.chapterSearchData, -1);
            }

            this.activity.onChapterResult(msg.what);
            break;
        }
    }
}

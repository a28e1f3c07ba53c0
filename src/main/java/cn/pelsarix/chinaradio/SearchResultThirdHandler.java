/*
 * Handles results of the album search. A successful load-more page is merged into albumData and
 * shown in the album fragment. A first-page success or any error goes to onAlbumResult. The
 * load-more flag is cleared on both success and error, so every load-more request ends in this
 * handler.
 */
package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pelsarix.chinaradio.fragment.CommonAdapterHelper;

/**
 * 专辑搜索结果的消息处理
 */
class SearchResultThirdHandler extends Handler {

    final SearchResultActivity activity;

    SearchResultThirdHandler(SearchResultActivity cra, Looper looper) {
        super(looper);
        this.activity = cra;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Runs the standard dispatch first, then the album-specific handling.
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 300:
            // 分页加载成功
            if (this.activity.albumLoadingMore) // 专辑
            {
                this.activity.albumLoadingMore = false;
                this.activity.mergeLists(this.activity.albumData, this.activity.albumPage.mData);
                // Rebuilds the fragment from the full albumData, not just the newly loaded page.
                this.activity.albumFragment.setData(CommonAdapterHelper.buildRecomList(this.activity, this.activity.albumData,
                        6));
                break;
            }
            // 非分页加载时与错误消息一同交给结果处理
        case 301: // 错误消息
            // Reached on 300 only without a pending load-more, so only onAlbumResult runs.
            if (this.activity.albumLoadingMore) // 专辑
            {
                this.activity.albumLoadingMore = false;
                // Undoes one page step on a failed load-more.
                this.activity.adjustPage(this.activity.albumSearchData, -1);
            }
            this.activity.onAlbumResult(msg.what);
            break;
        }

    }
}

/*
 * Sends load results for the DJ detail screen to the fragment by message code. It updates album
 * and chapter lists, binds the header from the details response and clears the chaptersLoading
 * flag. The base dispatch runs first, then the code-specific work.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.ListUtils;

class DetailHandler extends Handler {
    final DjDetailFragment detailOwner;

    DetailHandler(DjDetailFragment detailOwner) {
        this.detailOwner = detailOwner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        switch (msg.what) {
            case 230:
                detailOwner.updateAlbumList();
                break;

            case 231:
                // The album list page may not have its view yet; the same code is posted again
                // every 100 ms until the view exists.
                if (detailOwner.albumAdapter.getView() != null) {
                    detailOwner.updateAlbumList();
                } else {
                    // 尚未就绪，稍后重试
                    sendEmptyMessageDelayed(msg.what, 100);
                }
                break;

            case 240:
                if (ListUtils.isNotEmpty(detailOwner.detailsPage.mData)) {
                    // The header uses the dj of the first details entry and is bound only when the
                    // response has entries.
                    detailOwner.djData = detailOwner.detailsPage.mData.get(0).dj;
                    detailOwner.bindHeader();
                }
                break;

            case 2630:
                detailOwner.updateChapterList();
                // The flag is cleared after the list update, so a load started from that update
                // still sees loading in progress.
                detailOwner.chaptersLoading = false;
                break;

            case 2631:
                // Cleared before the readiness check, so it is not set while the update is being
                // retried.
                detailOwner.chaptersLoading = false;
                // Same 100 ms retry as the album list, until the chapter page has a view.
                if (detailOwner.chapterAdapter.getView() != null) {
                    detailOwner.updateChapterList();
                } else {
                    // 尚未就绪，稍后重试
                    sendEmptyMessageDelayed(msg.what, 100);
                }
                break;

            case 2632:
                detailOwner.chaptersLoading = false;
                break;

            default:
                break;
        }
    }
}

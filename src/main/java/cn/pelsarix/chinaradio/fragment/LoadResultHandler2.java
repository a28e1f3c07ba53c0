/*
 * Handles album chapter load results: codes 200 and 202 rebuild the chapters and clear isLoading,
 * and 201 only clears the flag.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.os.Message;

class LoadResultHandler2 extends Handler {
    final AlbumDetailFragment owner;

    LoadResultHandler2(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback or handleMessage still acts before the
        // switch.
        super.dispatchMessage(msg);

        switch (msg.what) {
            // 数据加载完成
            case 200:
            case 202:
                owner.updateChapters();
                // Clearing the flag lets the next loadMore start a new request.
                owner.isLoading = false;
                break;

            case 201:
                owner.isLoading = false;
                break;

            default:
                break;
        }
    }
}

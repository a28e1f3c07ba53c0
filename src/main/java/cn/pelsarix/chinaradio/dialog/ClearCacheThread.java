/*
 * Runs on a worker thread to delete the saved share image and clear the external cache directory,
 * then reports completion to the dialog's handler with message 113.
 */
package cn.pelsarix.chinaradio.dialog;

import cn.soltetro.utils.CacheDirUtils;
import cn.soltetro.utils.FileUtils;

class ClearCacheThread extends Thread {
    final ShareImageHandler2 handler;

    ClearCacheThread(ShareImageHandler2 shareImageHandler2) {
        this.handler = shareImageHandler2;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(ShareDialog3.shareImagePath);
        CacheDirUtils.clearExternalCache(this.handler.dialog.getContext());
        if(this.handler.dialog.dismissHandler != null) {
            this.handler.dialog.dismissHandler.sendEmptyMessage(113);
        }
    }
}

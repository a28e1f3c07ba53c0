/*
 * Handler that drives ShareDialog3's image steps by message code. 110 starts decoding the saved
 * file, 111 shows the decoded bitmap and makes it the share image, and 112 reports failure, frees
 * the bitmaps and clears the cache in the background.
 */
package cn.pelsarix.chinaradio.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareImageHandler2 extends Handler {
    final ShareDialog3 dialog;

    ShareImageHandler2(ShareDialog3 shareDialog3) {
        this.dialog = shareDialog3;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 110: {
                if(this.dialog.imageView != null) {
                    // Decoding runs on its own thread and comes back here as 111; when there is no
                    // image view there is nothing to fill, so it is skipped.
                    DecodeImageThread decodeThread = new DecodeImageThread(this);
                    decodeThread.start();
                }

                break;
            }
            case 111: {
                if(this.dialog.progressBar != null) {
                    this.dialog.progressBar.setVisibility(8);
                }

                if(this.dialog.imageBitmap != null && this.dialog.imageView != null) {
                    this.dialog.imageView.setImageBitmap(this.dialog.imageBitmap);
                }

                if(this.dialog.sharedData != null && this.dialog.imageBitmap != null) {
                    this.dialog.sharedData.bmp = this.dialog.imageBitmap;
                }

                break;
            }
            case 112: {
                // The 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.dialog.getContext(), "图片打开失败，请重试", 1).show();
                this.dialog.recycleBitmaps();
                ClearCacheThread clearThread = new ClearCacheThread(this);
                clearThread.start();
                break;
            }
        }
    }
}

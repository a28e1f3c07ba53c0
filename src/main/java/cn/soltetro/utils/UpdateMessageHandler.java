package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Code 9 reports the finished download and finishes, 10 finishes, 11 passes progress in arg1, and 12 and 13 report an error before
 * finishing. Other codes are ignored. The callback is null-checked on every message.
 */
class UpdateMessageHandler extends Handler {
    final UpdateService base;
    UpdateMessageHandler(UpdateService base) {
        this.base = base;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                if (null != base.callback) {
                    base.callback.onDownloadComplete();
                    base.callback.onFinished();
                }
                break;

            case 10:
                if (null != base.callback) {
                    base.callback.onFinished();
                }
                break;

            case 11:
                if (null != base.callback) {
                    base.callback.onProgress(msg.arg1);
                }
                break;
            case 12:
            case 13:
                if (null != base.callback) {
                    base.callback.onError();
                    base.callback.onFinished();
                }
                break;
        }
    }
}

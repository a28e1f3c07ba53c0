/*
 * Runs the messages queued through HandlerBroadcaster and forwards only MSG_CLEAR and MSG_REFRESH,
 * as empty messages, to the registered handlers; it drops every other code.
 */
package cn.pelsarix.chinaradio.media;

import android.os.Handler;
import android.os.Message;

class DispatchHandler extends Handler {
    final HandlerBroadcaster owner;

    DispatchHandler(HandlerBroadcaster hb) {
        // The no-argument Handler binds to the looper of the constructing thread.
        super();
        owner = hb;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HandlerBroadcaster.MSG_CLEAR: {
                owner.dispatchEmptyMessage(HandlerBroadcaster.MSG_CLEAR);
                break;
            }
            case HandlerBroadcaster.MSG_REFRESH: {
                owner.dispatchEmptyMessage(HandlerBroadcaster.MSG_REFRESH);
                break;
            }
        }
    }
}

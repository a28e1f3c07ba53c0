/*
 * Starts a MarqueeTextView's scroll only once it has been measured: message 0 is re-posted every
 * 100 ms while either measured dimension is zero, then startScroll is called.
 */
package cn.soltetro.widget;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler
        extends Handler
{
    final MarqueeTextView view;

    MarqueeHandler(MarqueeTextView view)
    {
        this.view = view;
    }

    public void handleMessage(Message paramMessage)
    {
        if (paramMessage.what == 0) {
            if ((this.view.getMeasuredHeight() == 0) || (this.view.getMeasuredWidth() == 0)) {
                sendEmptyMessageDelayed(0, 100L);
                return;
            } else {
                this.view.startScroll();
            }
        }
        super.handleMessage(paramMessage);
    }
}

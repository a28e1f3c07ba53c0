/*
 * Fans messages out to a list of registered Handlers. postMessage and postEmptyMessage queue a
 * message on an internal DispatchHandler, and when that message runs it is forwarded as an empty
 * MSG_CLEAR or MSG_REFRESH to each handler in the list. getInstance lazily creates one shared
 * broadcaster. release drops its handlers and pending MSG_CLEAR messages, then discards it.
 */
package cn.pelsarix.chinaradio.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.util.ArrayList;
import java.util.List;

public class HandlerBroadcaster {
    public static final int MSG_CLEAR = 101001;
    public static final int MSG_REFRESH = 101002;
    /**
     * Each handler appears at most once, judged by equals.
     */
    private List<Handler> handlers = new ArrayList<Handler>();
    private static HandlerBroadcaster instance;
    private Context context = null;
    private Handler dispatchHandler;


    public HandlerBroadcaster() {
        dispatchHandler = new DispatchHandler(this);
        context = SolteTroApplication.mContext.getApplicationContext();
    }

    public static HandlerBroadcaster getInstance() {
        if (null == instance) {
            instance = new HandlerBroadcaster();
        }
        return instance;
    }

    //release a singleton object
    public static void release() {
        if (null != instance) {
            instance.clearHandlers();
        }
        instance = null;
    }

    /**
     * Pending MSG_CLEAR messages are removed before the list is emptied, because removeMessages
     * only reaches handlers that are still in the list.
     */
    public void clearHandlers() {
        //clear pending messages first
        removeMessages(MSG_CLEAR);
        //remove handlers in the list
        handlers.clear();
    }

    final void dispatchEmptyMessage(int what) {
        for (int i = 0; i < handlers.size(); ++i)
            handlers.get(i).sendEmptyMessage(what);
    }

    /**
     * Ignores null and handlers that are already registered.
     */
    public void addHandler(Handler h) {
        if (null == h)
            return;
        boolean bAdd = true;
        for (Handler hview : handlers) {
            if (h.equals(hview)) {
                bAdd = false;
                break;
            }
        }
        if (bAdd)
            handlers.add(h);
    }

    public void removeHandler(Handler h) {
        handlers.remove(h);
    }

    private void dispatchMessage(Message msg) {
        Message msgCopy;
        for (int i = 0; i < handlers.size(); ++i) {
            // Each handler gets its own copy, since one Message object can sit in only one queue
            // at a time.
            msgCopy = new Message();
            msgCopy.copyFrom(msg);
            handlers.get(i).sendMessage(msgCopy);
        }
    }

    public void postMessage(Message msg) {
        // Queues a copy, so the caller keeps ownership of the Message it passed in.
        Message msgCopy = new Message();
        msgCopy.copyFrom(msg);
        dispatchHandler.sendMessage(msgCopy);
    }

    private void removeMessages(int msgType) {
        for (int i = 0; i < handlers.size(); ++i) {
            handlers.get(i).removeMessages(msgType);
        }
        dispatchHandler.removeMessages(msgType);
    }

    public void postEmptyMessage(int msgType) {
        dispatchHandler.sendEmptyMessage(msgType);
    }
}

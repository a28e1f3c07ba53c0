/*
 * Stand-in for the Getui push SDK, written from this app's calls: no push service here, so the
 * feedback of each push message (task id, message id, action code) is kept in memory.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private final List<String> feedback = new ArrayList<String>();

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /**
     * The feedback sent so far, oldest first.
     */
    public synchronized List<String> getFeedback() {
        return new ArrayList<String>(feedback);
    }
}

/*
 * Stand-in for the Easemob chat SDK's callback (app side), written from this app's calls.
 */
package com.easemob;

public interface EMCallback {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

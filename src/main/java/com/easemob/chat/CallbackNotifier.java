/*
 * Runnable that calls onStart() on each non-null PictureCallback in the client's callbacks
 * collection, skipping null entries.
 */
package com.easemob.chat;

/**
 * 封装回调通知
 * 
 *
 */
class CallbackNotifier implements Runnable{

    final EMClient client;
    CallbackNotifier(EMClient client){
        this.client = client;
    }
    @Override
    public void run() {
        for(PictureCallback callback:client.callbacks){
            if(callback != null)
                callback.onStart();
        }
        
    }
}

/*
 * Callbacks for start, completion and connection, some taking a global id.
 */
package com.easemob.chat;

public interface PictureCallback
{
    public void onStart();
    public void onStart(String globalId);
    public void onComplete();
    public void onComplete(String globalId);
    public void onConnected();
}

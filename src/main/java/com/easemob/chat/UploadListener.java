/*
 * Adds no members; an upload listener is exactly a CloudCallback.
 */
package com.easemob.chat;

import com.easemob.cloud.CloudCallback;

public interface UploadListener extends CloudCallback {

}

/*
 * Parcelable creator that rebuilds a VideoMessageBody through its Parcel constructor and allocates
 * arrays of that type.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 视频消息creator，用于Parcel
 *
 */
class VideoMessageBodyCreator implements Parcelable.Creator<VideoMessageBody>{

    @Override
    public VideoMessageBody createFromParcel(Parcel in) {
        return new VideoMessageBody(in);
    }

    @Override
    public VideoMessageBody[] newArray(int size) {
        return new VideoMessageBody[size];
    }

}

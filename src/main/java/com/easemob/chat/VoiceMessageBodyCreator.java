/*
 * Parcelable creator that rebuilds a VoiceMessageBody through its Parcel constructor and allocates
 * arrays of that type.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 语音消息creator，用于Parcel
 * 
 */
class VoiceMessageBodyCreator implements Parcelable.Creator<VoiceMessageBody>{

    @Override
    public VoiceMessageBody createFromParcel(Parcel in) {
        return new VoiceMessageBody(in);
    }

    @Override
    public VoiceMessageBody[] newArray(int size) {
        return new VoiceMessageBody[size];
    }

}

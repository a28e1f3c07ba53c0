/*
 * Rebuilds a PlayEngineData from a Parcel field by field for Android's Parcelable mechanism.
 */
package cn.zalvaza.engine;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvaza.bean.RecordItemBean;

final class PlayEngineDataCreator implements Parcelable.Creator<PlayEngineData> {
	@Override
	public PlayEngineData createFromParcel(Parcel in) {
		PlayEngineData mbean = new PlayEngineData();
		mbean.url = in.readString();
		mbean.type = in.readInt();
		mbean.title = in.readString();
		mbean.subText = in.readString();
		mbean.id = in.readString();
		mbean.cover = in.readString();
		mbean.album = in.readString();
		mbean.source = in.readString();
		// Fields are read in a fixed order, so the writing side must write them in this same
		// order, with recordItem last as a Serializable.
		mbean.recordItem = (RecordItemBean) in.readSerializable();
		return mbean;
	}

	@Override
	public PlayEngineData[] newArray(int size) {
		return new PlayEngineData[size];
	}
}

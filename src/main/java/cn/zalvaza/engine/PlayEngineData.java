package cn.zalvaza.engine;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvaza.bean.RecordItemBean;

/**
 * 交给播放引擎的一条播放数据。type 是引擎的播放类型：1 点播文件（按进度定位），2 直播流，
 * 3 录音文件，4、5 同 1。protocol 到 rtmpApp 由 PlayEngineManager.parseUrl 从 url 解析填入。
 */
public class PlayEngineData implements Parcelable {
	public static final Parcelable.Creator<PlayEngineData> CREATOR = new PlayEngineDataCreator();

	public String url;
	public int type;
	public String title;
	public String subText;
	public String id;
	public String cover;
	public String album;
	public String source;
	public RecordItemBean recordItem;

	public String protocol;
	public String host;
	public String address;
	public String port;
	public String path;
	public String rtmpUrl;
	public String rtmpPlayPath;
	public String rtmpApp;

	public String channelName = "";
	public String recordPath = "";
	public String channelEnName = "";
	public String channelId = "";
	public String channelLogo = "";
	public String totalDuration = "";

	@Override
	public int describeContents() {
		return 0;
	}

	// 顺序与 PlayEngineDataCreator 的读取顺序一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(subText);
		dest.writeString(id);
		dest.writeString(cover);
		dest.writeString(album);
		dest.writeString(source);
		dest.writeSerializable(recordItem);
	}
}

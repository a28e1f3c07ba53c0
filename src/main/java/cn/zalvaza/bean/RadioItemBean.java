package cn.zalvaza.bean;

import cn.soltetro.protocol.RadioData;

import java.io.Serializable;

/**
 * 本地保存的一个电台（收藏、闹钟）。
 */
public class RadioItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ChannelId = "";
	public String ChannelName = "";
	public String ChannelUrl = "";
	public String ChannelLogo = "";

	public RadioData convert2RadioData() {
		RadioData radio = new RadioData();
		radio.type = 2;
		radio.id = ChannelId;
		radio.name = ChannelName;
		radio.url = ChannelUrl;
		radio.logo = ChannelLogo;
		return radio;
	}

	/** 收藏的电台 */
	public static RadioData convert2RadioData(CollectionBean bean) {
		RadioItemBean item = new RadioItemBean();
		item.ChannelId = bean.id;
		item.ChannelName = bean.name;
		item.ChannelUrl = bean.url;
		item.ChannelLogo = bean.logo;
		RadioData radio = item.convert2RadioData();
		radio.intro = bean.intro;
		return radio;
	}
}

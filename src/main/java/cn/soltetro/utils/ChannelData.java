/*
 * Holds four channel identifiers (system, publisher, channel and sub-channel) with built-in
 * defaults. When the application context exists, the constructor overwrites them from the app's
 * manifest metadata. ChannelManager compares a fresh instance against a stored copy through
 * equals(ChannelData).
 */
package cn.soltetro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.Serializable;

public class ChannelData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sysId="8095";
	private String pubId = "7001";
	private String channelId = "6010";
	private String channelSubId = "5001";
	
	public ChannelData() {
		super();
        Context context = SolteTroApplication.mContext;
        if(context != null)
        {
        	try {
        	    PackageManager pm =context.getPackageManager();
        	    ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        	    Bundle bundle = app.metaData;
        	    // The channel metadata is split on "_": for example, "6010_5001" gives channelId
        	    // "6010" and channelSubId "5001". Concatenating with "" turns the value into a
        	    // string whatever its stored type.
        	    String channel = "" + bundle.get("UMENG_CHANNEL");
        	    setChannelId(channel.split("_")[0]);
        	    setChannelSubId(channel.split("_")[1]);
        	    setSysId("" + bundle.get("SysId"));
        	    setPubId("" + bundle.get("PubId"));
        	} catch (PackageManager.NameNotFoundException e) {
        	    e.printStackTrace();
        	}
        }
	}
	/**
	 * Compares all four fields by value. Because the parameter type is ChannelData, this overload
	 * is chosen only when the argument's static type is ChannelData, not by code calling
	 * equals(Object).
	 */
	public boolean equals(ChannelData obj)
	{
		if(obj == null)
		{
			return false;
		}
		if(!sysId.equals(obj.getSysId()))
		{
			return false;
		}
		if(!pubId.equals(obj.getPubId()))
		{
			return false;
		}
		if(!channelId.equals(obj.getChannelId()))
		{
			return false;
		}
		if(!channelSubId.equals(obj.getChannelSubId()))
		{
			return false;
		}
		return true;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelSubId() {
		return channelSubId;
	}

	public String getPubId() {
		return pubId;
	}

	public String getSysId() {
		return sysId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelSubId(String channelSubId) {
		this.channelSubId = channelSubId;
	}

	public void setPubId(String pubId) {
		this.pubId = pubId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}


	  
}

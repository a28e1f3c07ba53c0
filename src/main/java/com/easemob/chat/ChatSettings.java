/*
 * Holds the chat client's options as plain fields with defaults, read and written through getters
 * and setters. Only the retry count and timeout setters check their input. The notifier and
 * callback handler fields are package-visible, so code in the same package can read them directly.
 */
package com.easemob.chat;

import android.net.Uri;

import java.util.List;

public class ChatSettings{

    public void setCallbackHandler(ChatCallbackHandler handler){
		
		this.callbackHandler = handler;
	}
	
	public void setNotifier(ChatNotifier notifier){
		
		this.notifier = notifier;
	}
	
    /**
     * A count of zero or less is ignored and the previous value stays, so setRetryCount(0) keeps
     * the default 20.
     */
    public void setRetryCount(int count){
        
        if(count > 0)
             this.retryCount = count;
    }
    
    /**
     * Any negative value resets to the default 3000, while zero is kept as given: setTimeout(-1)
     * stores 3000 and setTimeout(0) stores 0.
     */
    public void setTimeout(long timeout){
    	
    	this.timeout = (timeout < 0) ? 3000L : timeout;
    }  

	/**
	 * Neither field has a default, so both stay null until their setters run.
	 */
	ChatNotifier notifier;
    ChatCallbackHandler callbackHandler;

	protected boolean isHeartbeatEnabled() {
		return heartbeatEnabled;
	}

	public void setHeartbeatEnabled(boolean heartbeatEnabled) {
		this.heartbeatEnabled = heartbeatEnabled;
	}

	/**
	 * Off unless setHeartbeatEnabled(true) is called; unlike the other getters, its getter is
	 * protected.
	 */
	private boolean heartbeatEnabled = false;

	public boolean isAckEnabled() {
		
		return ackEnabled;
	}

	public void setAckEnabled(boolean ackEnabled) {
		
		this.ackEnabled = ackEnabled;
	}

	public boolean isAutoLogin() {
		
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		
		this.autoLogin = autoLogin;
	}

	public boolean isAutoReconnect() {
		
		return autoReconnect;
	}

	public void setAutoReconnect(boolean autoReconnect) {
		
		this.autoReconnect = autoReconnect;
	}

	public boolean isBannerEnabled() {
		
		return bannerEnabled;
	}

	public void setBannerEnabled(boolean bannerEnabled) {
		
		this.bannerEnabled = bannerEnabled;
	}

	public Uri getNotificationSound() {
		
		return notificationSound;
	}

	public void setNotificationSound(Uri notificationSound) {
		
		this.notificationSound = notificationSound;
	}

	public boolean isHistoryEnabled() {
		return historyEnabled;
	}

	public void setHistoryEnabled(boolean historyEnabled) {
		this.historyEnabled = historyEnabled;
	}

	public boolean isLightEnabled() {
		return lightEnabled;
	}

	public void setLightEnabled(boolean lightEnabled) {
		this.lightEnabled = lightEnabled;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public List<String> getBlacklist() {
	
		return blacklist;
	}

	/**
	 * Stores the caller's list object itself, so later changes to that list show through
	 * getWhitelist.
	 */
	public void setWhitelist(final List<String> whitelist) {
		
		this.whitelist = whitelist;
	}


	public void setBlacklist(final List<String> blacklist) {
		
		this.blacklist = blacklist;
	}

	public boolean isPopupEnabled() {
		
		return popupEnabled;
	}
	
	/**
	 * setPopupAllowed and setPopupEnabled write the same popupEnabled field, and isPopupAllowed
	 * and isPopupEnabled both read it, so the two name pairs are interchangeable.
	 */
	public void setPopupAllowed(boolean popupEnabled) {
		
		this.popupEnabled = popupEnabled;
	}

	public boolean isPopupAllowed() {
		
		return popupEnabled;
	}
	
	public void setPopupEnabled(boolean popupEnabled) {
		
		this.popupEnabled = popupEnabled;
	}
	
	
	public boolean isReadReceiptEnabled() {
	    
	    
	    return readReceiptEnabled;
	}
	

	public void setReadReceiptEnabled(boolean readReceiptEnabled) {
	    
	    
	    this.readReceiptEnabled = readReceiptEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}

    public void setRingEnabled(boolean ringEnabled) {
        this.ringEnabled = ringEnabled;
    }

	public int getRetryCount() {
		return retryCount;
	}

	public long getTimeout() {
		return timeout;
	}

	/**
	 * Delegates to setBlacklist, so the given list replaces any earlier blacklist rather than
	 * being merged into it.
	 */
	public void addBlacklist(final List<String> blackList) {

		setBlacklist(blackList);
	}

	/**
	 * Gives the same result as getBlacklist, which is null until a blacklist is set.
	 */
	public List<String> getBlacklistEntries() {

		return getBlacklist();
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

    public boolean isRingEnabled() {
        return ringEnabled;
    }

	public List<String> getWhitelist() {
		return whitelist;
	}

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    private boolean notificationEnabled = true;
    private boolean soundEnabled = false;
    private boolean vibrateEnabled = false;
    private boolean bannerEnabled = true;
    private boolean lightEnabled = true;
    private boolean popupEnabled = true;
    private boolean ringEnabled = true;
    /**
     * This default holds until setRetryCount receives a positive value.
     */
    private int  retryCount = 20;
	private boolean historyEnabled = true;
	private boolean autoLogin = false;
	private boolean autoReconnect = true;
	private boolean readReceiptEnabled = true;

	/**
	 * Both lists start null, so callers of the getters must handle null before any setter runs.
	 */
	private List<String> blacklist = null;
	private List<String> whitelist = null;

	private boolean ackEnabled = true;
	private boolean downloadEnabled = true;
    private boolean uploadEnabled = true;
    private long timeout = 3000L;

    private Uri notificationSound;
}

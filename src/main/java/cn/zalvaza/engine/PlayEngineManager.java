/*
 * Runs one playback session on its own thread against the shared MediaPlayerManager player and
 * reports state through a PlaybackEngine. The run loop starts playback and then blocks on waitLock
 * until stopPlayback wakes it; it blocks on playLock while paused until resumePlayback wakes it.
 * Player callbacks arrive through PreparedListener, which applies dispatchPlayState and starts
 * ProgressTicker, and through CompletionListener and SeekCompleteListener. The paused and stopped
 * flags are set by methods that run never calls itself, hence volatile. parseUrl is a standalone
 * helper that splits a stream URL into PlayEngineData connection fields.
 */
package cn.zalvaza.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.media.MediaPlayerManager;
import cn.pelsarix.chinaradio.media.RecordManager;
import cn.zalvaza.bean.HeartParam;

import com.kobais.common.Tool;

import java.util.Timer;

/** 播放引擎 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class PlayEngineManager extends Thread {

	private volatile boolean stopped = false; // 是否停止播放
	private volatile boolean paused = false; // 是否暂停
	private AbstractRecorder heartBeat = null;
	private boolean ended = false;
	// Pause length in milliseconds beyond which resumePlayback rebuilds a type-2 stream instead of
	// resuming it.
	private int timeoutMillis=10000;
	// Fraction of the media to start from; 1.0 or more counts as already finished in seekTo and
	// for type 3.
	public double downloadProgress;
	// Set by pausePlayback; while it is still 0, resumePlayback sees a huge gap and rebuilds a
	// type-2 stream.
	private long lastPauseTime=0;

	private Object waitLock;
	private Object playLock;

	PlaybackEngine playbackEngine;

	// Created on the constructing thread, so that thread needs a Looper, and ProgressTicker runs
	// there.
	Handler handler=new Handler();
	Runnable progressRunnable=new ProgressTicker(this);
	public static final int DEFAULT_PLAY_CODE=1007;

	@SuppressLint("DefaultLocale")
	public PlayEngineManager(PlaybackEngine playbackEngine,PlayEngineData playData,double downloadProgress) {
		this.playData=playData;
		// A null engine is replaced by a new one, so playbackEngine is never null afterwards.
		if (playbackEngine == null) {
			this.playbackEngine = new PlaybackEngine();
		} else {
			this.playbackEngine = playbackEngine;
		}
		this.downloadProgress=downloadProgress;
		waitLock = new Object();
		playLock = new Object();
	}

	public Timer timer = null;
	private PlayEngineData playData;

	//根据播放类型分发
	final void dispatchPlayState(){
		// Types 1, 4 and 5 keep a pause set before preparation finished and seek to
		// downloadProgress. Type 3 first checks for a finished or missing recording. Type 2 parses
		// the URL and resumes. Any other type reports an error and ends the session.
		switch (playData.type){
			case 1:
			case 4:
			case 5:
				if (paused)
					MediaPlayerManager.getInstance().pause();
				seekTo(downloadProgress);
				break;
			case 3:
				if(downloadProgress>=1.0d){
					pausePlayback();
					playbackEngine.SendPlayFinishState();
				}else{
					//没有缓存文件则直接发送播放完成
					if(!CommUtils.isFileExist(playbackEngine.m_record_FileFullPath)) {
						playbackEngine.SendPlayFinishState();
					}else{
						seekTo(downloadProgress);
					}
				}
				break;
			case 2:
				if(!TextUtils.isEmpty(playData.url)) {
					parseUrl(playbackEngine, playData, playData.url, "");//格式处理
					Tool.getLogger().log("hls data.url_t " + playData.url);
					MediaPlayerManager.getInstance().resume();//重新播放
				} else {
					playbackEngine.DemandSendMsgToUI(1000, 1, -10);
				}
				break;
			default:
				playbackEngine.DemandSendMsgToUI(1000, 1, -2);
				pausePlayback();
				stopPlayback();
		}
	}

	private void prepareMediaPlayer() {
		// Each call registers new listeners bound to this manager; preparation is asynchronous and
		// continues in PreparedListener.
		MediaPlayerManager.getInstance().play(playData.url,new PreparedListener(this),new CompletionListener(this),new SeekCompleteListener(this));
	}

	public void startRecording() {
		RecordManager.getInstance().startRecording();
	}

	public void stopPlayback() {
		// Setting stopped before waking both locks lets run leave either wait and exit through
		// onStopped on its next check.
		stopped = true;
		MediaPlayerManager.getInstance().stop();
		SerializationUtils.notifyAllOn(waitLock);
		SerializationUtils.notifyAllOn(playLock);
		if(handler!=null) {
			// Removing the ticker here ends the once-a-second progress messages.
			handler.removeCallbacks(progressRunnable);
		}
		playbackEngine.SendPlayState(6);
		playbackEngine.SendPlayState(8);
	}

	public void onStopped() {
		RecordManager.getInstance().stopRecording();
		playbackEngine.DemandSendMsgToUI(1000, 5, 7);
	}

	public int getPlayPosition(){
		// Returns the player's duration in seconds unless the engine's current time is nonzero and
		// differs from it; then that time is used. For example, duration 300 with getCurTime 0
		// gives 300, and with 120 gives 120. ProgressTicker sends this value as its second figure.
		int max=MediaPlayerManager.getInstance().getDurationSeconds();
		int cruTime=playbackEngine.getCurTime();
		if(cruTime!=0&&cruTime!=max){
			max=cruTime;
		}
		return max;
	}

	public boolean isPaused(){
		return paused;
	}

	public boolean isProxyRunning(){
		return RecordManager.getInstance().isRecording();
	}

	public boolean isStopped() {
		return stopped;
	}

	public void clearBuffer() {
		MediaPlayerManager.release();
	}

	//从url开始播放
	public void startPlay() {
		// Error state is reset before every start, including each pass of run.
		playbackEngine.errorType = 0;
		playbackEngine.aac_frameLen = 0;
		// With an empty URL no player is prepared, so run simply waits on waitLock until stopped.
		if(TextUtils.isEmpty(playData.url)) {
			playbackEngine.DemandSendMsgToUI(1000, 1, -10);
		}else{
			playbackEngine.DemandSendMsgToUI(1000, 1, 3);
			prepareMediaPlayer();
		}
	}

	/** main-loop */
	@Override
	public void run() {
		CommUtils.initWorkerThread();
		playbackEngine.m_durationTime = 0;
		playbackEngine.m_packetNums = 0;
		playbackEngine.isSeeked = false;
		while (true) {
			synchronized (playLock) {
				// The loop re-checks after every wake, so early wakeups fall back into waiting;
				// stopped ends the wait even while paused.
				while (paused && !stopped)
					SerializationUtils.waitOn(playLock); // 暂停
			}
			if (stopped) {// 停止
				onStopped();
				return;
			}
			// 1.播放媒体;
			try {
				startPlay();
				synchronized (waitLock) {
					// If a stop was already requested, the wait is skipped, since its wake-up may
					// already have been sent.
					if (!stopped)
						SerializationUtils.waitOn(waitLock); // 等待唤醒
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pausePlayback() {
		paused = true;
		playbackEngine.reconnectCount = 0;
		lastPauseTime=System.currentTimeMillis();
		playbackEngine.SendPlayState(8);
		MediaPlayerManager.getInstance().pause();
		// Pausing also stops any recording through onStopped.
		onStopped();
	}

	public void resumePlayback() {
		paused = false;
		playbackEngine.reconnectCount = 0;
		playbackEngine.SendPlayState(3);
		SerializationUtils.notifyAllOn(playLock); // 唤醒播放逻辑

		// For example, a type-2 stream paused for 15 s gives 15000 > 10000, so the player is
		// stopped and prepared again from the URL; a 5 s pause just resumes.
		if(playData.type==2&&(System.currentTimeMillis()-lastPauseTime)>timeoutMillis){
			playbackEngine.DemandSendMsgToUI(1000, 1, 6);
			playbackEngine.DemandSendMsgToUI(1000, 1, 16);
			MediaPlayerManager.getInstance().stop();
			prepareMediaPlayer();
		}else {
			MediaPlayerManager.getInstance().resume();
			playbackEngine.SendPlayState(4);// 确认开始播放
		}
	}

	private void setHeartParam(String protocol, String container, String audio_Content) {
		HeartParam heartPara = playbackEngine.heartPara;
		heartPara.protocol = protocol;
		heartPara.container = container;
		heartPara.audio_Content = audio_Content;
	}

	public void seekTo(double progress) {
		Tool.getLogger().log("PlayEngineManager seek到新的下载位置 "+progress);
		// A value of 1.0 or more counts as the end, so playback pauses and a finish is reported
		// instead of seeking; 0.25 seeks to a quarter of the media.
		if(progress>=1.0){
			pausePlayback();
			playbackEngine.SendPlayFinishState();
		}else {
			downloadProgress=progress;
			playbackEngine.DemandSendMsgToUI(1000, 1, 3);
			MediaPlayerManager.getInstance().seekToFraction(downloadProgress);
		}
	}

	/** 解析地址 */
	@SuppressLint("DefaultLocale")
	public static int parseUrl(PlaybackEngine host,PlayEngineData data,String url,String filePath){
		// Reset so that an earlier rtmp parse does not leave 1.5 behind.
		host.coefficient = 1;
		String m_url;
		String url_t = url;
		String iphead;
		// Returns 0 on success and -100 for a missing scheme, an empty remainder, an unsupported
		// protocol or an rtmp URL with no usable slash. Returns -200 for a port that fails to
		// parse.
		int icount = url_t.indexOf("://");
		if (icount <= 0) {
			host.DemandSendMsgToUI(1000, 1, -10);
			return -100;
		} else {
			data.protocol = url_t.substring(0, icount);
			url_t = url_t.substring(icount + 3, url_t.length());
			if (url_t.length() <= 0) {
				host.DemandSendMsgToUI(1000, 1, -10);
				return -100;
			}
			int m_port = 80;
			String m_urlAddr = "";
			String m_urlPath = "";
			boolean tag_port = false;
			icount = url_t.indexOf("/");
			if (icount >= 0) {
				iphead = url_t.substring(0, icount);
				m_url = iphead;
				m_urlPath = url_t.substring(icount + 1, url_t.length());
				int i2 = iphead.indexOf(":");
				if (i2 >= 0) {
					tag_port = true;
					try {
						m_port = CommUtils.parseInt(iphead.substring(i2 + 1, iphead.length()));
					} catch (Exception e) {
						host.DemandSendMsgToUI(1000, 1, -10);
						return -200;
					}
					m_url = iphead.substring(0, i2);
				}
				m_urlAddr = iphead;
			} else {
				// Without a slash, the whole remainder is host[:port] and the path stays empty.
				iphead = url_t;
				m_url = url_t;
				m_urlAddr = url_t;
				int i2 = iphead.indexOf(":");
				Tool.getLogger().log("PlayEngineManager icount "+i2);
				if (i2 >= 0) {
					tag_port = true;
					m_url = iphead.substring(0, i2);
					iphead = iphead.substring(i2 + 1, iphead.length());
					Tool.getLogger().log("PlayEngineManager urladderss1 "+iphead);
					icount = iphead.indexOf("/");
					if (icount >= 0) {
						try {
							m_port = CommUtils.parseInt(iphead.substring(0, icount));
						} catch (Exception e) {
							host.DemandSendMsgToUI(1000, 1, -10);
							return -200;
						}
						m_urlPath = iphead.substring(icount + 1, iphead.length());
					} else {
						try {
							m_port = CommUtils.parseInt(iphead);
							Tool.getLogger().log("PlayEngineManager port "+m_port);
						} catch (Exception e) {
							host.DemandSendMsgToUI(1000, 1, -10);
							return -200;
						}
					}
				}
			}
			// A non-empty filePath replaces the parsed host:port as data.host.
			if (TextUtils.isEmpty(filePath)) {
				data.host = m_urlAddr;
			} else {
				data.host = filePath;
			}
			// For localhost, address keeps whatever value it already had.
			if(!CommUtils.isEquals(m_url,"localhost")){
				data.address = m_url;
			}
			// The port is 80 when none is given.
			data.port = m_port + "";
			data.path = m_urlPath;
			Tool.getLogger().log("PlayEngineManager data.m_host "+data.host+ "data.m_port "+data.port+"data.m_path "+data.path+" m_address "+data.address);

			// 处理端口问题------端口为80时按协议换成默认端口
			if (data.protocol.toLowerCase().equals("mms")) {
				if (data.port.equals("80")) {
					data.port = "1755";
				}
			} else if (data.protocol.toLowerCase().equals("rtsp")) {
				if (data.port.equals("80")) {
					data.port = "554";
				}
			} else if (data.protocol.toLowerCase().equals("rtmp")) {// 增加rtmp支持
				// Only an rtmp URL without a port gets 1935. data.url is split at its last slash:
				// rtmpUrl keeps the slash, and rtmpPlayPath is what follows.
				host.coefficient = 1.5;
				if (tag_port == false)
					data.port = "1935";
				int post = data.url.lastIndexOf("/");
				if (post <= 0) {
					return -100;
				}
				data.rtmpUrl = data.url.substring(0, post + 1);
				data.rtmpPlayPath = data.url.substring(post + 1, data.url.length());

				// rtmpApp is the path up to and including its first slash, so path live/s gives
				// live/; a path with no slash is used whole.
				post = data.path.indexOf("/");
				if (post > 0) {
					data.rtmpApp = data.path.substring(0, post + 1);
				} else {
					data.rtmpApp = data.path;
				}
			} else if (data.protocol.toLowerCase().equals("http")) {

			} else {
				host.DemandSendMsgToUI(1000, 1, -10);
				return -100;
			}
			return 0;
		}
	}

}

package cn.zalvaza.engine;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import app.playback.ipc.IRemotePlayServiceCallback;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.PlayHeartbeatPage;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.utils.PlaybackEngine;
import cn.soltetro.utils.SerializationUtils;
import cn.soltetro.utils.uMengShow;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.RecordManager;
import cn.zalvaza.bean.Last_play;
import cn.zalvaza.bean.PlayHeartBeatBean;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.bean.This_play;

import com.kobais.common.Tool;

import java.util.Random;
import java.util.Timer;

/**
 * 播放服务：持有播放列表和 PlaybackEngine，把引擎的消息转给绑定的客户端（PlayerEngine）：
 * 1001 进度用 onProgress，1000/1002 状态用 onStatusChanged(what, "arg1,arg2")，另有 101 当前节目名、
 * 103 列表位置、104 定时停止剩余时间。一条播完按播放模式接着播下一条。
 */
public class PlayServer extends Service {

	final RemoteCallbackList<IRemotePlayServiceCallback> callbackList = new RemoteCallbackList<IRemotePlayServiceCallback>();
	static int retryCount = 0;
	uMengShow umengProvider;
	PlayHeartbeatPage umengConfig;
	int umengInterval = 60;
	int progressCounter = 0;
	BaseListData playListData;
	int playMode = 0;

	private final IBinder binder = new PlayServerCallbackStub(this);
	// 每个新引擎轮流用其中一个 Handler，换掉的引擎停止时发出的消息不再转给客户端
	private final Handler[] engineHandlers = { new ServerMessageHandler(this), new SecondaryMessageHandler(this) };
	private int currentSrc = 0;
	private final Handler messageHandler = new PlayServerMessageHandler(this);
	private final Handler taskHandler = new PlayServerTaskHandler(this);
	private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	private PlaybackEngine engine;
	private RadioProgramSchedulePage schedule;
	private long stopAtMillis = 0;
	private boolean pausedByFocus = false;
	private int position = 0;
	private int duration = 0;
	private Timer progressTimer;
	private This_play heartBeat;

	@Override
	public void onCreate() {
		super.onCreate();
		if (SolteTroApplication.mContext == null) {
			SolteTroApplication.mContext = getApplicationContext();
		}
		progressTimer = new Timer();
		progressTimer.schedule(new ProgressTimerTask(this), 10000, 10000);
		umengProvider = uMengShow.getInstance(this);
		umengConfig = new PlayHeartbeatPage(messageHandler, null);
		umengConfig.refresh(null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		stop();
		progressTimer.cancel();
		messageHandler.removeCallbacksAndMessages(null);
		taskHandler.removeCallbacksAndMessages(null);
		callbackList.kill();
		super.onDestroy();
	}

	// ---------------------------------------------------------------- 客户端的控制

	void play(BaseListData list) {
		savePosition();
		// 与跨进程时一样，服务端用自己的一份列表
		playListData = SerializationUtils.deepCopy(list);
		startItem();
	}

	void updateList(BaseListData list) {
		int index = playListData.playIndex;
		playListData = SerializationUtils.deepCopy(list);
		playListData.playIndex = index;
	}

	void pause() {
		if (engine != null) {
			savePosition();
			engine.Pause(true);
		}
	}

	void resume() {
		pausedByFocus = false;
		if (engine == null) {
			startItem();
		} else {
			requestFocus();
			engine.Pause(false);
		}
	}

	void stop() {
		if (engine != null) {
			savePosition();
			engine.Stop();
			engine = null;
			logHeartBeat(null, null);
		}
		taskHandler.removeMessages(342);
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
	}

	void seekTo(double percent) {
		if (engine != null) {
			engine.seek(percent);
		}
	}

	void setStopTimer(long seconds) {
		messageHandler.removeMessages(1);
		stopAtMillis = seconds > 0 ? SystemClock.elapsedRealtime() + seconds * 1000 : 0;
		if (seconds > 0) {
			scheduleTick(1000);
		}
	}

	void startRecord() {
		if (engine != null) {
			engine.StartToRecord();
		}
	}

	void stopRecord() {
		if (engine != null) {
			engine.StopToRecord();
		}
	}

	boolean isRecording() {
		return RecordManager.getInstance().isRecording();
	}

	// ---------------------------------------------------------------- 播放

	private void startItem() {
		GeneralBaseData item = playListData == null ? null : playListData.getCurPlayData();
		if (item == null) {
			return;
		}
		if (engine != null) {
			engine.Stop();
		}
		logHeartBeat(null, null);
		int type = PlayerEngine.typeOf(playListData);
		PlayEngineData data = new PlayEngineData();
		data.url = urlOf(item);
		data.type = type == 1 ? 2 : type == 4 ? 3 : type == 7 ? 4 : type == 5 ? 5 : 1;
		data.id = item.id;
		data.title = item.name;
		data.cover = item.logo;
		data.channelId = item.id;
		data.channelName = item.name;
		data.channelLogo = item.logo;
		data.recordPath = SolteTroApplication.gFileFolderAudioPack;
		if (item instanceof RecordItemBean) {
			data.recordItem = (RecordItemBean) item;
		}
		position = 0;
		duration = 0;
		currentSrc ^= 1;
		engine = new PlaybackEngine(data, engineHandlers[currentSrc], this);
		requestFocus();
		engine.Play(data.type == 2 ? 0 : new PlayPosLog().getPos(item));
		new Thread(new PlayNextTask(this, playListData)).start();
		loadSchedule(type);
		logHeartBeat(type == 1 ? PlayHeartDatabase.tableRadio : type == 2 ? PlayHeartDatabase.tableChapter
				: type == 4 ? PlayHeartDatabase.tableRecord : PlayHeartDatabase.tableAod, data);
	}

	/**
	 * 播放心跳：开始播放一条时记下 this_play；结束时（data 为 null）记下 last_play 与播放的时长，
	 * 由 PlayHeartDatabase 存起来上传。
	 */
	private void logHeartBeat(String recordType, PlayEngineData data) {
		PlayHeartBeatBean beat = new PlayHeartBeatBean();
		String now = String.valueOf(System.currentTimeMillis());
		if (data != null) {
			beat.this_play = new This_play();
			beat.this_play.record_type = recordType;
			beat.this_play.record_id = data.id;
			beat.this_play.play_url = data.url;
			beat.this_play.datetime = now;
			beat.this_play.session_id = now;
			heartBeat = beat.this_play;
		} else if (heartBeat != null) {
			beat.last_play = new Last_play();
			beat.last_play.record_type = heartBeat.record_type;
			beat.last_play.record_id = heartBeat.record_id;
			beat.last_play.play_url = heartBeat.play_url;
			beat.last_play.datetime = heartBeat.datetime;
			beat.last_play.session_id = heartBeat.session_id;
			beat.last_play.duration = String.valueOf((System.currentTimeMillis() - Long.parseLong(heartBeat.datetime)) / 1000);
			beat.last_play.valid_duration = String.valueOf(position);
			heartBeat = null;
		} else {
			return;
		}
		PlayHeartDatabase.getInstance(this).recordHeartBeat(beat);
	}

	/** 条目实际播放的地址：录音、下载的回播为本地文件，电台回播为回播地址 */
	static String urlOf(GeneralBaseData item) {
		if (item instanceof RecordItemBean) {
			return ((RecordItemBean) item).getPath();
		}
		if (item instanceof ProgramData && !TextUtils.isEmpty(((ProgramData) item).playback_url)) {
			return ((ProgramData) item).playback_url;
		}
		return item.url;
	}

	private void requestFocus() {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	/** 记下当前条目播到的位置，下次从这里接着播 */
	private void savePosition() {
		GeneralBaseData item = playListData == null ? null : playListData.getCurPlayData();
		if (engine != null && item != null && duration > 0) {
			PlayPosLog log = new PlayPosLog();
			log.setPos(item, (double) position / duration);
			log.setPosTime(item, position);
		}
	}

	/** 一条播完：按播放模式选下一条，告诉客户端新的位置（103） */
	private void playNext() {
		GeneralBaseData item = playListData.getCurPlayData();
		if (item != null) {
			new PlayPosLog().setPos(item, 0);
		}
		int size = playListData.mList.size();
		int next = playListData.playIndex + 1;
		if (playMode == 1) {
			next = playListData.playIndex;
		} else if (playMode == 3) {
			next = new Random().nextInt(size);
		} else if (next >= size) {
			// 顺序播放到了最后一条：停在这里，状态为播放完成
			if (playMode != 2) {
				return;
			}
			next = 0;
		}
		playListData.playIndex = next;
		sendToClient(103, String.valueOf(next));
		startItem();
	}

	/** 直播和回播的电台加载当天节目单，用来更新当前节目名 */
	private void loadSchedule(int type) {
		taskHandler.removeMessages(342);
		RadioData radio = type == 1 ? (RadioData) playListData.getCurPlayData()
				: type == 5 ? ((RadioDetailsPageData) playListData).radio : null;
		if (radio == null) {
			schedule = null;
			return;
		}
		schedule = new RadioProgramSchedulePage(radio.id, 0, taskHandler);
		schedule.refresh(radio.id);
	}

	/** 节目单到了（340）或每分钟（342）：把当前节目名发给客户端 */
	void runTask() {
		if (schedule == null) {
			return;
		}
		ProgramData program = schedule.getCurProgram();
		if (program != null) {
			sendToClient(101, program.name);
		}
		taskHandler.removeMessages(342);
		taskHandler.sendEmptyMessageDelayed(342, 60 * 1000);
	}

	// ---------------------------------------------------------------- 引擎的消息

	static void handleServerMessage(PlayServer s, Message msg, int src) {
		if (src != s.currentSrc) {
			return;
		}
		switch (msg.what) {
		case PlaybackEngine.MSG_WHAT_PLAY_DEMAND_TIME:
			s.position = msg.arg1;
			s.duration = msg.arg2;
			s.sendProgress(msg.arg1, msg.arg2);
			break;
		case PlaybackEngine.MSG_WHAT_PLAY_DEMAND:
		case PlaybackEngine.MSG_WHAT_PLAY_INFO:
			s.sendToClient(msg.what, msg.arg1 + "," + msg.arg2);
			if (msg.what == PlaybackEngine.MSG_WHAT_PLAY_DEMAND && msg.arg1 == PlaybackEngine.MSG_ARG1_PLAY_STATE
					&& msg.arg2 == PlaybackEngine.MSG_ARG2_RECORD_FILE_FINISH) {
				s.playNext();
			}
			break;
		}
	}

	static void onAudioFocusLoss(PlayServer s) {
		if (s.engine != null && !s.pausedByFocus) {
			s.pausedByFocus = true;
			s.pause();
		}
	}

	static void onAudioFocusGain(PlayServer s) {
		if (s.pausedByFocus) {
			s.resume();
		}
	}

	// ---------------------------------------------------------------- 定时停止、统计

	/** 定时停止还剩的秒数 */
	long getPlayTime() {
		return stopAtMillis == 0 ? 0 : Math.max(0, (stopAtMillis - SystemClock.elapsedRealtime() + 999) / 1000);
	}

	void scheduleTick(long delayMillis) {
		messageHandler.sendEmptyMessageDelayed(1, delayMillis);
	}

	void scheduleUmengUpload() {
		messageHandler.sendEmptyMessageDelayed(530, umengInterval * 1000L);
	}

	// ---------------------------------------------------------------- 回调客户端

	void sendToClient(int status, String info) {
		int n = callbackList.beginBroadcast();
		for (int i = 0; i < n; i++) {
			try {
				callbackList.getBroadcastItem(i).onStatusChanged(status, info);
			} catch (RemoteException e) {
				Tool.logger().log(e);
			}
		}
		callbackList.finishBroadcast();
	}

	private void sendProgress(int cur, int total) {
		int n = callbackList.beginBroadcast();
		for (int i = 0; i < n; i++) {
			try {
				callbackList.getBroadcastItem(i).onProgress(cur, total, 0);
			} catch (RemoteException e) {
				Tool.logger().log(e);
			}
		}
		callbackList.finishBroadcast();
	}
}

package cn.zalvaza.engine;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.media.session.PlaybackStateCompat;

import app.playback.ipc.IRemotePlayService;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AlbumDetailsPage;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.protocol.UploadAlbumData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.RecordItemBean;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 播放引擎的客户端：界面通过它播放、暂停、读取当前播放的列表和状态。播放在 PlayServer 里进行，
 * 第一次播放时通过 PlayServerConnection 绑定它（同一进程），状态经 PlayerCallbackStub 回到这里，
 * 再转发给注册的 Handler（1000 状态、1001 进度、1200 节目单、1201 当前条目、104/105 定时）
 * 和 DataChangeListener。
 *
 * 播放类型 getPlayType：1 直播，2 专辑，3 点播，4 录音，5 电台回播，7 音乐。
 * 播放状态 getPlayStatus：PlaybackEngine 的 MSG_ARG2_PLAY_STATE_* 值（4 播放中，8 暂停，6 停止……）。
 */
public class PlayerEngine {

	public interface DataChangeListener {
		/** 播放的列表或当前条目变了 */
		void onDataChanged();

		/** 播放状态变了 */
		void onStatusChanged();
	}

	public interface PlaybackListener {
		void onPlaybackStateChanged(PlaybackStateCompat state);
	}

	private static PlayerEngine instance;

	IRemotePlayService service;
	final PlayerCallbackStub callback = new PlayerCallbackStub(this);
	final Handler flowHandler = new FlowChangeHandler(this);
	final FlowManager flowManager = new FlowManager();
	boolean limitNotified = false;
	boolean pauseNotified = false;
	/** 正在加载的直播、回播电台的当天节目单，加载完成后由 applyState 换上 */
	RadioProgramSchedulePage liveState;
	RadioProgramSchedulePage aodState;
	String title = "";
	String notificationInfo = "";
	BaseListData playList;
	/** 0 顺序播放，1 单曲循环，2 列表循环，3 随机 */
	int playMode = 0;
	Handler usersListener;
	public boolean errorToastShown = false;

	private final PlayServerConnection connection = new PlayServerConnection(this);
	private boolean bound = false;
	private boolean pendingPlay = false;
	private boolean stopped = true;
	private int playStatus = 6;
	private int position = 0;
	private int duration = 0;
	private long lastRxBytes = -1;
	private long pendingStopSeconds = -1;
	private Timer usersTimer;
	private final RadioProgramSchedulePage[] schedules = new RadioProgramSchedulePage[2];
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();
	private final ArrayList<DataChangeListener> listeners = new ArrayList<DataChangeListener>();
	private final ArrayList<PlaybackListener> playbackListeners = new ArrayList<PlaybackListener>();

	public static synchronized PlayerEngine getInstance() {
		if (instance == null) {
			instance = new PlayerEngine();
		}
		return instance;
	}

	private PlayerEngine() {
		flowManager.setHandler(flowHandler);
	}

	/** 第一次要播放时才绑定 PlayServer */
	private void bind() {
		Context ctx = SolteTroApplication.mContext;
		if (!bound && ctx != null) {
			bound = ctx.bindService(new Intent(ctx, PlayServer.class), connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** 同一进程里绑定到的就是 PlayServer 自己的 Binder */
	private PlayServer server() {
		return service instanceof PlayServerCallbackStub ? ((PlayServerCallbackStub) service).server : null;
	}

	/** PlayServerConnection 连上后调用：执行连上之前要求的播放 */
	void handleConnect() {
		if (pendingStopSeconds >= 0) {
			setStopTimer(pendingStopSeconds);
		}
		if (pendingPlay) {
			pendingPlay = false;
			startServerPlay();
		}
	}

	/** 服务没了：播放已停；服务重新起来后系统会再连上 */
	void handleDisconnect() {
		stopped = true;
		playStatus = 6;
		sendState(1, 6);
	}

	// ---------------------------------------------------------------- 控制

	/**
	 * list 为 null 时在当前列表里播放第 index 条；index 为 -1 时重新播放当前条目。
	 */
	public void play(BaseListData list, int index, Context ctx) {
		if (list != null) {
			playList = list;
		}
		if (playList == null) {
			return;
		}
		if (index >= 0 && index < playList.mList.size()) {
			playList.playIndex = index;
		}
		stopped = false;
		title = "";
		errorToastShown = false;
		loadSchedules();
		notifyDataChanged();
		Message msg = new Message();
		msg.what = 1201;
		sendMsgToUI(msg);
		if (usersTimer == null) {
			usersTimer = new Timer();
			usersTimer.schedule(new VehicleUsersRefreshTask(this), 0, 30 * 60 * 1000L);
		}
		startServerPlay();
	}

	private void startServerPlay() {
		PlayServer s = server();
		if (s == null) {
			pendingPlay = true;
			bind();
			return;
		}
		s.play(playList);
	}

	public void pause() {
		PlayServer s = server();
		if (s != null) {
			s.pause();
		}
	}

	public void resume() {
		PlayServer s = server();
		if (s != null && playList != null) {
			stopped = false;
			s.resume();
		}
	}

	/** 停止播放，记下当前位置 */
	public void stopPlay() {
		pendingPlay = false;
		stopped = true;
		PlayServer s = server();
		if (s != null) {
			s.stop();
		}
		notifyStatusChanged();
	}

	/** percent 为 0 到 1 的进度 */
	public void seekTo(double percent) {
		PlayServer s = server();
		if (s != null) {
			s.seekTo(percent);
		}
	}

	public void playNext(Context ctx) {
		GeneralBaseData next = getNextData();
		if (next != null) {
			play(null, playList.mList.indexOf(next), ctx);
		}
	}

	public void playPrevious(Context ctx) {
		GeneralBaseData prev = getPrevData();
		if (prev != null) {
			play(null, playList.mList.indexOf(prev), ctx);
		}
	}

	public void switchPlayMode() {
		playMode = playMode >= 3 ? 0 : playMode + 1;
		PlayServer s = server();
		if (s != null) {
			s.playMode = playMode;
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	/** 定时停止：seconds 秒后停止播放，0 取消 */
	public void setStopTimer(long seconds) {
		PlayServer s = server();
		if (s == null) {
			pendingStopSeconds = seconds;
			bind();
			return;
		}
		pendingStopSeconds = -1;
		s.setStopTimer(seconds);
	}

	public void startRecord() {
		PlayServer s = server();
		if (s != null) {
			s.startRecord();
		}
	}

	public void stopRecord() {
		PlayServer s = server();
		if (s != null) {
			s.stopRecord();
		}
	}

	public boolean isRecording() {
		PlayServer s = server();
		return s != null && s.isRecording();
	}

	/** 流量超过上限：停止播放并通知界面（200） */
	public void notifyFlowChange() {
		if (!limitNotified) {
			limitNotified = true;
			flowHandler.sendEmptyMessage(FlowManager.MSG_LIMIT);
		}
	}

	/** 视频开始播放时停下音频 */
	public void onVideoViewInit() {
		if (isPlaying()) {
			pause();
		}
	}

	/** 应用的任务被从最近任务里移除 */
	public void onTaskRemoved() {
		stopPlay();
	}

	public String getFileFolder() {
		return SolteTroApplication.gFileFolder;
	}

	// ---------------------------------------------------------------- 状态

	public int getPlayType() {
		return typeOf(playList);
	}

	static int typeOf(BaseListData list) {
		if (list == null) {
			return 0;
		}
		if (list instanceof RadioDetailsPageData) {
			return 5;
		}
		if (list instanceof RecordListData) {
			return 4;
		}
		if (list instanceof SingleMusicListData) {
			return 7;
		}
		GeneralBaseData d = list.getCurPlayData();
		if (d instanceof RadioData) {
			return 1;
		} else if (d instanceof ChaptersData) {
			return 2;
		} else if (d instanceof AodData) {
			return 3;
		} else if (d instanceof RecordItemBean) {
			return 4;
		} else if (d instanceof ProgramData) {
			return 5;
		}
		return 0;
	}

	public int getPlayStatus() {
		return playStatus;
	}

	/** 播放状态在播放进度条上对应的段：0 空闲，1 加载中，2 播放中，3 暂停，-1 出错 */
	public static int getStateDescription(int state) {
		switch (state) {
		case 1:
		case 2:
		case 3:
		case 10:
		case 14:
		case 16:
			return 1;
		case 4:
		case 13:
		case 15:
			return 2;
		case 8:
			return 3;
		default:
			return state < 0 ? -1 : 0;
		}
	}

	public boolean isPlaying() {
		return !stopped && (playStatus == 4 || playStatus == 13 || playStatus == 15);
	}

	public boolean isCurrentPlaying(GeneralBaseData data) {
		GeneralBaseData cur = getCurPlayData();
		return data != null && cur != null && cur.id.equals(data.id) && isPlaying();
	}

	public boolean isPaused() {
		return !stopped && playStatus == 8;
	}

	public boolean isStopped() {
		return stopped || playStatus == 6 || playStatus == -9;
	}

	public boolean isLoading() {
		return !stopped && (isPreparing() || isBuffering());
	}

	public boolean isPreparing() {
		return !stopped && (playStatus == 1 || playStatus == 2 || playStatus == 16);
	}

	public boolean isBuffering() {
		return !stopped && (playStatus == 3 || playStatus == 14);
	}

	/** 录音列表里播放的是下载的回播文件 */
	public boolean isBackPlayFile() {
		GeneralBaseData d = getCurPlayData();
		return d instanceof RecordItemBean && ((RecordItemBean) d).playbackPath.length() > 0;
	}

	/** 总时长（秒） */
	public int getDuration() {
		return duration;
	}

	/** 当前播放位置（秒） */
	public int getPosition() {
		return position;
	}

	// ---------------------------------------------------------------- 数据

	public BaseData getCurPlayData() {
		return playList == null ? null : (BaseData) playList.getCurPlayData();
	}

	public BaseListData getPlayListData() {
		return playList;
	}

	public GeneralBaseData getNextData() {
		if (playList == null || playList.mList.isEmpty()) {
			return null;
		}
		int next = playList.playIndex + 1;
		if (next >= playList.mList.size()) {
			if (playMode != 2) {
				return null;
			}
			next = 0;
		}
		return playList.mList.get(next);
	}

	public GeneralBaseData getPrevData() {
		if (playList == null || playList.mList.isEmpty()) {
			return null;
		}
		int prev = playList.playIndex - 1;
		if (prev < 0) {
			if (playMode != 2) {
				return null;
			}
			prev = playList.mList.size() - 1;
		}
		return playList.mList.get(prev);
	}

	public String getCurrentTitle() {
		if (title.length() > 0) {
			return title;
		}
		GeneralBaseData d = getCurPlayData();
		return d == null ? "" : d.name;
	}

	/** 当前播放的地址；录音和下载的回播是本地文件路径 */
	public String getCurrentUrl() {
		GeneralBaseData d = getCurPlayData();
		if (d == null) {
			return "";
		}
		return PlayServer.urlOf(d);
	}

	/** 0 当天，1 次日的节目单（直播或回播的电台）；没有加载过时为 null */
	public RadioProgramSchedulePage getSchedulePage(int day) {
		return day >= 0 && day < schedules.length ? schedules[day] : null;
	}

	private void loadSchedules() {
		int type = getPlayType();
		RadioData radio = null;
		if (type == 1) {
			radio = (RadioData) getCurPlayData();
		} else if (type == 5) {
			radio = ((RadioDetailsPageData) playList).radio;
		}
		if (radio == null || (schedules[0] != null && schedules[0].getRadioData() != null
				&& radio.id.equals(schedules[0].getRadioData().id))) {
			return;
		}
		RadioProgramSchedulePage today = new RadioProgramSchedulePage(radio.id, 0,
				type == 1 ? new LiveStateHandler(this) : new AodStateHandler(this));
		if (type == 1) {
			liveState = today;
		} else {
			aodState = today;
		}
		if (schedules[0] == null) {
			schedules[0] = today;
		}
		today.refresh(radio.id);
		schedules[1] = new RadioProgramSchedulePage(radio.id, 1, new ProgressHandler(this));
		schedules[1].refresh(radio.id);
	}

	/** 加载好的当天节目单换为当前节目单 */
	void applyState(RadioProgramSchedulePage page) {
		if (page != null) {
			schedules[0] = page;
		}
	}

	/** 顺序播放到专辑已加载的最后一章时，加载下一页章节接到列表后面 */
	void loadNextList() {
		if (!(playList instanceof AlbumChaptersListData)) {
			return;
		}
		final AlbumChaptersListData list = (AlbumChaptersListData) playList;
		if (list.moreData == null) {
			return;
		}
		UploadAlbumData up = new UploadAlbumData();
		up.amd = list.album.id;
		up.pno = list.moreData.next_page;
		list.moreData = null;
		NextListHandler handler = new NextListHandler(this, list);
		handler.page = new AlbumDetailsPage(null, up, handler, null, false);
		handler.page.refresh(up);
	}

	/** 下一页章节到了：接到列表后面，服务端的列表一起更新 */
	void appendList(AlbumChaptersListData list, AlbumChaptersListData page) {
		list.mList.addAll(page.mList);
		list.moreData = page.moreData;
		PlayServer s = server();
		if (list == playList && s != null) {
			s.updateList(list);
		}
		notifyDataChanged();
	}

	// ---------------------------------------------------------------- 监听

	/** sendState 为 true 时立即把当前状态发给这个 Handler */
	public void addHandler(Handler handler, boolean sendState) {
		synchronized (handlers) {
			if (handler != null && !handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
		if (handler != null && sendState) {
			handler.sendMessage(Message.obtain(handler, 1000, 1, playStatus));
		}
	}

	public void removeHandler(Handler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public void addDataChangeListener(DataChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeDataChangeListener(DataChangeListener listener) {
		listeners.remove(listener);
	}

	public void addPlaybackListener(PlaybackListener listener) {
		if (!playbackListeners.contains(listener)) {
			playbackListeners.add(listener);
		}
	}

	public void removePlaybackListener(PlaybackListener listener) {
		playbackListeners.remove(listener);
	}

	/** 把消息复制给每个注册的 Handler */
	void sendMsgToUI(Message msg) {
		Handler[] copy;
		synchronized (handlers) {
			copy = handlers.toArray(new Handler[0]);
		}
		for (Handler h : copy) {
			Message m = Message.obtain(h, msg.what, msg.arg1, msg.arg2, msg.obj);
			m.setData(msg.peekData());
			h.sendMessage(m);
		}
	}

	private void sendState(int arg1, int arg2) {
		Message msg = new Message();
		msg.what = 1000;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		sendMsgToUI(msg);
	}

	private void notifyDataChanged() {
		for (DataChangeListener l : new ArrayList<DataChangeListener>(listeners)) {
			l.onDataChanged();
		}
	}

	private void notifyStatusChanged() {
		for (DataChangeListener l : new ArrayList<DataChangeListener>(listeners)) {
			l.onStatusChanged();
		}
		int state = isStopped() ? PlaybackStateCompat.STATE_STOPPED
				: isPaused() ? PlaybackStateCompat.STATE_PAUSED
				: isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_BUFFERING;
		PlaybackStateCompat ps = new PlaybackStateCompat.Builder()
				.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
						| PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
				.setState(state, position * 1000L, 1.0f).build();
		for (PlaybackListener l : new ArrayList<PlaybackListener>(playbackListeners)) {
			l.onPlaybackStateChanged(ps);
		}
	}

	// ---------------------------------------------------------------- 服务端的回调（PlayerCallbackStub）

	/** 引擎的 1000 / 1002 消息 */
	void updateState(int what, int arg1, int arg2) {
		if (what == 1000 && arg1 == 1) {
			playStatus = arg2;
			if (arg2 == -9) {
				position = duration;
			}
			notifyStatusChanged();
		}
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		sendMsgToUI(msg);
	}

	/** 每秒的进度（秒），顺带统计播放用掉的流量 */
	void updateProgress(int currentPosition, int duration, int buffer) {
		this.position = currentPosition;
		this.duration = duration;
		long rx = TrafficStats.getUidRxBytes(Process.myUid());
		if (lastRxBytes >= 0 && rx > lastRxBytes) {
			flowManager.addFlow(SolteTroApplication.mContext, rx - lastRxBytes);
		}
		lastRxBytes = rx;
		Message msg = new Message();
		msg.what = 1001;
		msg.arg1 = currentPosition;
		msg.arg2 = duration;
		sendMsgToUI(msg);
	}

	void handlePlayError() {
		stopPlay();
	}

	void handleTitleChanged() {
		Message msg = new Message();
		msg.what = 1200;
		sendMsgToUI(msg);
	}

	void handlePositionChanged() {
		position = 0;
		loadSchedules();
		notifyDataChanged();
	}
}

/*
 * Singleton holding the user's subscribed records in a list mirrored to subscribe.dat in the
 * history-play folder. The constructor loads that file, creates the work handler and obtains the
 * CollectionManager instance. Worker threads for loading, saving, syncing, and removing chapters
 * and aod records receive the manager and act directly on its public subscribedItems and
 * subscribeFilePath. Registered listeners are called through notifyListeners. refreshWithHandler
 * keeps the caller's handler and drives an UpDataMessagePage refresh that reports to workHandler.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.soltetro.protocol.RefreshData;
import cn.soltetro.protocol.UpDataMessagePage;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * 订阅管理器，负责管理用户订阅的内容 使用单例模式，通过回调的形式实现数据刷新通知
 */
public class SubscribeManager {
	public static final int STATE_CANCELLED = 4;
	public static final int STATE_FAILED = 3;
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_TIMEOUT = 5;

	public static final int MAX_SIZE = 100;

	private static SubscribeManager instance = null;
	/**
	 * Created lazily by addListener; it stays null until then, which notifyListeners and
	 * removeListener both check for.
	 */
	private ArrayList<ChangeListener> listeners;
	public String subscribeFilePath = null;
	public String historyFolderPath = SolteTroApplication.gFileFolderHistoryPlay
			+ File.separator;
	/**
	 * Replaced by the loaded list in the constructor and shared with the worker threads, which
	 * modify it directly.
	 */
	public ArrayList<RefreshData> subscribedItems = new ArrayList<RefreshData>();
	public UpDataMessagePage pageRefresher;
	public Handler uiHandler;
	public Handler workHandler;

	/**
	 * When called off the main thread, a Looper is prepared if this thread has none. The work
	 * handler runs on the main looper, as this thread's looper may never loop.
	 */
	private SubscribeManager() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				if (Looper.myLooper() == null)
					Looper.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		workHandler = new UpdateMessageHandler2(this);
		// The returned instance is discarded; only its creation happens here.
		CollectionManager.getInstance();
		subscribeFilePath = SolteTroApplication.gFileFolderHistoryPlay
				+ File.separator + "subscribe.dat";
		Object obj = SerializationUtils.readFile(subscribeFilePath);
		if (obj != null) {
			subscribedItems = (ArrayList<RefreshData>) obj;
		} else {
			subscribedItems = new ArrayList<RefreshData>();
		}
	}

	/**
	 * 获取SubscribeManager的单例实例
	 * 
	 * @return SubscribeManager实例
	 */
	public static synchronized SubscribeManager getInstance() {
		if (instance == null)
			instance = new SubscribeManager();
		return instance;
	}

	/**
	 * 释放SubscribeManager实例及相关资源
	 */
	public static void releaseInstance() {
		if (SubscribeManager.instance != null) {
			if (SubscribeManager.instance.listeners != null)
				SubscribeManager.instance.listeners.clear();
			SubscribeManager.instance = null;
		}
	}

	public void addListener(ChangeListener l) {
		if (listeners == null)
			listeners = new ArrayList<ChangeListener>();
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	/**
	 * Listeners are called in registration order on the calling thread. They must not add or
	 * remove listeners inside onChanged, because that would change the list while it is being
	 * iterated.
	 */
	protected void notifyListeners() {
		if (listeners != null && listeners.size() > 0) {
			for (ChangeListener l : listeners) {
				if (l != null)
					l.onChanged();
			}
		}
	}

	/**
	 * 启动后台同步线程
	 */
	protected void startBackgroundSync() {
		new BackgroundSyncThread(this).start();
	}

	/**
	 * 将本地订阅列表刷新/更新
	 */
	public void refreshWithHandler(Handler handler) {
		// Each call replaces uiHandler, so only the latest handler is kept. The page refresher is
		// built once with workHandler and then reused.
		uiHandler = handler;
		if (pageRefresher == null)
			pageRefresher = new UpDataMessagePage(workHandler, null);
		pageRefresher.refresh("");
	}

	public void removeListener(ChangeListener l) {
		if (listeners != null) {
			listeners.remove(l);
		}
	}

	public static void setInstance(SubscribeManager instance) {
		SubscribeManager.instance = instance;
	}

	public void init(Context context) {

	}

	/**
	 * 清空订阅列表并保存
	 */
	public void clearSubscribes() {
		// An empty list is written rather than deleting the file, so the next load gets an empty
		// list.
		if (subscribedItems != null) {
			subscribedItems.clear();
			SerializationUtils.writeFile(subscribedItems, subscribeFilePath);
		}
	}

	public void syncHistoryFor(String recordUID) {
		new RemoveAodTask(this, recordUID).start();
	}

	public void startAsyncLoad(Handler handler) {
		new LoadSubscribeThread(this).start();
	}

	public void startAsyncSave(Handler handler) {
		new SaveSubscribeThread(this).start();
	}

	public void startContextSync(Handler handler, Context context) {
		new StartSyncThread(this).start();
	}


	/**
	 * 统计指定专辑下的音频数量 遍历订阅列表，找出所有record_type为"aod"且parent_id与recordUID匹配的项目
	 * 
	 * @param recordUID
	 *            专辑ID
	 * @return 音频数量
	 */
	public int countAodByParent(String recordUID) {
		int counts = 0;
		if (subscribedItems != null) {
			for (int i = 0; i < subscribedItems.size(); i++) {
				String parent_id = subscribedItems.get(i).parent_id;
				String record_type = subscribedItems.get(i).record_type;
				if (parent_id.equals(recordUID)
						&& record_type.equals("aod")) {
					counts++;
				}
			}
		}
		return counts;
	}

	/**
	 * 移除指定专辑的全部章节
	 * 
	 * @param recordUID
	 *            专辑ID
	 */
	public void removeChaptersFor(String recordUID) {
		// Removal runs on another thread, so a countChaptersByParent call made straight afterwards
		// may still count the chapters.
		new ChapterRemoveThread(this, recordUID).start();
	}

	/**
	 * 统计指定专辑下的章节数量 遍历订阅列表，找出所有record_type为"chapter"且parent_id与recordUID匹配的项目
	 * 
	 * @param recordUID
	 *            专辑ID
	 * @return 章节数量
	 */
	public int countChaptersByParent(String recordUID) {
		int counts = 0;
		if (subscribedItems != null) {
			for (int i = 0; i < subscribedItems.size(); i++) {
				String parent_id = subscribedItems.get(i).parent_id;
				String record_type = subscribedItems.get(i).record_type;
				if (parent_id.equals(recordUID)
						&& record_type.equals("chapter")) {
					counts++;
				}
			}
		}
		return counts;
	}

	/**
	 * 数据变化监听器接口 当订阅数据发生变化时，通过此接口通知相关监听者
	 */
	public interface ChangeListener {
		/**
		 * 当数据发生变化时调用此方法
		 */
		public void onChanged();
	}
}

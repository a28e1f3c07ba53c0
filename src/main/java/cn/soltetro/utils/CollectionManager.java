package cn.soltetro.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalvaza.bean.CollectionBean;

import java.util.ArrayList;

/**
 * 收藏（电台、专辑、DJ）的增删查；收藏变化后在主线程通知监听者。
 */
public class CollectionManager {
	public enum CollType {
		COLL_NONE, COLL_HAVE
	}

	private static CollectionManager instance;
	private final ArrayList<OnFinishListener> listeners = new ArrayList<OnFinishListener>();

	public static synchronized CollectionManager getInstance() {
		if (instance == null) {
			instance = new CollectionManager();
		}
		return instance;
	}

	/** 从文件读入收藏 */
	public void load() {
		CollectionStore.getInstance().load();
		notifyListeners();
	}

	/** 收藏写回文件 */
	public void sync() {
		CollectionStore.getInstance().save();
	}

	public CollType getCollectionType(CollectionStore store, String id) {
		String userId = CollectionStore.getUserId(null);
		synchronized (store) {
			for (CollectionBean bean : store.beans) {
				if (TextUtils.equals(bean.userId, userId) && TextUtils.equals(bean.id, id)) {
					return CollType.COLL_HAVE;
				}
			}
		}
		return CollType.COLL_NONE;
	}

	/** operation 为 "add" 或 "delete"；返回改动的条数。 */
	public int operateCollection(CollectionStore store, CollectionBean bean, String operation) {
		bean.userId = CollectionStore.getUserId(null);
		int changed = 0;
		synchronized (store) {
			boolean have = getCollectionType(store, bean.id) == CollType.COLL_HAVE;
			if ("add".equals(operation) && !have) {
				store.beans.add(0, bean);
				changed = 1;
			} else if ("delete".equals(operation)) {
				for (int i = store.beans.size() - 1; i >= 0; i--) {
					CollectionBean old = store.beans.get(i);
					if (TextUtils.equals(old.userId, bean.userId) && TextUtils.equals(old.id, bean.id)) {
						store.beans.remove(i);
						changed++;
					}
				}
			}
			if (changed > 0) {
				store.save();
			}
		}
		if (changed > 0) {
			notifyListeners();
		}
		return changed;
	}

	/** 用户 userId 收藏的某类（"radio"、"album"、"dj"）对象，新收藏的在前。 */
	public ArrayList<CollectionBean> getCollections(String userId, String type) {
		ArrayList<CollectionBean> list = new ArrayList<CollectionBean>();
		CollectionStore store = CollectionStore.getInstance();
		synchronized (store) {
			for (CollectionBean bean : store.beans) {
				if (TextUtils.equals(bean.userId, userId) && TextUtils.equals(bean.type, type)) {
					list.add(bean);
				}
			}
		}
		return list;
	}

	public synchronized void addListener(OnFinishListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(OnFinishListener listener) {
		listeners.remove(listener);
	}

	private void notifyListeners() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ArrayList<OnFinishListener> copy;
				synchronized (CollectionManager.this) {
					copy = new ArrayList<OnFinishListener>(listeners);
				}
				for (OnFinishListener listener : copy) {
					listener.onFinish();
				}
			}
		});
	}
}

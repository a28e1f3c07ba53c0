package cn.soltetro.utils;

import android.content.Context;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.zalvaza.bean.CollectionBean;

import java.util.ArrayList;

/**
 * 本地保存的收藏（各用户的收藏在一个文件里，collection.dat）。
 */
public class CollectionStore {
	private static CollectionStore instance;
	ArrayList<CollectionBean> beans;

	private CollectionStore() {
		load();
	}

	public static synchronized CollectionStore getInstance() {
		if (instance == null) {
			instance = new CollectionStore();
		}
		return instance;
	}

	public static CollectionStore getInstance(Context context) {
		return getInstance();
	}

	/** 登录用户的账号 */
	public static String getUserId(Context context) {
		return UserManager.getInstance().getLoginName();
	}

	private static String getPath() {
		return FileUtils.getUserDataFolder() + "collection.dat";
	}

	@SuppressWarnings("unchecked")
	synchronized void load() {
		Object saved = SerializationUtils.readFile(getPath());
		beans = saved != null ? (ArrayList<CollectionBean>) saved : new ArrayList<CollectionBean>();
	}

	synchronized void save() {
		SerializationUtils.writeFile(beans, getPath());
	}

	/** 登录用户收藏了 id */
	public boolean isCollected(String id) {
		return CollectionManager.getInstance().getCollectionType(this, id) == CollectionManager.CollType.COLL_HAVE;
	}

	public void addCollection(GeneralBaseData data) {
		CollectionManager.getInstance().operateCollection(this, convert(data), "add");
	}

	public void removeCollection(GeneralBaseData data) {
		CollectionManager.getInstance().operateCollection(this, convert(data), "delete");
	}

	private static CollectionBean convert(GeneralBaseData data) {
		if (data instanceof RadioData) {
			return CollectionBean.convertRadio2CollectionBean((RadioData) data);
		} else if (data instanceof AlbumData) {
			return CollectionBean.convertAlbum2CollectionBean((AlbumData) data);
		}
		return CollectionBean.convertDjData2CollectionBean((DjData) data);
	}
}

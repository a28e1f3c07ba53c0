package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;

import cn.soltetro.protocol.UmengData;
import cn.soltetro.protocol.UmengUploadPage;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * 上报设备的使用数据（UmengData）：有网络时连同先前存下的一起上报（结果 620、621 交给
 * handler），没有网络时存下，300 秒后再试。
 */
public class uMengShow {
	private static uMengShow instance;
	final Context context;
	final Handler handler;

	uMengShow(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.handler = createHandler();
	}

	Handler createHandler() {
		return new UmengUpdateHandler(this);
	}

	public static synchronized uMengShow getInstance(Context context) {
		if (instance == null) {
			instance = new uMengShow(context);
		}
		return instance;
	}

	String getCacheName() {
		return "umeng_cache";
	}

	/** 此刻要上报的数据 */
	public UmengData getUmengData() {
		UmengData data = new UmengData();
		data.id = String.valueOf(System.currentTimeMillis());
		data.umeng_imei = SolteTroApplication.getImei();
		return data;
	}

	public void sendAsync(Context context, UmengData data) {
		new Thread(new UmengShowTask(this, context, data)).start();
	}

	/** 有网络时上报 data 与存下的数据并返回 true；没有网络时返回 false。 */
	public boolean sendIfOnline(Context context, UmengData data) {
		if (!CommUtils.isNetworkAvailable(context)) {
			return false;
		}
		ArrayList<UmengData> list = loadCache();
		list.add(data);
		saveCache(new ArrayList<UmengData>());
		for (UmengData item : list) {
			new UmengUploadPage(handler).refresh(item);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public synchronized ArrayList<UmengData> loadCache() {
		Object saved = SerializationUtils.readFile(new File(context.getFilesDir(), getCacheName()).getPath());
		return saved != null ? (ArrayList<UmengData>) saved : new ArrayList<UmengData>();
	}

	public synchronized void saveCache(ArrayList<UmengData> list) {
		SerializationUtils.writeFile(list, new File(context.getFilesDir(), getCacheName()).getPath());
	}

	/** seconds 秒后再上报存下的数据 */
	public void scheduleAlarm(int seconds) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendAsync(context, getUmengData());
			}
		}, seconds * 1000L);
	}
}

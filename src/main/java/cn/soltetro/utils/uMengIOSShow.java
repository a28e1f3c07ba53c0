package cn.soltetro.utils;

import android.content.Context;
import android.os.Handler;

import cn.soltetro.protocol.UmengData;

/**
 * 与 uMengShow 相同，上报 iOS 标记（tig）一路的数据，存下的数据另存一处。
 */
public class uMengIOSShow extends uMengShow {
	private static uMengIOSShow instance;

	uMengIOSShow(Context context) {
		super(context);
	}

	@Override
	Handler createHandler() {
		return new UmengUploadHandler(this);
	}

	public static synchronized uMengIOSShow getInstance(Context context) {
		if (instance == null) {
			instance = new uMengIOSShow(context);
		}
		return instance;
	}

	@Override
	String getCacheName() {
		return "umeng_ios_cache";
	}

	@Override
	public void sendAsync(Context context, UmengData data) {
		new Thread(new UmengIosShowTask(this, context, data)).start();
	}
}

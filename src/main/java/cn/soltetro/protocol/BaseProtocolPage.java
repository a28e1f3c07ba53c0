package cn.soltetro.protocol;

import android.os.Handler;
import android.text.TextUtils;

import cn.soltetro.utils.ApkDownloader;
import cn.soltetro.utils.AppServerUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every request page. A request POSTs action=getActionName()&getExtParam(..)&common
 * params&format=json to http://<app server>/api/ServiceCenter.do on a thread of its own. The reply
 * goes through parserJson (also on an error reply), a good one is kept with setData, and every
 * handler then gets getMsgWhatOk(), getMsgWhatDataNotChange() (the reply equals the cached one) or
 * getMsgWhatError() with arg1 the errcode (-99999 when the server can't be reached).
 */
public abstract class BaseProtocolPage implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int ERROR_NO_NETWORK = -99999;
	public static final String ERRCODE_OK = "100000";

	/** 最后一次请求的参数 */
	public Object mParam;
	private String mUrl;
	private boolean mShowWaitDialog = true;
	private transient ArrayList<Handler> mHandlers;
	private transient BaseAppCmpatActivity mActivity;
	private transient volatile int mRequestId;

	public BaseProtocolPage(String url, Object upData, Handler handler, BaseAppCmpatActivity activity) {
		this(url, upData, handler, activity, false);
	}

	/**
	 * The last argument only completes the subclasses' signatures: a request starts with refresh.
	 * A reply cached for the same request is parsed and kept at once.
	 */
	public BaseProtocolPage(String url, Object upData, Handler handler, BaseAppCmpatActivity activity, boolean flag) {
		mUrl = url;
		mParam = upData;
		addHandler(handler);
		mActivity = activity;
		if (activity != null) {
			activity.addProtocolPage(this);
		}
		byte[] cached = readCache(upData);
		if (cached != null) {
			Object res = parserJson(cached);
			if (res != null) {
				setData(res);
			}
		}
	}

	abstract void setData(Object data);

	public abstract String getExtParam(Object upData);

	public abstract Object parserJson(byte[] data);

	public abstract int getMsgWhatOk();

	public abstract int getMsgWhatError();

	public abstract int getMsgWhatDataNotChange();

	public abstract String getActionName();

	public abstract boolean supportCacheFile();

	public void setShowWaitDialogState(boolean show) {
		mShowWaitDialog = show;
	}

	public synchronized void addHandler(Handler handler) {
		if (mHandlers == null) {
			mHandlers = new ArrayList<Handler>();
		}
		if (handler != null && !mHandlers.contains(handler)) {
			mHandlers.add(handler);
		}
	}

	public synchronized void delAllHandler() {
		mHandlers = null;
	}

	public void delAllActivity() {
		mActivity = null;
	}

	/** A reply still on its way is dropped. */
	public void cancel() {
		mRequestId++;
		showWaitDialog(false);
	}

	public void refresh(String url, Object upData, Handler handler, BaseAppCmpatActivity activity) {
		mUrl = url;
		addHandler(handler);
		if (activity != null) {
			mActivity = activity;
		}
		refresh(upData);
	}

	public void refresh(final Object upData) {
		mParam = upData;
		final int requestId = ++mRequestId;
		showWaitDialog(true);
		new Thread("protocol-" + getActionName()) {
			@Override
			public void run() {
				byte[] data = request(upData);
				if (requestId == mRequestId) {
					handleReply(upData, data);
				}
			}
		}.start();
	}

	/** The same request on the calling thread. */
	public void refreshSync(Object upData) {
		mParam = upData;
		++mRequestId;
		handleReply(upData, request(upData));
	}

	private byte[] request(Object upData) {
		// A server set in AppServerUtils.cachedServerIp takes every request, also a page's own url.
		String url = mUrl;
		if (TextUtils.isEmpty(url) || !TextUtils.isEmpty(AppServerUtils.cachedServerIp)) {
			url = "http://" + AppServerUtils.getInstance().getServerIp() + "/api/ServiceCenter.do";
		}
		String body = "action=" + getActionName() + "&" + getExtParam(upData) + "&"
				+ CommUtils.getCommonParams() + "&format=json";
		Tool.logger().debug("protocol", url + " " + body);
		return ApkDownloader.postData(url, body, 15 * 1000, 1);
	}

	private void handleReply(Object upData, byte[] data) {
		int what;
		int arg1 = 0;
		if (data == null) {
			what = getMsgWhatError();
			arg1 = ERROR_NO_NETWORK;
		} else {
			String code = getErrorCode(data);
			try {
				Object res = parserJson(data);
				if (ERRCODE_OK.equals(code) && res != null) {
					setData(res);
				}
			} catch (RuntimeException e) {
				Tool.logger().log(getActionName() + " parse " + e);
				code = "-1";
			}
			if (ERRCODE_OK.equals(code)) {
				what = Arrays.equals(data, readCache(upData)) ? getMsgWhatDataNotChange() : getMsgWhatOk();
				writeCache(upData, data);
			} else {
				what = getMsgWhatError();
				try {
					arg1 = Integer.parseInt(code);
				} catch (NumberFormatException e) {
					arg1 = -1;
				}
			}
		}
		showWaitDialog(false);
		ArrayList<Handler> handlers;
		synchronized (this) {
			handlers = mHandlers == null ? new ArrayList<Handler>() : new ArrayList<Handler>(mHandlers);
		}
		for (Handler h : handlers) {
			h.sendMessage(h.obtainMessage(what, arg1, 0, this));
		}
	}

	private void showWaitDialog(final boolean show) {
		final BaseAppCmpatActivity activity = mActivity;
		if (activity == null || (show && !mShowWaitDialog)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (show) {
					activity.getMsgDialog().showLoadingRes(R.string.loading, true);
				} else {
					activity.dissMissDialog();
				}
			}
		});
	}

	private File cacheFile(Object upData) {
		if (!supportCacheFile() || TextUtils.isEmpty(SolteTroApplication.gFileProtocolCachePath)) {
			return null;
		}
		return new File(SolteTroApplication.gFileProtocolCachePath,
				getActionName() + "_" + Integer.toHexString(getExtParam(upData).hashCode()));
	}

	private byte[] readCache(Object upData) {
		File file = cacheFile(upData);
		return file != null && file.exists() ? FileUtils.readFileBytes(file.getPath()) : null;
	}

	private void writeCache(Object upData, byte[] data) {
		File file = cacheFile(upData);
		if (file != null) {
			file.getParentFile().mkdirs();
			FileUtils.saveToFile(new ByteArrayInputStream(data), file.getPath());
		}
	}

	/** result of a reply whose errcode is "100000", otherwise null. */
	public JSONArray getJsonArray(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, "utf-8"));
			if (ERRCODE_OK.equals(json.optString("errcode"))) {
				return json.getJSONArray("result");
			}
		} catch (Exception e) {
			Tool.logger().log(getActionName() + " getJsonArray " + e);
		}
		return null;
	}

	public String getErrorCode(byte[] data) {
		return getEnvelopeString(data, "errcode");
	}

	/** 回复中服务器的说明 "msg" */
	public String getMessage(byte[] data) {
		return getEnvelopeString(data, "msg");
	}

	private static String getEnvelopeString(byte[] data, String key) {
		try {
			return new JSONObject(new String(data, "utf-8")).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	/** result 的每一项按类型解析为数据节点（见 GeneralListPage，"more" 为 MoreData）；回复有错时为 null。 */
	ArrayList<GeneralBaseData> parseGeneralList(byte[] data) {
		JSONArray array = getJsonArray(data);
		if (array == null) {
			return null;
		}
		ArrayList<GeneralBaseData> list = new ArrayList<GeneralBaseData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = JsonUtils.getJSONObjectAt(array, i);
			if (GeneralBaseData.getType(item) == 46) {
				MoreData more = new MoreData();
				more.parse(item);
				list.add(more);
			} else {
				GeneralListPage.parserGeneralListPageData(item, list);
			}
		}
		return list;
	}

	/** 列表末尾的 MoreData（下一页）从列表中取出；没有时为 null。 */
	static MoreData takeMoreData(ArrayList<GeneralBaseData> list) {
		if (!list.isEmpty() && list.get(list.size() - 1) instanceof MoreData) {
			return (MoreData) list.remove(list.size() - 1);
		}
		return null;
	}
}

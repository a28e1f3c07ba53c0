/*
 * Sets up the app process at startup (locale, multidex, the image loader and other app-wide
 * services) and then acts as a static hub that the rest of the app reads from. onCreate stores the
 * instance in mContext and smAppContext. Many static helpers here read mContext, so they return
 * defaults such as empty strings, -1 or 0 until onCreate has run. Image display options are built
 * lazily and cached in static fields. Device, SIM, cell and Wi-Fi details are read through system
 * services, and the identifiers among them are cached in static strings, as are version and
 * manifest meta-data. Channel ids from ChannelManager switch features on or off, and a bounded
 * list of background WebViews and two verification-code maps live for the whole process.
 */
package cn.pelsarix.chinaradio.lib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import cn.soltetro.protocol.AdData;
import cn.soltetro.protocol.AdListData;
import cn.soltetro.protocol.AdListProtocol;
import cn.soltetro.utils.AppInitializer;
import cn.soltetro.utils.ChannelManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LocaleUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.analytics.EventReporter;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.zalvaza.download.DownloadManager;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.twitter.sdk.android.core.Twitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Most members are static so callers reach them without an instance; the instance methods are the
 * lifecycle overrides, the notification sender and the process-name lookup.
 */
public class SolteTroApplication extends Application {
	/**
	 * 广播地址
	 */
	public static final String GET_ACTION_PAGE = "cn.pelsarix.chinaradio.action_page";
	/**
	 * 控制播放
	 */
	public static PlaybackEngine mPlaybackEngine = new PlaybackEngine();
	/**
	 * 第一次启动界面
	 */
	public static int isFromWelcome = -1;

	// 关闭 的
	public static boolean isIntercept = false;

	public static final int LEFT = 0;
	public static final int MIDDLE = 1;
	public static final int RIGHT = 2;

	/**
	 * 图片显示
	 */
	public static DisplayImageOptions emptyImageOption; // 空图片

	/**
	 * These option fields start null and are filled only by their matching getters, so code that
	 * reads a field directly before its getter has run sees null.
	 */
	public static DisplayImageOptions playImageOption; // 播放页面的封面
	public static DisplayImageOptions playBackOption; // 播放页面的封面
	public static DisplayImageOptions radioOption;// 电台的三分类
	public static DisplayImageOptions djOption;// DJ的头像
	public static DisplayImageOptions collectOption;// 集锦封面
	public static DisplayImageOptions categoryOption;// 分类
	public static DisplayImageOptions playStateOption;// 播放界面小图标
	public static DisplayImageOptions albumRroundOption;// 专辑圆角
	public static DisplayImageOptions sldHeadOption;// 滑动头
	public static DisplayImageOptions secHeadOption;// 滑动头
	public static DisplayImageOptions djHeadOption;// 列表头
	public static DisplayImageOptions albumHeadOption;// 列表头
	public static DisplayImageOptions specHeadOption;// 专题头
	/**
	 * Private, so it is only reachable through getWelcomePicOption, which guarantees it is built
	 * before use.
	 */
	private static DisplayImageOptions welcomePicOption; //第一次启动页


	/**
	 * No options are passed, so the defaults registered in initImageLoader (default_album
	 * placeholders) apply.
	 */
	public static void display(ImageView imageView, String picTag) {
		ImageLoader.getInstance().displayImage(picTag, imageView);
	}

	/**
	 * Only max decides the options; a null imageView makes both branches do nothing instead of
	 * handing null to the loader.
	 */
	public static void display(final ImageView imageView, String picTag,
			final int max, Handler handler) {
		// The value 2 selects the DJ placeholder and fade-in options; any other value falls back
		// to the loader defaults.
		if (max == 2) { // DJ 头像
			if (imageView != null) {
				ImageLoader.getInstance().displayImage(picTag, imageView, getDjOption());
			}
		} else {
			if (imageView != null) {
				ImageLoader.getInstance().displayImage(picTag, imageView);
			}
		}
	}

	/**
	 * Always uses the play-page options; max and height do not change the result.
	 */
	public static void display(ImageView imageView, String picTag, int max,
			int height) {
		ImageLoader.getInstance().displayImage(picTag, imageView, getPlayImageOption());
	}

	/**
	 * Each getter follows the same lazy pattern: build once on first call, then return the same
	 * instance, so the bitmap config chosen on that first call sticks for the life of the process.
	 */
	public static DisplayImageOptions getPlayImageOption() {
		if (playImageOption == null) {
			// resetViewBeforeLoading clears the view before loading, so a reused view does not
			// briefly show its previous image.
			playImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.playpage01).showImageForEmptyUri(R.drawable.playpage01)
					.showImageOnFail(R.drawable.playpage01).resetViewBeforeLoading(true)
					.bitmapConfig(getBitmapConfig())
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return playImageOption;

	}

	/**
	 * This set and the empty-image set below enable only the disk cache, so their bitmaps are
	 * decoded again each time rather than kept in memory.
	 */
	public static DisplayImageOptions getPlayBackOption(Context context) {
		if (playBackOption == null) {
			playBackOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.newplay_mainpage_background)
					.showImageForEmptyUri(R.drawable.newplay_mainpage_background)
					.showImageOnFail(R.drawable.newplay_mainpage_background).bitmapConfig(getBitmapConfig()).cacheOnDisk(true).build();
		}
		return playBackOption;
	}

	public static DisplayImageOptions getEmptyOption(Context context) {
		if (emptyImageOption == null) {
			emptyImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.comm_white).showImageForEmptyUri(R.drawable.comm_white).showImageOnFail(R.drawable.comm_white)
					.bitmapConfig(getBitmapConfig()).cacheOnDisk(true)
					.build();
		}
		return emptyImageOption;
	}

	public static DisplayImageOptions getSlideHeadOption() {
		if (sldHeadOption == null) {
			sldHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_slide2)
					.showImageForEmptyUri(R.drawable.default_slide2)
					.showImageOnFail(R.drawable.default_slide2).resetViewBeforeLoading(true).bitmapConfig(getBitmapConfig())
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return sldHeadOption;
	}

	public static DisplayImageOptions getSecHeadOption() {
		if (secHeadOption == null) {
			secHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_slide)
					.showImageForEmptyUri(R.drawable.default_slide)
					.showImageOnFail(R.drawable.default_slide).resetViewBeforeLoading(true).bitmapConfig(getBitmapConfig())
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return secHeadOption;
	}

	public static DisplayImageOptions getAlbumHeadOption() {
		if (albumHeadOption == null) {
			albumHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_header_image_album)
					.showImageForEmptyUri(R.drawable.list_header_image_album)
					.showImageOnFail(R.drawable.list_header_image_album).bitmapConfig(getBitmapConfig()).resetViewBeforeLoading(true)
					.cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		return albumHeadOption;
	}

	public static DisplayImageOptions getDjHeadOption() {
		if (djHeadOption== null) {
			djHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dj_head_image)
					.showImageForEmptyUri(R.drawable.dj_head_image)
					.showImageOnFail(R.drawable.dj_head_image).bitmapConfig(getBitmapConfig()).resetViewBeforeLoading(true).cacheInMemory(
							true).cacheOnDisk(true)
					.build();
		}
		return djHeadOption;
	}

	public static DisplayImageOptions getSpecHeadOption() {
		if (specHeadOption== null) {
			specHeadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.special)
					.showImageForEmptyUri(R.drawable.special)
					.showImageOnFail(R.drawable.special).resetViewBeforeLoading(true).bitmapConfig(getBitmapConfig()).cacheInMemory(
							true).cacheOnDisk(true)
					.build();
		}
		return specHeadOption;
	}

	/**
	 * The same instance is also returned by getAlbumOption, so editing this builder changes album
	 * images as well.
	 */
	public static DisplayImageOptions getRadioOption() {
		if (radioOption == null) {
			radioOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_radio)
					.showImageForEmptyUri(R.drawable.default_radio)
					.showImageOnFail(R.drawable.default_radio).bitmapConfig(getBitmapConfig()).resetViewBeforeLoading(true).cacheInMemory(
							true).cacheOnDisk(true)
					.build();
		}
		return radioOption;
	}

	/**
	 * 专辑页面显示
	 * 
	 * @return
	 */
	public static DisplayImageOptions getAlbumOption() {
		// Shares the radio options object rather than building its own.
		return getRadioOption();
	}

	public static DisplayImageOptions getDjOption() {

		// Adds a fade-in of 1000 ms on top of the usual placeholders; no other set in this class
		// uses a displayer.
		if (djOption == null) {
			djOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_dj)
					.showImageForEmptyUri(R.drawable.default_dj)
					.showImageOnFail(R.drawable.default_dj).resetViewBeforeLoading(true).bitmapConfig(getBitmapConfig()).cacheInMemory(
							true).cacheOnDisk(true)
					.displayer(new FadeInBitmapDisplayer(1000)).build();

		}
		return djOption;

	}

	public static DisplayImageOptions getCollectOption() {

		if (collectOption == null) {
			collectOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_collect)
					.showImageForEmptyUri(R.drawable.default_collect)
					.showImageOnFail(R.drawable.default_collect).bitmapConfig(getBitmapConfig()).resetViewBeforeLoading(true).cacheInMemory(
							true).cacheOnDisk(true)
					.build();
		}
		return collectOption;

	}

	public static DisplayImageOptions getCategoryOption() {

		if (categoryOption == null) {
			categoryOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_category)
					.showImageForEmptyUri(R.drawable.default_category)
					.showImageOnFail(R.drawable.default_category).bitmapConfig(getBitmapConfig()).resetViewBeforeLoading(true).cacheInMemory(
							true).cacheOnDisk(true)
					.build();
		}
		return categoryOption;

	}

	public static DisplayImageOptions getPlayStateOption(Context context) {
		if (playStateOption == null) {
			playStateOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_radio).showImageForEmptyUri(R.drawable.default_radio).showImageOnFail(R.drawable.default_radio).resetViewBeforeLoading(true).
					bitmapConfig(getBitmapConfig()).
					cacheInMemory(true).cacheOnDisk(true)
					.build();
		}
		return playStateOption;
	}

	/**
	 * 播放界面的
	 * 
	 * @return
	 */
	public static DisplayImageOptions getAlbumRoundOption(Context context) {
		// Shares the play-state options object, so round album images use the default_radio
		// placeholder.
		return getPlayStateOption(context);
	}

	/**
	 * 获取欢迎图
	 * @return
	 */
	public static DisplayImageOptions getWelcomePicOption() {
		if (welcomePicOption == null) {
			welcomePicOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_welcome)
					.showImageForEmptyUri(R.drawable.bg_welcome)
					.showImageOnFail(R.drawable.bg_welcome)
					.resetViewBeforeLoading(true)
					.bitmapConfig(getBitmapConfig())
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		return welcomePicOption;
	}

	/**
	 * Configuration the ImageLoader
	 */
	public static void initImageLoader(Context context) {
		Tool.log().debug("anyradioapplication", "initImageLoader");

		// These defaults apply to every displayImage call that passes no options of its own, such
		// as the two-argument display.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_album)
				.showImageForEmptyUri(R.drawable.default_album).showImageOnFail(R.drawable.default_album).resetViewBeforeLoading(true)
				.bitmapConfig(getBitmapConfig()).cacheInMemory(true).cacheOnDisk(true).build();

		// Runs loader threads at NORM_PRIORITY - 2 (priority 3) so image work yields to the UI,
		// keeps only one decoded size per URI in memory, names disk-cache files by the MD5 of the
		// URI, and serves queued tasks first-in first-out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).defaultDisplayImageOptions(defaultOptions).build();
		// Both switches turn off the library's own logging, debug and normal.
		L.writeDebugLogs(false);
		L.writeLogs(false);
		// The loader must be initialized before any displayImage call; onCreate does this during
		// startup.
		ImageLoader.getInstance().init(config);// 全局初始化此配置
	}

	private static Application application;

	/**
	 * 闪屏要跟你的闪屏等待时间统一
	 */
	public static final int WAITTIME = 800;
	public static final int VIOCEWAITTIME = 3000;
	public static final String UpdateFile = "Update";

	/** 广告的KEY */
	public static final String ADKEY_MobiSage = "YOUR_MOBISAGE_KEY";
	/** 多盟的广告KEY */
	public static final String ADKEY_DOMOB = "YOUR_DOMOB_KEY";
	/** 多盟测试广告KEY */
	public static final String ADKEY_DOMOB_TEST = "YOUR_DOMOB_TEST_KEY";
	/** 移动MM广告KEY */
	public static final String ADKEY_YiDong = "YOUR_YIDONG_KEY";
	/** 亿传媒广告key **/
	public static final String ADKEY_YiChuanMei = "YOUR_YICHUANMEI_KEY";
	// 是否跳出session
	public static final String userNameKey = "userName";
	/** 最大搜索数值 */
	public static final String SearchMaxCount = "10";

	public static final int SearchDisplayCount = 1;

	/**
	 * Gzip 解压 utf-8 编码
	 */
	public static final String ENCODE_UTF = "utf-8";
	/**
	 * Gzip 解压 GBK编码
	 */
	public static final String ENCODE_GBK = "gbk";

	public static final String kAndroidMarketPackageName = "com.android.vending";

	public static DownloadManager gDownloadManager;
	public static PlayerEngine gPlayManager;
	public static ChannelManager gChannelManager;

	public static final String ProtocolCachePath = "protocol";

	public static final String gApplicationName = "NetRadio.apk";

	/**
	 * Set to the Application in onCreate and replaced by its application context in release; the
	 * static helpers below test it for null before using system services.
	 */
	public static Context mContext = null;
	/**
	 * Returned by get(); stays null until onCreate runs.
	 */
	public static Application smAppContext = null;
	/**
	 * Read by getAdListData, which only looks at its first list entry.
	 */
	public static AdListProtocol gAdListProtocol = null;
	public static String gVersionInfo = ""; // 软件版本
	public static String gVersionCode = ""; // 版本号
	private static String gVersionTime = ""; // build_date
	public static String gUmeng_appkey = ""; // 友盟key
	public static String gYJF_APP_KEY = "";
	private static String ScreenOrientation = "";

	public static int sIntSysID = 0;
	public static int sIntVersionID = 1;
	public static int sIntChannelID = 2;
	public static int sSubIntVersionID = 3;
	public static int sVersionDate = 4;
	public static boolean isCheckStopTimer = false; // 定时器的run循环只运行一次开关

	public static String gFilePath = "";
	public static String gMyFilePath;
	public static String gFileFolder;
	public static String gFileFolderRecommend;
	public static String gFileFolderAudio;
	public static String gFileFolderHistoryPlay;
	public static String gFileFolderUpImage;
	public static String gFileFolderDownImage;

	public static final String AppBaseFolder = "cn.pelsarix.chinaradio";

	public static String gFileFolderAudioPack;
	public static String gFileFolderAudioAD;
	public static String gFileProtocolCachePath;

	public static boolean Play_allAlbumOrNot = false;// 是否在播放所有电台

	public static final String gFavorateFile_Album = "fvrt_album.dat";
	public static final String gFavorateFileOL_Album = "fvrtol_album.dat";
	public static final String gFavorateFile_Program = "fvrt_program.dat";
	public static final String gFavorateFileOL_Program = "fvrtol_program.dat";

	public static final String gFavorateFile = "fvrt.dat";
	public static final String gFavorateFileOL = "fvrtol.dat";
	public static final String gDefineRadioFile = "defineradio.dat";
	public static final String gUserRadioFile = "radiolocal.dat";

	public static final String gWelcomeFile = "welcome.dat";
	public static final String gWelcomeAdFile = "welcomead.dat";
	public static final String gPlayGifFile = "gPlayGifFile.gif";
	public static final String gGifWelcomeFile = "welcome.gif";
	public static final String gLastClearCacheTime = "LastClearCacheTime.dat";

	/**
	 * Cache fields for the identifier getters; an empty value means not yet read, so a failed read
	 * is retried on the next call.
	 */
	private static String gImei = "";
	private static String gImei2 = "";
	private static String gImsi = "";
	private static String gPhoneNumber = "";

	public static int needProxy = 0;

	public static String simType = "";

	public static int protocolHandlerCount = 0;

	public static int protocolActivityCount = 0;

	/**
	 * Calls getScreenOrientation only to fill the orientation cache; its result is discarded and
	 * the fixed folder name is returned.
	 */
	public static String getAppBaseFolder() {
		getScreenOrientation();
		return AppBaseFolder;
	}

	/**
	 * gFilePath is concatenated directly with the file name, so it must already end with a path
	 * separator for these paths to be valid.
	 */
	public static String getWelcomeAdPicPath() {
		return gFilePath + gWelcomeAdFile;
	}

	public static String getWelcomeGifPath() {
		return gFilePath + gGifWelcomeFile;
	}

	public static String getWelcomePath() {
		return gFilePath + "first_3.0.0welcome.dat";
	}

	public static String getplayGIFPath() {
		return gFilePath + gPlayGifFile;
	}

	/**
	 * Walks the running-process list and returns the process name whose pid matches, or null when
	 * none matches.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			// An exception for one entry is swallowed and the loop moves on to the next process.
			try {
				if (info.pid == pID) {
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	/**
	 * Setting the configuration of image
	 */
	private static Bitmap.Config getBitmapConfig() {
		// Without a context the higher-quality format is used, so options built before onCreate
		// keep ARGB_8888.
		if (mContext != null) {
			final ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			final int memoryClass = am.getMemoryClass();
			// Memory class is the per-app heap limit in MB; below 128 (for example 96) it picks
			// RGB_565 at 2 bytes per pixel instead of 4, halving bitmap memory.
			return memoryClass < 128 ? Bitmap.Config.RGB_565
					: Bitmap.Config.ARGB_8888;
		}
		return Bitmap.Config.ARGB_8888;
	}

	/**
	 * Builds and posts a single auto-cancelling notification using the app icon for both the small
	 * and large icons.
	 */
	public void sendNotification(String title, String text) {
		//消息通知栏
		//定义通知栏展现的内容信息
        int notifyId=1;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker(text);
		// setCategory("msg") is the message category; category and visibility are set inside this
		// block only on API 21 and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			builder.setCategory("msg");
			builder.setVisibility(1);
		}
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		builder.setWhen(System.currentTimeMillis());
		// Priority 2 is the maximum priority, visibility 1 is public, and defaults 4 turns on the
		// default lights only.
		builder.setPriority(2);
		builder.setVisibility(1);
		builder.setAutoCancel(true);
		builder.setOngoing(false);
		builder.setDefaults(4);
		//创建通知栏管理工具
		NotificationManager mNotificationManager =   (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 1, so each call replaces the notification posted by the previous
		// call.
		Notification notification=builder.build();
		//发送通知
		mNotificationManager.notify(notifyId, notification);
	}

	/**
	 * Shared by the two synchronized static methods below, which lock on the class so adds and
	 * destroys do not interleave.
	 */
	private static ArrayList<WebView> webViews = new ArrayList<WebView>();

	/**
	 * Loads the URL in a new WebView built by CommUtils and keeps at most three alive: with three
	 * held, adding a fourth makes the size 4, so the oldest at index 0 is destroyed and removed,
	 * leaving 3.
	 */
	public synchronized static void startHideWebView(String url, Context context) {
		if (webViews == null) {
			webViews = new ArrayList<WebView>();
		}
		Tool.log().debug("startHideWebView in " + webViews.size());
		WebView webView = CommUtils.createWebView(context);
		// The new view is added before trimming, so it is never the one destroyed.
		webViews.add(webView);
		webView.loadUrl(CommUtils.formatUrl(url));
		int size = webViews.size();
		if (size > 3) {
			WebView removeWebView = webViews.get(0);
			removeWebView.destroy();
			webViews.remove(0);
		}
		Tool.log().debug("startHideWebView out " + webViews.size());
	}

	/**
	 * Destroys every held WebView and empties the list; the list object itself is kept, so later
	 * startHideWebView calls reuse it.
	 */
	public synchronized static void releaseWebView() {
		if (webViews == null) {
			return;
		}
		for (int i = 0; i < webViews.size(); i++) {
			WebView webView = webViews.get(i);
			if (webView != null) {
				webView.destroy();
			}
		}
		webViews.clear();
	}

	public static int BitmapInSampleSize = -1;

	/**
	 * 是否需要重新请求推荐列表
	 */
	public static boolean mRefreshRecommendList = false;

	/**
	 * Each channel getter reads one field of ChannelManager's channel data through mContext and
	 * converts it with CommUtils.parseInt.
	 */
	public static int getSysID() {
		return CommUtils.parseInt(ChannelManager.getInstance(mContext)
				.getChannelData().getSysId());
	}

	public static int getVersionID() {
		return CommUtils.parseInt(ChannelManager.getInstance(mContext)
				.getChannelData().getPubId());
	}

	public static int getChannelID() {
		return CommUtils.parseInt(ChannelManager.getInstance(mContext)
				.getChannelData().getChannelId());
	}

	public static int getSubVersionID() {
		return CommUtils.parseInt(ChannelManager.getInstance(mContext)
				.getChannelData().getChannelSubId());
	}

	/**
	 * Returns false only when the channel sub-id equals one fixed value; every other id returns
	 * true.
	 */
	public static boolean supportWifiPower() {
		int channelID = getSubVersionID();
		if (channelID == 5110) {
			return false;
		}
		return true;
	}

	/**
	 * Despite the local name, this compares the value from getVersionID (the pub id), not the
	 * sub-id.
	 */
	public static boolean supportUpdataVersion() {//不检查升级的版本
		int subVersionID = getVersionID();
		if (subVersionID == 5109) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false for four fixed sub-ids and true for all others.
	 */
	public static boolean supportRecommend() {//不支持推荐的渠道

		int subVersionID = getSubVersionID();
		if (subVersionID == 5103 || subVersionID == 5106
				|| subVersionID == 5109 || subVersionID == 5105) {
			return false;
		}
		return true;
	}

	public static void clickAdData(AdData ad) {
		AdListData ald = getAdListData();
		if (ald != null) {
			ald.clickAdData(ad);
		}
	}

	public static AdData getAdData(String mono) {
		AdListData ald = getAdListData();
		if (ald != null) {
			return ald.getAdData(mono);
		}
		return null;
	}

	public static void closeAdData() {
		AdListData ald = getAdListData();
		if (ald != null) {
			ald.closeAdData();
		}
	}

	/**
	 * Returns the first AdListData of gAdListProtocol, or null when the protocol is unset or its
	 * list is empty; the three ad helpers above do nothing or return null in that case.
	 */
	static AdListData getAdListData() {
		AdListProtocol protocol = gAdListProtocol;
		if (protocol != null && protocol.mData.size() > 0) {
			AdListData ald = protocol.mData.get(0);
			return ald;
		}
		return null;
	}

	private static HashMap<String, String> smCache_register;
	private static HashMap<String, String> smCache_reset;

	/**
	 * Stores the code for a key, creating the map on first use; saving again for the same key
	 * overwrites the earlier code.
	 */
	public static void saveCache_register(String mono, String yzm) {
		if (smCache_register == null) {
			smCache_register = new HashMap<String, String>();
		}
		smCache_register.put(mono, yzm);
	}

	/**
	 * Returns false if nothing was ever saved.
	 */
	public static boolean verification_register(String mono, String yzm) {
		if (smCache_register == null) {
			return false;
		}
		// TextUtils.equals treats two nulls as equal, so once the map exists a null yzm matches
		// any key that has no entry.
		return TextUtils.equals(yzm, smCache_register.get(mono));
	}

	public static void saveCache_reset(String mono, String yzm) {
		if (smCache_reset == null) {
			smCache_reset = new HashMap<String, String>();
		}
		smCache_reset.put(mono, yzm);
	}

	public static boolean verification_reset(String mono, String yzm) {
		if (smCache_reset == null) {
			return false;
		}
		return TextUtils.equals(yzm, smCache_reset.get(mono));
	}

	/**
	 * 获取设备标识
	 * 
	 * @return
	 */
	public static String getImei() {
		if (TextUtils.isEmpty(gImei)) {
			if (mContext != null) {
				// Reads ANDROID_ID through Settings.System using the Secure key name; an empty
				// result falls back to the telephony device id.
				gImei = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (TextUtils.isEmpty(gImei)) {
					gImei = getImei2();
				}
			}
		}
		return gImei;
	}

	@SuppressLint("MissingPermission")
	public static String getImei2() {
		// Reads only when mContext is set and Tool.permission().hasPhonePermission() returns true;
		// otherwise it returns the cached value, which may be empty.
		if (TextUtils.isEmpty(gImei2)) {
			if(mContext != null && Tool.permission().hasPhonePermission()) {
				gImei2 = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			}
		}
		return gImei2;
	}

	/**
	 * 是否注册推送
	 */
	public static boolean mRunningPushManager = false;
	/**
	 * 是否注册推送
	 */
	public static boolean mRunningUmengManager = false;

	public static int smRewardWay = -1;

	@SuppressLint("MissingPermission")
	public static String getImsi() {
		if (TextUtils.isEmpty(gImsi)) {
			// Fills the same gImsi cache that getMCC, getMNC and getOperatorsType read.
			if (mContext != null && Tool.permission().hasPhonePermission()){
				gImsi = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			}
		}
		return gImsi;
	}

	/**
	 * 电话号码
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getPhoneNumber() {
		if (TextUtils.isEmpty(gPhoneNumber)) {
			// Same pattern: cached line number, read only when the phone permission check passes.
			if(mContext != null && Tool.permission().hasPhonePermission()) {
				gPhoneNumber = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			}
		}
		return gPhoneNumber;
	}

	public static String getMCC() {
		String mcc = "";
		try {
			// 获取IMSI号，前三位460是国家，紧接着后面2位数字表示中国移动——00和02，
			// 中国联通——01，中国电信——03
			if (TextUtils.isEmpty(gImsi)) {
				// Unlike getImsi, this path reads the subscriber id without the permission check;
				// any exception, including a null id, leaves the result empty.
				if (mContext != null) {
					gImsi = ((TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getSubscriberId();
				}
			}
			if (gImsi.length() > 5) {
				// The first three digits of the IMSI: for "123456789" this gives "123".
				mcc = gImsi.substring(0, 3);
			}
		} catch (Exception e) {
		}
		return mcc;
	}

	public static String getMNC() {
		String mnc = "";
		try {
			// 获取IMSI号，前三位460是国家，紧接着后面2位数字表示中国移动——00和02，
			// 中国联通——01，中国电信——03
			if (TextUtils.isEmpty(gImsi)) {
				if (mContext != null) {
					gImsi = ((TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getSubscriberId();
				}
			}
			if (gImsi.length() > 5) {
				// Digits four and five of the IMSI: for "123456789" this gives "45".
				mnc = gImsi.substring(3, 5);
			}
		} catch (Exception e) {
		}
		return mnc;
	}

	public static int getLAC() {
		int lac = -1;
		try {
			if (mContext != null) {
				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				CellLocation cellLocation = tm.getCellLocation();

				// 取出LAC值
				if (cellLocation instanceof GsmCellLocation) {
					// For a GSM location this returns the location area code; the other branch
					// casts to CDMA and uses its network id.
					lac = ((GsmCellLocation) cellLocation).getLac();
				} else {
					// If the cast or the call throws, the catch leaves lac at -1.
					lac = ((CdmaCellLocation) cellLocation).getNetworkId();
				}
			}
		} catch (Exception e) {
		}
		return lac;
	}

	public static int getCID() {
		int cid = -1;
		try {
			if (mContext != null) {
				// 获取移动基站cid
				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				CellLocation cellLocation = tm.getCellLocation();

				// 取出cid值
				if (cellLocation instanceof GsmCellLocation) {
					cid = ((GsmCellLocation) cellLocation).getCid();
				} else {
					// Any exception here leaves cid at -1.
					cid = ((CdmaCellLocation) cellLocation).getBaseStationId();
				}
			}
		} catch (Exception e) {
		}
		return cid;
	}

	/**
	 * 获取运营商类型
	 */
	public static String getOperatorsType() {
		// "unknow" stays the result when the IMSI is empty, has none of the listed prefixes, or
		// reading it throws.
		String type = "unknow";
		try {
			// 获取IMSI号，前三位460是国家，紧接着后面2位数字表示中国移动——00和02，
			// 中国联通——01，中国电信——03
			if (TextUtils.isEmpty(gImsi)) {
				if (mContext != null) {
					gImsi = ((TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getSubscriberId();
				}
			}
			if (gImsi.length() > 0) {
				if (gImsi.startsWith("46000") || gImsi.startsWith("46002")) {
					// 中国移动
					type = "China Mobile";
				} else if (gImsi.startsWith("46001")) {
					// 中国联通
					type = "China Unicom";
				} else if (gImsi.startsWith("46003")) {
					// 中国电信
					type = "China Telecom";
				}
			}
		} catch (Exception e) {
		}
		return type;
	}

	public static int getNetType() {
		int iNetType = 0;
		try {
			if (mContext != null) {
				TelephonyManager manager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Returns the telephony phone-type constant, or 0 when there is no context or the
				// call throws.
				iNetType = manager.getPhoneType();
			}
		} catch (Exception e) {
		}
		return iNetType;
	}

	public static String getNeighboRSSI() {
		String nei = "";
		try {
			if (mContext != null) {
				TelephonyManager manager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				List<NeighboringCellInfo> infos = manager.getNeighboringCellInfo();
				// Each value is followed by "|": two cells with RSSI 12 and 20 give "12|20|", and
				// an empty list gives "".
				for (NeighboringCellInfo info : infos) {
					nei += info.getRssi() + "|";
				}
			}
		} catch (Exception e) {
		}
		return nei;
	}

	public static String getNeighborLAC() {
		String nei = "";
		try {
			if (mContext != null) {
				TelephonyManager manager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				List<NeighboringCellInfo> infos = manager.getNeighboringCellInfo();
				for (NeighboringCellInfo info : infos) {
					nei += info.getLac() + "|";
				}
			}
		} catch (Exception e) {
		}
		return nei;
	}

	public static String getNeighborCID() {
		String nei = "";
		try {
			if (mContext != null) {
				TelephonyManager manager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				List<NeighboringCellInfo> infos = manager.getNeighboringCellInfo();
				for (NeighboringCellInfo info : infos) {
					nei += info.getCid() + "|";
				}
			}
		} catch (Exception e) {
		}
		return nei;
	}

	/**
	 * The Wi-Fi getters share a pattern: the connection or DHCP info is read fresh on every call,
	 * and -1 or "" is returned when there is no context or a call throws.
	 */
	public static int getWlanRssi() {
		int rssi = -1;
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				rssi = info.getRssi();
			}
		} catch (Exception e) {
		}
		return rssi;
	}

	public static int getLinkSpeed() {
		int linkSpeed = -1;
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				linkSpeed = info.getLinkSpeed();
			}
		} catch (Exception e) {
		}
		return linkSpeed;
	}

	public static String getSSID() {
		String ssid = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				ssid = info.getSSID();
			}
		} catch (Exception e) {
		}
		return ssid;
	}

	public static String getBSSID() {
		String bssid = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				bssid = info.getBSSID();
			}
		} catch (Exception e) {
		}
		return bssid;
	}

	public static String getMAC() {
		String mac = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
		}
		return mac;
	}

	public static String getWlanIP() {
		String ipNum = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				// WifiInfo reports the IPv4 address as an int with the lowest byte first, which
				// intToIp unpacks.
				ipNum = intToIp(info.getIpAddress());
			}
		} catch (Exception e) {
		}
		return ipNum;
	}

	public static String getDHCPIP() {
		String ipNum = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				DhcpInfo info = wifiManager.getDhcpInfo();
				ipNum = intToIp(info.ipAddress);
			}
		} catch (Exception e) {
		}
		return ipNum;
	}

	public static String getDNS() {
		String ipNum = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				DhcpInfo info = wifiManager.getDhcpInfo();
				int dns1 = info.dns1;
				int dns2 = info.dns2;
				String dnsIPHead1 = intToIp(dns1);
				String dnsIPHead2 = intToIp(dns2);
				// Joins both DNS servers as "dns1|dns2", each formatted by intToIp.
				ipNum = dnsIPHead1 + "|" + dnsIPHead2;
			}
		} catch (Exception e) {
		}
		return ipNum;
	}

	public static String long2ip(long ip) {
		return new StringBuffer().append(String.valueOf((int) (ip & 0xff))).append('.')
				.append(String.valueOf((int) ((ip >> 8) & 0xff))).append('.')
				.append(String.valueOf((int) ((ip >> 16) & 0xff))).append('.')
				.append(String.valueOf((int) ((ip >> 24) & 0xff))).toString();
	}

	public static String getgateWay() {
		String wayNum = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				DhcpInfo info = wifiManager.getDhcpInfo();
				wayNum = long2ip(info.gateway);
			}
		} catch (Exception e) {
		}
		return wayNum;
	}

	public static String getmaskIp() {
		String maskNum = "";
		try {
			if (mContext != null) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);

				DhcpInfo info = wifiManager.getDhcpInfo();
				maskNum = long2ip(info.netmask);
			}
		} catch (Exception e) {
		}
		return maskNum;
	}

	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	/**
	 * True only when the current user id equals the fixed string constant, as compared by
	 * Tool.strings().isEqual.
	 */
	public static boolean showGray() {
		String user_id = Tool.user().getUserId();
		if (Tool.strings().isEqual("2020-04-04", user_id)) {
			return true;
		}
		return false;
	}

	/**
	 * Null until onCreate assigns smAppContext.
	 */
	public static Application get() {
		return smAppContext;
	}

	/**
	 * Replaces mContext with its application context, so mContext must already be set when this is
	 * called.
	 */
	public static void release() {
		mContext = mContext.getApplicationContext();
	}

	int mFinalCount;

	/**
	 * Registers an AppLifecycleCallbacks built with this application, so it receives every
	 * activity lifecycle event from then on.
	 */
	private void registerAppBackGround() {
		AppLifecycleCallbacks ac=new AppLifecycleCallbacks(this);
		registerActivityLifecycleCallbacks(ac);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The locale from LanguageSettings is applied to the base context before super stores it,
		// so resources resolve in the chosen language from the start.
		super.attachBaseContext(LocaleUtils.wrapContextLocale(base, LanguageSettings.getLocale(base)));
		// Installed here, before onCreate, so classes in secondary dex files can be loaded by the
		// startup code.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Tool is set up first because each later step logs through Tool.log().
		Tool.init(this, false);
		Tool.log().error("anyradioapplication ocreate start");
		// mContext must be set before initImageLoader so getBitmapConfig can read the memory class
		// and the default options get a memory-based config.
		mContext = this;
		smAppContext = this;
		registerAppBackGround();
		// Re-applies the chosen locale to the application's own resources, alongside the wrapped
		// base context.
		LocaleUtils.setAppLocale(this, LanguageSettings.getLocale(this));
		Tool.log().error("anyradioapplication ocreate 1");
		// The application context is passed rather than this.
		AppInitializer.getInstance().init(getApplicationContext());
		Tool.log().error("anyradioapplication ocreate initImageLoader start");
		initImageLoader(getApplicationContext());
		Tool.log().error("anyradioapplication ocreate initImageLoader end ");
		EventReporter.init(this);

		Twitter.initialize(this);
		Tool.log().error("anyradioapplication ocreate over");
	}

	/**
	 * Fills the three meta-data fields only when they are empty, refreshes gVersionInfo, and fills
	 * the orientation cache.
	 */
	public static void setIntChannelIDCode(Context context) {
		if(TextUtils.isEmpty(gVersionTime)){
			gVersionTime = CommUtils.getMetaData(context,"BUILD_DATE");
		}
		if(TextUtils.isEmpty(gUmeng_appkey)){
			gUmeng_appkey = CommUtils.getMetaData(context,"UMENG_APPKEY");
		}
		if(TextUtils.isEmpty(gYJF_APP_KEY)){
			gYJF_APP_KEY = CommUtils.getMetaData(context,"YJF_APP_KEY");
		}

		// getVersion returns the cached name if one exists, so this read from the package manager
		// only happens once.
		gVersionInfo = getVersion(context);
		getScreenOrientation(context);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change can reset the locale of the resources, so the chosen language is
		// applied again.
		LocaleUtils.setAppLocale(this, LanguageSettings.getLocale(this));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 获取app版本信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		// Reads versionName once and caches it; on failure it stores "" so the next call tries
		// again.
		if (TextUtils.isEmpty(gVersionInfo)){
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				gVersionInfo = packageInfo.versionName;
			} catch (Exception e) {
				Tool.log().exception(e);
				gVersionInfo = "";
			}
		}
		return gVersionInfo;
	}

	/**
	 * 获取app 版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context) {
		if (TextUtils.isEmpty(gVersionCode)){
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				// versionCode is an int, turned into a string for the cache.
				gVersionCode = packageInfo.versionCode + "";
			} catch (Exception e) {
				Tool.log().exception(e);
				gVersionCode = "";
			}
		}
		return gVersionCode;
	}

	/**
	 * 获取app版本信息
	 * 
	 * @return
	 */
	public static String getVersionInfo() {
		// Reads the cache first and fetches through mContext only when it is empty and a context
		// exists.
		if (gVersionInfo.equals("")) {
			if (mContext != null) {
				gVersionInfo = getVersion(mContext);
			}
		}
		return gVersionInfo;
	}

	/**
	 * 获取app 版本号
	 * 
	 * @return
	 */
	public static String getVersionCode() {
		if (gVersionCode.equals("")) {
			if (mContext != null) {
				gVersionCode = getVersionCode(mContext);
			}
		}
		return gVersionCode;
	}

	//包的编译时间
	public static String getVersionTime() {
		// Returns the cached build date, or reads the BUILD_DATE meta-data through mContext; with
		// neither, it returns "".
		String date = "";
		if (!"".equals(gVersionTime)) {
			date = gVersionTime;
		} else {
			if (mContext != null) {
				gVersionTime = CommUtils.getMetaData(mContext, "BUILD_DATE");
				date = gVersionTime;
			}
		}
		return date;
	}

	/**
	 * Only the value "landscape" gives false; an empty or any other value counts as portrait and
	 * gives true.
	 */
	public static boolean getScreenOrientation() {
		if (getScreenOrientation(mContext).equals("landscape")) {
			return false;//横屏
		}
		return true;//竖屏
	}

	public static String getScreenOrientation(Context context) {
		// Caches the ScreenOrientation meta-data; a null lookup is stored as "", so the lookup
		// repeats on the next call.
		if (TextUtils.isEmpty(ScreenOrientation)) {
			ScreenOrientation = CommUtils.getMetaData(context,
					"ScreenOrientation");
			if (ScreenOrientation == null) {
				ScreenOrientation = "";
			}
		}
		return ScreenOrientation;
	}


	//app是否在前端运行
	public static boolean mRunning = false;
}

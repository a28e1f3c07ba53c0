/*
 * Runs the full-screen player page on top of the shared PlayerEngine singleton, keeping its
 * controls, titles, background image and progress bar in step with whatever the engine is playing.
 * The launch intent is held until the window first gains focus, then posted with a 200 ms delay;
 * handlePlayIntent registers playHandler with the engine and downloadHandler with DownloadManager
 * before starting playback. Engine events come back through onPlayerEvent, which redraws the
 * background, the controls and the loading spinner. Almost every method branches on getPlayType
 * values 1 to 5, each tied to its own data class: RadioData, ChaptersData, AodData, RecordListData
 * and ProgramData. Progress comes either from engine position and duration, or for type 1 from the
 * wall clock measured against the program's start and end times, using the shared programData,
 * program*Sec and drag fields.
 */
package cn.pelsarix.chinaradio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltetro.protocol.AlbumChaptersListData;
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
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.thirdparty.SharedData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.widget.BlurBg;
import cn.soltetro.widget.OvalImageView;
import cn.pelsarix.chinaradio.customview.PopPrizeUtil;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;
import cn.pelsarix.chinaradio.widget.MusicProgressBar;
import cn.zalvaza.bean.AlbumMessageData;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.download.DownloadManager;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public class PlayActivity extends BaseAppCmpatActivity implements View.OnTouchListener {
	/**
	 * Set true by player event 17 and false by event 18 in onPlayerEvent; being static, it is
	 * shared across all instances of this activity.
	 */
	public static boolean isForeground;
	/**
	 * Matches the setMax(100) in initViews, so every progress value written here is a percentage
	 * from 0 to 100.
	 */
	public static final int PROGRESS_MAX = 100;
	/**
	 * Extra keys read by handlePlayIntent: PLAY_DATA holds a Serializable BaseListData and
	 * PLAY_INDEX the int position within it to start from.
	 */
	public static String PLAY_DATA = "PlayData";
	public static String PLAY_INDEX = "PlayIndex";
	/**
	 * scheduleRefresh posts the literal 100003, the same value as MSG_REFRESH_PROGRAM, so
	 * renumbering the constant alone would not change what that method sends.
	 */
	public static final int MSG_INIT = 100001;
	public static final int MSG_UPDATE = 100002;
	public static final int MSG_REFRESH_PROGRAM = 100003;
	public static final int MSG_ITEM_PARSED = 100004;
	protected static final int MSG_STATE_UPDATE = 2001;
	protected static final int MSG_TIME_UPDATE = 2002;
	protected static final int MSG_PROGRESS_UPDATE = 2003;

	private ImageView backIcon;

	private ImageView listIcon;// 节目单
	ImageView downloadIcon;// 下载
	private ImageView albumIcon; // 专辑
	private ImageView radioIcon;// 电台
	private ImageView recordIcon; // 录制声音
	private ImageView commentIcon; // 发评论
	private ImageView shareIcon; // 分享
	private ImageView liveIcon; // 直播
	private ImageView playPauseIcon; // 播放，暂停
	private ImageView articleIcon;
	OvalImageView backImage; // 底部背景板
	TextView nameText;
	private TextView cnameText;
	TextView curTimeText;
	private TextView totalTimeText;
	private TextView recordTitleText;
	private TextView recordDurText;
	private TextView recordTimeText;
	private TextView recordSizeText;
	MusicProgressBar progressBar; // 进度条
	private View listLayout; // 节目单菜单
	private View downloadLayout;
	private View articleLayout; // 文章
	private View radioLayout; // 电台按钮
	private View recordLayout;
	private View commentLayout; // 评论
	private View shareLayout; // 分享
	private View cnameLayout; // 节目名称等
	private View recordTextLayout; // 录制信息
	private ShareDialog2 shareDialog; // 分享
	private ShareDialog3 chineseShareDialog;

	private TextView timeDelimiterText;

	BlurBg blurBg; // 背景图片
	/**
	 * updateBackground skips any logo equal to this value, so the same image is not requested
	 * twice in a row; onDestroy resets it to "".
	 */
	String currentLogoUrl = ""; // 当前请求的背景图片
	Bitmap defaultBitmap = null; // 预加载图片
	/**
	 * LruCache is created here without a sizeOf override, so each entry counts as one and the
	 * cache holds at most four bitmaps.
	 */
	LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(4); // 已加载的背景图片
	/**
	 * Starts at -1 so that the first non-negative percent computed for types 2, 3 and 4 differs
	 * from it and always reaches the progress bar.
	 */
	double lastPercent = -1.0;// 上次的进度百分比
	int maxProgress = -1; // 进度的最大值
	/**
	 * Read as a fraction of the bar, multiplied by 100 to get a percent; updateProgress lets a
	 * nonzero value override the computed percent once and then resets it to 0, while
	 * startProgressTimer uses it only when the computed percent is not larger and leaves it
	 * unchanged.
	 */
	double dragValue = 0; // 拖动值
	/**
	 * While 0, updateProgress and startProgressTimer may move the bar; at 1, setTimeText also
	 * returns without touching either time label, so a drag in progress is not overwritten.
	 */
	int dragState = 0; // 设置进度条拖动标志

	private String programName = "";
	ProgramData programData;
	Timer progressTimer = null;
	/**
	 * All four values are seconds. Start and end are counted from midnight, so a program running
	 * 08:00 to 09:30 gives programStartSec 28800, programEndSec 34200 and programDurationSec 5400.
	 */
	int curPlaySec = 0; //当前播放时间(秒)
	int programStartSec = 0;//电台节目单起始播放时间
	int programEndSec = 0;//电台节目单结束播放时间
	int programDurationSec = 0;//电台节目单播放时长
	/**
	 * True from captureIntent until the first window-focus gain has delivered playIntent, so later
	 * focus changes do not start the same intent again.
	 */
	private boolean canPlay; // canPlay
	private Intent playIntent; // 播放Intent
	/**
	 * Delay used by scheduleRefresh before its refresh message reaches playHandler.
	 */
	private int refreshDelay = 150; // 刷新延时(毫秒)
	private final int msgUpdateBackground = 2340; // 更新背景图片
	private final int msgUpdateRecordTime = 2342; // 更新记录时间
	private final int msgUpdateRecordProgress = 2343; // 更新记录进度
	private final int msgBackRefresh = 2345; // 回退，刷新listActivity

	/**
	 * handlePlayIntent registers downloadHandler with DownloadManager and playHandler with
	 * PlayerEngine; onDestroy removes both. playHandler also carries the delayed intent runnables
	 * and the message posted by scheduleRefresh.
	 */
	Handler downloadHandler = new PlayDownloadHandler(this);
	Handler playHandler = new PlayMessageHandler(this);

	private ProgressBar loadingBar; // 加载提示控件
	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		// The play type is read once for the list, comment and share branches; other branches
		// query the engine again.
		PlayerEngine pm = PlayerEngine.getInstance();
		int type = pm.getPlayType();
		switch (v.getId()) {
		case R.id.play_back_icon:
			ActivityNavigator.finishPushBottomOut(this);
			break;

		case R.id.play_down_download_icon:
			startDownload();
			break;
		case R.id.play_control_play_pause:
			if (PlayerEngine.getInstance().getPlayType() != 1) {
				PlayerEngine.getInstance().getPlayType();
			}
			// When the bar sits at 100 the tap rewinds with seekTo(0) instead of toggling, and
			// refreshControls is not called on that path.
			if (progressBar.getProgress() == 100) {
				PlayerEngine.getInstance().seekTo(0);
			} else {
				togglePlayPause();
				refreshControls();
			}
			break;
		case R.id.play_down_list_icon:
			// Only types 1 and 5 open the program list. A radio that CommUtils.isSystemRadio
			// rejects gets a toast instead; for type 5 a null radio skips that check and the list
			// opens.
			if (type == 1 || type == 5) {
				if (type == 1) {
					if (!CommUtils.isSystemRadio(pm.getCurPlayData().id)) {
						Toast.makeText(this, "自定义电台不支持节目单功能", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (type == 5) {
					BaseData radioData = ((RadioDetailsPageData) pm.getPlayListData()).radio;
					if (radioData != null) {
						if (!CommUtils.isSystemRadio(radioData.id)) {
							Toast.makeText(this, "自定义电台不支持节目单功能", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				ActivityNavigator.openProgramList(this);
			}
			break;
		case R.id.play_down_article_icon:
			ActivityNavigator.openArticle(this, pm.getCurPlayData());
			break;
		case R.id.play_down_radio_icon: {
			GeneralBaseData bd = PlayerEngine.getInstance().getCurPlayData();
			// For a ProgramData the program's own radio is opened rather than the program itself.
			if (bd instanceof ProgramData) {
				ProgramData pd = (ProgramData) bd;
				bd = pd.radio;
			}
			ActivityNavigator.openRadio(this, bd);
			break;
		}
		case R.id.play_down_record_icon:
			// Recording is offered only for type 1. The checks run in order: playback must be
			// running, the SD card must be mounted, and RECORD_AUDIO is checked only when
			// starting, not when stopping.
			if (PlayerEngine.getInstance().getPlayType() == 1) {
				if (pm.isPaused() || pm.isStopped()) {
					CommUtils.showToast(getApplicationContext(), R.string.please_play_first);
					return;
				} else if (CommUtils.isSdCardMounted()) {
					if (pm.isRecording()) {
						pm.stopRecord();
						CommUtils.setImageResource(PlayActivity.this, recordIcon,  R.drawable.playpage_bottom_record_icon);
						recordIcon.setContentDescription("开始录音");
						return;
					} else {
						if (!Tool.getPermissions().hasPermission(Manifest.permission.RECORD_AUDIO)){
							Tool.getToaster().showText(getString(R.string.please_add_record_permisson));
							return;
						}
						pm.startRecord();
						PopToast.makeToast(getApplicationContext(),
								R.string.pop_toast_title_start_record,
								R.drawable.poptoast_start_record_icon,
								R.color.pop_toast_cyan).show();
						// The cast that follows assumes R.drawable.anim_record inflates to an
						// AnimationDrawable; start is skipped when the animation is already
						// running.
						recordIcon.setImageResource(R.drawable.anim_record);
						AnimationDrawable animation = (AnimationDrawable) recordIcon.getDrawable();
						if (!animation.isRunning()) {
							animation.start();
						}
						recordIcon.setContentDescription("结束录音");
					}
				} else {
					CommUtils.showToast(this, R.string.no_sdcard_or_size);
				}
			}
			break;
		case R.id.play_down_comment_icon:
			ActivityNavigator.openComment(this, pm.getCurPlayData().id);
			break;
		case R.id.play_down_share_icon:
			// Sharing is refused for any local URL, for every type 4 item (with a message chosen
			// by isBackPlayFile) and for local type 3 files; types 1 and 2 fall through to the
			// network check.
			if (CommUtils.isLocalPath(pm.getCurrentUrl())) {
				Toast.makeText(getApplicationContext(), "本地音频不可分享", Toast.LENGTH_SHORT).show();
				return;
			} else if (pm.getPlayType() == 1 || pm.getPlayType() == 2) {
				// 直播和专辑可以分享
			} else if (pm.getPlayType() == 4) {
				int resID = pm.isBackPlayFile() ? R.string.Warn_backplayfile_cannot_share : R.string.Warn_record_cannot_share;
				CommUtils.showToast(getApplicationContext(), resID);
				return;
			} else if (pm.getPlayType() == 3 && ((AodData) pm.getCurPlayData()).isLocalFile()) {
				CommUtils.showToast(getApplicationContext(), getResources().getString(R.string.Warn_dfile_cannot_share));
				return;
			}
			if (!CommUtils.isNetworkAvailable(getApplicationContext())) {
				Tool.getToaster().showRes(R.string.Warn_isp);
				return;
			}

			// A Chinese-language setting with non-song data uses ShareDialog3, otherwise
			// ShareDialog2. Each dialog is created once, reused afterwards, and a tap while it is
			// showing cancels it instead of sharing.
			if (LanguageSettings.isChinese(v.getContext()) && !(pm.getCurPlayData() instanceof SongData)) {
				if (chineseShareDialog == null) {
					chineseShareDialog = new ShareDialog3(this);
				}
				if (chineseShareDialog.isShowing()) {
					chineseShareDialog.cancel();
				} else {
					SharedData sd = new SharedData();
					if(pm.getPlayType() != 1){
						sd.init(pm.getCurPlayData(),0);
						chineseShareDialog.share(sd,playHandler);
					}else{
						// For live radio the subtitle becomes the current program's name when
						// loadCurrentProgram has set programData.
						sd.init(pm.getCurPlayData(), 0);
						if (programData != null) {
							sd.img_subTitle=programData.name;
						}
						chineseShareDialog.share(sd,playHandler);
					}
					chineseShareDialog.show();
				}
			} else {
				if (shareDialog == null) {
					shareDialog = new ShareDialog2(this);
				}
				if (shareDialog.isShowing()) {
					shareDialog.cancel();
				} else {
					SharedData sd = new SharedData();
					int type2 = pm.getPlayType();
					if(type2 != 1){
						sd.init(pm.getCurPlayData());
					}else{
						sd.init(pm.getCurPlayData());
					}
					shareDialog.setShareData(sd, playHandler);
					shareDialog.show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with ActivityNavigator.finishPushBottomOut, used for both the back icon and the
		// back key.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
		setContentView(R.layout.activity_play);
		captureIntent();// 注意执行顺序
		initViews();
	}

	private void startDownload() {
		// When DownloadManager.hasEnoughSpace is false, no thread is started; otherwise the
		// download work runs on ChapterDownloadThread rather than on the UI thread.
		if (!DownloadManager.hasEnoughSpace()) {
			Toast.makeText(SolteTroApplication.mContext, "下载空间不足！", Toast.LENGTH_SHORT).show();
			return;
		}
		DownloadManager.getInstance();

		new ChapterDownloadThread(this).start();

	}
	/**
	 * Parses programData.start_time as "H:M" into seconds since midnight, ignoring any seconds
	 * field. For example "08:30" gives 8*3600+30*60 = 30600. Text without a colon yields 0 and
	 * still overwrites programStartSec; a null programData returns 0 and leaves the field
	 * untouched.
	 */
	private int computeStartOffset() {
		int ret = 0;
		if (programData != null) {
			Tool.getLogger().log("当前节目的时间 programData.start_time " + programData.start_time);
			String vals[] = programData.start_time.split(":");
			int sh = 0;
			int sm = 0;
			if (vals.length >= 2) {
				sh = CommUtils.parseInt(vals[0]);
				sm = CommUtils.parseInt(vals[1]);
			}
			ret = sh * 60 * 60 + sm * 60;
			programStartSec = ret;
		}
		return ret;
	}
	/**
	 * Maps DownloadManager.checkStatus to the icon: 0 not downloaded, 1 in progress, 2 done. Any
	 * other status leaves the current icon as it is.
	 */
	final void updateDownloadIcon() {
		GeneralBaseData bd = PlayerEngine.getInstance().getCurPlayData();
		int status = DownloadManager.getInstance().checkStatus(bd);
		switch (status) {
		case 0:
			downloadIcon.setImageResource(R.drawable.playpage_bottom_download_icon);
			break;
		case 1:
			downloadIcon.setImageResource(R.drawable.playpage_bottom_downloading_icon);
			break;
		case 2:
			downloadIcon.setImageResource(R.drawable.playpage_bottom_downloaded_icon);
			break;
		}

	}
	/**
	 * Picks the background image URL for the current play type, falling back from specific to
	 * general sources; an empty result makes updateBackground do nothing.
	 */
	private String getLogoUrl() {
		PlayerEngine pm = PlayerEngine.getInstance();
		int playType = pm.getPlayType();
		String Logo = "";
		switch (playType) {
		case 5:
			if (pm.getPlayListData() instanceof RadioDetailsPageData) {
				RadioDetailsPageData rPageData = (RadioDetailsPageData) pm.getPlayListData();
				if (rPageData.radio != null) {
					Logo = rPageData.radio.logo;
				}
			}
			break; // 电台播放
		// Album order of preference: the chapter's logo, then the album's play_pic, then the
		// album's logo.
		case 2:
			BaseListData pd = pm.getPlayListData();
			BaseData cd = PlayerEngine.getInstance().getCurPlayData();
			if (cd instanceof ChaptersData) {
				ChaptersData datad = (ChaptersData) cd;
				Logo = datad.logo;
			}
			if (TextUtils.isEmpty(Logo)) {
				if (pd instanceof AlbumChaptersListData) {
					AlbumChaptersListData datap = (AlbumChaptersListData) pd;
					Logo = datap.album.play_pic;
					if (TextUtils.isEmpty(Logo)) {
						Logo = datap.album.logo;
					}
				}
			}

			break; // 专辑

		case 1:
			// Live radio uses its own logo, else the logo of today's schedule page when that page
			// belongs to the same radio id.
			RadioData radioData = (RadioData) pm.getCurPlayData();
			if (!TextUtils.isEmpty(radioData.logo)) {
				Logo = radioData.logo;
			} else {
				RadioProgramSchedulePage scheduleData = pm.getSchedulePage(0);
				if (scheduleData != null) {
					if (scheduleData.getRadioData().id.equals(radioData.id)) {
						if (!TextUtils.isEmpty(scheduleData.getRadioData().logo)) {
							Logo = scheduleData.getRadioData().logo;
						}
					}
				}
			}
			break; // 直播
		case 4:
			// When playbackPath is empty, logo stays null and recordData.logo is used; otherwise
			// album data is looked up by the folder holding the playback file.
			RecordItemBean recordData = ((RecordListData) PlayerEngine.getInstance().getPlayListData()).getCurRecordItemBean();
			if (recordData != null) {
				String logo = null;
				String albumUrl = "";
				if (recordData.playbackPath.equals("")) {
					albumUrl = recordData.fileName;
				} else {
					albumUrl = recordData.playbackPath;
					// Keeps the trailing separator, so "/a/b/c.mp3" becomes "/a/b/" as the lookup
					// key.
					albumUrl = albumUrl.substring(0, albumUrl.lastIndexOf(File.separator) + 1);

					AlbumMessageData data = AlbumMessageData.getMessage(albumUrl);
					if (data != null) {
						logo = data.logo;
					}
				}
				Logo = TextUtils.isEmpty(logo) ? recordData.logo : logo;
			}
			break; // 录音
		case 3:
			// A missing logo is filled from the album data of the file's parent folder and stored
			// back on aodData, so the lookup is not repeated for this item.
			AodData aodData = ((AodData) pm.getCurPlayData());
			if (TextUtils.isEmpty(aodData.logo)) {
				AlbumMessageData amd = AlbumMessageData.getMessage(new File(aodData.url).getParent());
				if (amd != null) {
					aodData.logo = amd.logo;
				}
			}
			Logo = aodData.logo;
			break; // 点播
		}

		// For albums a non-empty chapter logo always wins, whatever the switch chose.
		if (PlayerEngine.getInstance().getPlayType() == 2) {
			BaseData currentPro = ((BaseData) PlayerEngine.getInstance().getCurPlayData());
			if (currentPro instanceof ChaptersData) {
				ChaptersData cd = (ChaptersData) currentPro;
				if (!TextUtils.isEmpty(cd.logo)) {
					Logo = cd.logo;
				}
			}
		}
		return Logo;
	}
	/**
	 * Used for type 5, where the current play data's name becomes the subtitle.
	 */
	private void updateProgramName() {
		BaseData data = PlayerEngine.getInstance().getCurPlayData();
		programName = ((BaseData) data).name;
		cnameText.setText(programName);
	}
	/**
	 * Only stores the intent and arms canPlay; playback waits for onWindowFocusChanged.
	 */
	private void captureIntent() {
		playIntent = getIntent();
		canPlay = true;
	}

	@Override
	protected void onDestroy() {
		// Unregisters both handlers and stops the progress timer so no further engine, download or
		// timer callbacks reach this finished activity.
		super.onDestroy();
		DownloadManager.getInstance().removeListener(downloadHandler);
		PlayerEngine.getInstance().removeHandler(playHandler);
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		// Clearing currentLogoUrl and the image view lets a later updateBackground request the
		// logo again.
		currentLogoUrl = "";
		backImage.setImageBitmap(null);
		if (defaultBitmap != null) {
			defaultBitmap.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves with the same bottom-out animation as the back icon; every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishPushBottomOut(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理新的Intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent is posted through deliverIntent without waiting for focus and without
		// touching canPlay.
		deliverIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 开始播放
		if (hasFocus && canPlay) {
			deliverIntent(playIntent);
			canPlay = false;
		}
	}

	// 供同包的回调类调用
	static void access$6200(PlayActivity activity, int i) {
		activity.onPlayerEvent(i);
	}

	/**
	 * Takes the current program from today's schedule page, when it has entries, and refreshes the
	 * titles. For type 1 with a known program it then shows the start time and end time and starts
	 * the wall-clock timer.
	 */
	final void loadCurrentProgram() { 
		RadioProgramSchedulePage rpsp = PlayerEngine.getInstance().getSchedulePage(0);
		if (rpsp != null) {
			if (rpsp.mData != null && rpsp.mData.size() > 0) {
				programData = rpsp.getCurProgram();
				if (programData != null) {
					programName = programData.name;
				} else {
					programName = "";
				}
				updateTitles();
			}
		}
		int type = PlayerEngine.getInstance().getPlayType();
		if (type == 1) {
			if (programData != null) {
				curTimeText.setText(programData.start_time);
				// end_time is padded with ":00" by normalizeTime, while start_time is shown
				// exactly as stored.
				totalTimeText.setText(normalizeTime(programData.end_time));
				startProgressTimer();
			}
		}
	}
	/**
	 * Type 1 is skipped here because startProgressTimer drives the live bar. Type 5 measures
	 * engine position against the program's length; all other types use engine position against
	 * engine duration.
	 */
	final void updateProgress() {
		PlayerEngine pm = PlayerEngine.getInstance();
		int type = pm.getPlayType();
		double percent = 0.0;
		if (type != 1) {
			if (type == 5) {
				// Type 5 follows engine position, so any wall-clock timer left from live radio is
				// stopped.
				if (progressTimer != null) {
					progressTimer.cancel();
					progressTimer = null;
				}
				GeneralBaseData playData = PlayerEngine.getInstance().getCurPlayData();
				if (playData instanceof ProgramData) {
					progressBar.setEnabled(true);
					programData = (ProgramData) PlayerEngine.getInstance().getCurPlayData();
					int so = computeStartOffset();
					int eo = computeEndOffset();
					programDurationSec = eo - so;
					// A nonzero engine duration replaces the schedule length: a program listed as
					// 08:00 to 09:00 gives 3600, but if the engine reports 3540 the bar uses 3540.
					// If the data is not a ProgramData, the previous programDurationSec is kept.
					if (pm.getDuration() != 0 && programDurationSec != pm.getDuration()) {
						programDurationSec = pm.getDuration();
					}
				} else {
					progressBar.setEnabled(true);
				}
				int tmpCur = pm.getPosition();
				if (programDurationSec != 0) {
					percent = (double) tmpCur / programDurationSec * 100.0;
				} else {
					percent = 0;
				}
				// A pending drag value replaces the computed percent once and is then cleared, so
				// the bar shows where the user let go.
				if (percent != dragValue * 100 && dragValue != 0) {
					percent = dragValue * 100;
					dragValue = 0;
				}
				// Values rounded up so 37.2 shows 38, but anything below 1 rounds down so 0.4
				// shows 0 and the bar stays empty at the start.
				double rounded = Math.ceil(percent);
				if (percent < 1) {
					rounded = Math.floor(percent);
				}
				if (dragState == 0) {
					progressBar.setProgress((int) rounded);
				}
				// The current time is written only while the position has not passed the program's
				// length; the total always becomes start plus length.
				if (tmpCur + programStartSec <= programDurationSec + programStartSec) {
					setTimeText(curTimeText, programStartSec + tmpCur);
				}
				setTimeText(totalTimeText, programStartSec + programDurationSec);
			} else {
				// Here the bar shows the truncated percent, for example 90 of 240 seconds gives
				// 37.5 and shows 37; setTimeText may replace the total with the duration stored on
				// the item.
				int total = pm.getDuration();
				int cur = pm.getPosition();
				if (total != 0) {
					percent = (double) cur / total * 100.0;
				} else {
					percent = 0;
				}
				// The bar is written only when the percent changes, which avoids redrawing it on
				// every identical update.
				if (lastPercent == percent) {
				} else {
					lastPercent = percent;
					if (dragState == 0) {
						progressBar.setProgress((int) percent);
					}
				}
				setTimeText(curTimeText, cur);
				maxProgress = total;
				setTimeText(totalTimeText, total);
			}
		}
	}
	/**
	 * Shows the prize popup when InvitePrizeManager reports one available, binds every view and
	 * listener, then draws the first progress, controls and default background.
	 */
	private void initViews() {
		InvitePrizeManager.getInstance();
		if(InvitePrizeManager.getInstance().isPrizeAvailable(this)){
			PopPrizeUtil.showPopView((RelativeLayout)findViewById(R.id.rl_root), RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT, new PlayClickListener(this),R.drawable.ic_activity_default, InvitePrizeManager.getInstance().getIconUrl());
		}
		// All views must be bound before the three calls at the end of this method, since
		// updateProgress and refreshControls write to them.
		timeDelimiterText = (TextView) findViewById(R.id.tv_play_time_delimiter);
		recordTitleText = (TextView) findViewById(R.id.play_record_text_title);// 录音详情
		recordDurText = (TextView) findViewById(R.id.play_record_text_dur);
		recordTimeText = (TextView) findViewById(R.id.play_record_text_time);
		recordSizeText = (TextView) findViewById(R.id.play_record_text_size);
		cnameLayout = findViewById(R.id.play_cname_layout);
		recordTextLayout = findViewById(R.id.play_record_text_layout);

		listLayout = findViewById(R.id.play_down_list_layout); // 节目单菜单
		downloadLayout = findViewById(R.id.play_down_download_layout); // 下载按钮

		articleLayout = findViewById(R.id.play_down_article_layout);
		// The article entry starts hidden; updateBottomBar shows it only for album chapters.
		articleLayout.setVisibility(View.GONE);
		radioLayout = findViewById(R.id.play_down_radio_layout);
		recordLayout = findViewById(R.id.play_down_record_layout);
		commentLayout = findViewById(R.id.play_down_comment_layout); // 评论
		shareLayout = findViewById(R.id.play_down_share_layout); // 分享

		blurBg = (BlurBg) findViewById(R.id.play_main_back);

		backIcon = (ImageView) findViewById(R.id.play_back_icon);
		listIcon = (ImageView) findViewById(R.id.play_down_list_icon);
		downloadIcon = (ImageView) findViewById(R.id.play_down_download_icon);
		articleIcon = (ImageView) findViewById(R.id.play_down_article_icon);
		albumIcon = (ImageView) findViewById(R.id.play_down_aublum_icon);
		radioIcon = (ImageView) findViewById(R.id.play_down_radio_icon);
		recordIcon = (ImageView) findViewById(R.id.play_down_record_icon);
		commentIcon = (ImageView) findViewById(R.id.play_down_comment_icon);
		shareIcon = (ImageView) findViewById(R.id.play_down_share_icon);
		liveIcon = (ImageView) findViewById(R.id.play_live_icon);
		playPauseIcon = (ImageView) findViewById(R.id.play_control_play_pause);
		backImage = (OvalImageView) findViewById(R.id.play_control_backimg);

		progressBar = (MusicProgressBar) findViewById(R.id.play_control_bar);
		// The bar runs 0 to 100, so every caller passes a percentage.
		progressBar.setMax(100);
		// Drags on the bar are reported to PlayProgressListener.
		progressBar.setChangeListener(new PlayProgressListener(this));

		backIcon.setOnClickListener(this);
		playPauseIcon.setOnClickListener(this);
		recordIcon.setOnClickListener(this);
		radioIcon.setOnClickListener(this);
		commentIcon.setOnClickListener(this);
		albumIcon.setOnClickListener(this);
		listIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);


		// These are found before updateProgress runs, which writes curTimeText and totalTimeText
		// through setTimeText.
		nameText = (TextView) findViewById(R.id.play_name_txt);
		cnameText = (TextView) findViewById(R.id.play_cname_txt);
		curTimeText = (TextView) findViewById(R.id.play_duration_cur);
		totalTimeText = (TextView) findViewById(R.id.play_duration_toal);

		updateProgress();
		refreshControls();
		loadDefaultBackground();
	}
	// 按播放类型刷新内容
	final void refreshForPlayType() {
		int type = PlayerEngine.getInstance().getPlayType();
		switch (type) {
		case 1:
			loadCurrentProgram();
			break;
		case 5:
			updateProgramName();
			break;
		case 2:
			if (!CommUtils.isSdCardMounted()) {
				CommUtils.showToast(this, "专辑播放需要安装SDcard才能播放!");
			}
			break; // 专辑
		case 4:
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}

			break;
		case 3:
			if (!CommUtils.isSdCardMounted()) {
				CommUtils.showToast(this, "点播播放需要安装SDcard才能播放!");
			}
			break;
		}
	}
	/**
	 * Paused resumes, playing pauses, and stopped asks the engine to play with no new list and
	 * index -1.
	 */
	private void togglePlayPause() {
		PlayerEngine pm = PlayerEngine.getInstance();
		if (pm.isPaused()) {
			Tool.getLogger().log("PlayActivity 继续播放");
			pm.resume();
		} else if (!pm.isStopped()) {
			Tool.getLogger().log("PlayActivity 暂停播放");
			// An active recording is stopped before pausing and the record icon is reset to its
			// idle image and description.
			if (pm.isRecording()) {
				pm.stopRecord();

				CommUtils.setImageResource(PlayActivity.this, recordIcon,  R.drawable.playpage_bottom_record_icon);
				recordIcon.setContentDescription("开始录音");
			}
			pm.pause();
		} else if (pm.isStopped()) {
			Tool.getLogger().log("PlayActivity 处于停止状态，开始播放");
			pm.play(null, -1, this);
		}
	}
	/**
	 * Sets the live bar from the wall clock against the program's start and end times, then
	 * refreshes once per second through PlayTimerTask.
	 */
	private void startProgressTimer() { // 开始播放定时器
		// A fresh task is built on each call because a java.util.TimerTask can be scheduled only
		// once; the old timer is cancelled before a new one is made.
		PlayTimerTask TimerProTask = new PlayTimerTask(this);
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		Calendar cd = Calendar.getInstance();
		// Current time in seconds since midnight, for example 19:15:10 gives 69310.
		int ct = cd.get(Calendar.HOUR_OF_DAY) * 60 * 60 + cd.get(Calendar.MINUTE) * 60 + cd.get(Calendar.SECOND);
		int hour = 0;
		int min = 0;
		String vals[] = programData.start_time.split(":");
		if (vals.length >= 2) {
			hour = CommUtils.parseInt(vals[0]);
			min = CommUtils.parseInt(vals[1]);
		} else {
			// A start time without a colon ends here after the old timer has been cancelled, so no
			// timer runs.
			return;
		}
		int hour2 = 0;
		int min2 = 0;
		int pt = 0;
		String vals2[] = programData.end_time.split(":");
		if (vals2.length >= 2) {
			hour2 = CommUtils.parseInt(vals2[0]);
			min2 = CommUtils.parseInt(vals2[1]);
		}
		pt = hour2 * 60 * 60 - hour * 60 * 60 + min2 * 60 - min * 60;
		// A program that ends past midnight, such as 18:00 to 00:00, runs into the next day.
		if (pt < 0) {
			pt += 24 * 60 * 60;
		}
		programDurationSec = pt;
		// With a program starting 18:00 and now 19:15:10, curPlaySec is 69310 - 64800 = 4510;
		// before the start time it is negative and the method returns without a timer.
		curPlaySec = ct - hour * 60 * 60 - min * 60;
		if (curPlaySec < 0) {
			return;
		}
		programStartSec = hour * 60 * 60 + min * 60;
		programEndSec = hour2 * 60 * 60 + min2 * 60;
		int percent = 0;
		if (programDurationSec != 0) {
			// Integer percent: 4510 * 100 / 21600 gives 20 for an 18:00 to 00:00 program.
			percent = curPlaySec * 100 / programDurationSec;
		}
		// The drag value is used only when it is nonzero and not smaller than the clock-based
		// percent.
		if (percent > dragValue * 100) {
		} else {
			if (dragValue == 0) {

			} else {
				percent = (int) (dragValue * 100);
			}
		}
		if (dragState == 0) {
			progressBar.setProgress(percent);
		}
		setTimeText(curTimeText, programStartSec + curPlaySec);
		progressTimer = new Timer();
		// First tick after one second, then every second.
		progressTimer.schedule(TimerProTask, 1000, 1000); // 定时器开始
	}
	/**
	 * Sets the main and sub titles per play type, making both time labels visible first so only
	 * type 1 can hide them.
	 */
	final void updateTitles() {
		String tmpCname = "";
		PlayerEngine pm = PlayerEngine.getInstance();
		tmpCname = ((BaseData) PlayerEngine.getInstance().getCurPlayData()).name;
		int type = pm.getPlayType();
		BaseListData pd = pm.getPlayListData();
		totalTimeText.setVisibility(View.VISIBLE);
		curTimeText.setVisibility(View.VISIBLE);

		switch (type) {
		case 5:
			if (pd instanceof RadioDetailsPageData) {
				RadioDetailsPageData rpd = (RadioDetailsPageData) pd;
				if (rpd.radio != null) {
					// For type 5 the main title is the radio's name, or the program's name when
					// the radio is missing.
					nameText.setText(formatName(rpd.radio.name));
					setTitle(formatName(rpd.radio.name));
				} else {
					String cname = ((BaseData) (PlayerEngine.getInstance().getCurPlayData())).name;
					nameText.setText(formatName(cname));
					setTitle(formatName(cname));
				}
			}

			if (cnameText != null) {
				String tmpCname1 = ((BaseData) PlayerEngine.getInstance().getCurPlayData()).name;
				cnameText.setVisibility(View.VISIBLE);
				cnameText.setText(tmpCname1);
			}
			break; // 电台播放
		case 2:
			if (pd instanceof AlbumChaptersListData) {
				AlbumChaptersListData data = (AlbumChaptersListData) pd;
				if (nameText != null) {
					nameText.setText(data.album.name);
				}
				setAlbumTitle(data.album.name);

				if (cnameText != null) {
					cnameText.setVisibility(View.VISIBLE);
					cnameText.setText(formatName(tmpCname));
				}
			}
			break; // 专辑
		case 1:
			if (nameText != null) {
				updateListIcon(pm);
				setTitle(formatName(tmpCname));
				nameText.setText(formatName(tmpCname));
				// The program name is kept only when non-empty and the current id is at most six
				// characters long; otherwise the localized on_live text replaces it.
				if (!TextUtils.isEmpty(programName) && ((BaseData) PlayerEngine.getInstance().getCurPlayData()).id.length() <= 6) {

				} else {
					programName = getResources().getString(R.string.on_live);
				}
				// In the on_live case there is no program to measure against, so the bar is reset
				// to 0 and both time labels are hidden.
				if (programName.equals(getResources().getString(R.string.on_live))) {
					if (progressBar != null) {
						progressBar.setProgress(0);
					}
					totalTimeText.setVisibility(View.INVISIBLE);
					curTimeText.setVisibility(View.INVISIBLE);
				} else {
					totalTimeText.setVisibility(View.VISIBLE);
					curTimeText.setVisibility(View.VISIBLE);
				}
				cnameText.setText(programName);
			}

			break; // 直播

		case 3:
			try {
				AodData ad = (AodData) PlayerEngine.getInstance().getCurPlayData();
				String path = ad.url;
				if (ad.isLocalFile()) {
					Tool.getLogger().log("initAodListData path " + path);
					// For a local file, the folder holding it becomes the main title, for example
					// "/sdcard/Album/track.mp3" splits into "", "sdcard", "Album", "track.mp3" and
					// shows "Album".
					String vals[] = path.split(File.separator);

					if (vals.length > 2) {
						String tmp = vals[vals.length - 2];
						if (nameText != null) {
							nameText.setText(tmp);
						}
					}

					if (cnameText != null) {
						cnameText.setVisibility(View.VISIBLE);
						cnameText.setText(formatName(tmpCname));
					}
				}
			} catch (Exception e) {
			}
			break;
		case 4:
			RecordItemBean recordData = ((RecordListData) PlayerEngine.getInstance().getPlayListData()).getCurRecordItemBean();
			if (recordData != null) {
				if (recordData.playbackPath.equals("")) {
					// A recording without a playback path is titled with the time parsed from its
					// showName, and the main title shows its chineseName.
					String tmp = "录音 " + parseTimeFromName(recordData.showName);

					if (cnameText != null) {
						cnameText.setVisibility(View.VISIBLE);
						cnameText.setText(tmp);
					}
					if (nameText != null) {
						nameText.setText(recordData.chineseName);
					}
				} else {
					// A recording with a playback path takes its folder name as the main title, as
					// in the on-demand case.
					String vals[] = recordData.playbackPath.split(File.separator);

					if (vals.length > 2) {
						String tmp = vals[vals.length - 2];
						nameText.setText(tmp);
					}
					if (cnameText != null) {
						cnameText.setVisibility(View.VISIBLE);
						cnameText.setText(formatName(tmpCname));
					}
				}
			}
			break; // 录音
		}
	}

	/**
	 * Both steps set recordLayout; since updateBottomBar runs second, its value for that layout is
	 * the one that remains.
	 */
	final void refreshControls() {
		updatePlayInfo();
		updateBottomBar();
	}

	/**
	 * Everything optional is hidden and the album icon disabled first, so each play-type branch
	 * only turns on what it needs and nothing from the previous item lingers.
	 */
	private void updateBottomBar() {
		PlayerEngine pm = PlayerEngine.getInstance();
		recordLayout.setVisibility(View.GONE);
		radioLayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		articleLayout.setVisibility(View.GONE);
		albumIcon.setEnabled(false);
		shareIcon.setVisibility(View.VISIBLE);
		albumIcon.setVisibility(View.VISIBLE);
		if (pm.getPlayType() == 1) {// 直播

			if (pm.isRecording()) {
				recordIcon.setImageResource(R.drawable.anim_record);
				AnimationDrawable animation = (AnimationDrawable) recordIcon.getDrawable();
				if (!animation.isRunning()) {
					animation.start();
				}

				recordIcon.setContentDescription("结束录音");
			} else {
				CommUtils.setImageResource(PlayActivity.this, recordIcon, R.drawable.playpage_bottom_record_icon);
				recordIcon.setContentDescription("开始录音");
			}
			progressBar.setIsThumb(false);
			recordLayout.setVisibility(View.VISIBLE); // 录音

			radioLayout.setVisibility(View.VISIBLE);

			if (pm.getCurPlayData() instanceof RadioData) {
				RadioProgramSchedulePage scheduleData = pm.getSchedulePage(0);
				if (scheduleData != null) {
					ArrayList<RadioDetailsPageData> scheduleList = scheduleData.mData;
					if (ListUtils.isNotEmpty(scheduleList)) {
						ProgramData p = scheduleList.get(0).getCurProgram();
						if (p != null) {
							// The album icon is enabled only for a valid album; the album data
							// object itself becomes the click listener.
							if (p.albumData != null && !TextUtils.isEmpty(p.albumData.id)) {
								if (p.albumData != null && p.albumData.isValid()) {
									albumIcon.setEnabled(true);
									albumIcon.setOnClickListener(p.albumData);
								}
							}
						}
					}
				}

			}

			listLayout.setVisibility(View.VISIBLE);

		} else if (pm.getPlayType() == 5) {// 电台播放
			listLayout.setVisibility(View.VISIBLE);
			ProgramData data = ((ProgramData) pm.getCurPlayData());
			if (data.albumData != null && data.albumData.isValid()) {
				albumIcon.setEnabled(true);
				albumIcon.setOnClickListener(data.albumData);
			}
			radioLayout.setVisibility(View.VISIBLE);
		} else if (pm.getPlayType() == 2) {// 专辑
			commentLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
			articleLayout.setVisibility(View.VISIBLE);
			ChaptersData data = (ChaptersData) pm.getCurPlayData();
			if (data.album != null && data.album.isValid()) {
				albumIcon.setEnabled(true);
				albumIcon.setOnClickListener(data.album);
			}
			if (TextUtils.isEmpty(data.intro)) {
				articleIcon.setImageResource(R.drawable.playpage_bottom_no_article_icon);
				articleIcon.setOnClickListener(null);
			} else {
				articleIcon.setOnClickListener(this);
				articleIcon.setImageResource(R.drawable.playpage_bottom_article_icon);
			}
		} else if (pm.getPlayType() == 4) { // 录音
			recordLayout.setVisibility(View.GONE); // 录音
			radioLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			articleLayout.setVisibility(View.GONE);
			shareIcon.setVisibility(View.GONE);
			albumIcon.setVisibility(View.GONE);
		} else if (pm.getPlayType() == 3) {
			recordLayout.setVisibility(View.GONE); // 录音

			radioLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			articleLayout.setVisibility(View.GONE);
			shareIcon.setVisibility(View.GONE);
			albumIcon.setVisibility(View.GONE);
		}
		// Runs for every type, so the download icon reflects the current item even while its
		// layout is hidden.
		updateDownloadIcon();

	}
	/**
	 * The URL is stored before the image loads, so repeated calls for the same logo do not start
	 * new loads; ImageLoadListener receives the result.
	 */
	private void updateBackground() {
		String logo = getLogoUrl();
		if (TextUtils.isEmpty(logo)) {
			return;
		} else if (logo.equals(currentLogoUrl)) {
			return;
		} else {
			currentLogoUrl = logo;
		}
		CommUtils.displayImage(backImage, currentLogoUrl, SolteTroApplication.getAlbumOption(), new ImageLoadListener(this));

	}
	/**
	 * Resets the live marker and record panels, shows them for types 1 and 4, and sets the play or
	 * pause icon.
	 */
	private void updatePlayInfo() {
		PlayerEngine pm = PlayerEngine.getInstance();
		GeneralBaseData data = pm.getCurPlayData();
		Tool.getLogger().logWithTag("playActivity", "pm.getPlayType()="+pm.getPlayType());

		cnameLayout.setVisibility(View.VISIBLE);
		liveIcon.setVisibility(View.GONE); // 直播标志
		recordLayout.setVisibility(View.GONE); // 录音信息
		recordTextLayout.setVisibility(View.GONE); // 录音信息
		if (pm.getPlayType() == 1) {
			liveIcon.setVisibility(View.VISIBLE); // 直播标志
		} else if (pm.getPlayType() == 4) {
			if (data instanceof RecordItemBean) {
				RecordItemBean recordData = (RecordItemBean) data;

				// Record details are filled only when the current data is a RecordItemBean; the
				// size is shown with a "K" suffix.
				String time = getResources().getText(R.string.play_record_time_fw) + "：" + recordData.createTime;

				String dur = getResources().getText(R.string.play_record_dur_fw) + "：" + Tool.getTimeUtils().formatDuration(recordData.durationSec);

				String size = getResources().getText(R.string.play_record_size_fw) + "：" + recordData.getFileSize() + "K";
				recordTimeText.setText(time);

				recordDurText.setText(dur);

				recordSizeText.setText(size);

			}

			cnameLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE); // 录音信息
			recordTextLayout.setVisibility(View.VISIBLE); // 录音信息
		}
		// The play icon appears when stopped, or when paused and not loading; a paused item that
		// is still loading keeps the pause icon.
		if (pm.isStopped() || (pm.isPaused() && !pm.isLoading())) {
			CommUtils.setImageResource(PlayActivity.this, playPauseIcon, R.drawable.playpage_play_icon);
			playPauseIcon.setContentDescription("播放");
		} else {
			CommUtils.setImageResource(PlayActivity.this, playPauseIcon, R.drawable.playpage_pause_icon);
			playPauseIcon.setContentDescription("暂停");
		}
	}

	@SuppressLint("HandlerLeak") 
	private void scheduleRefresh(Intent intent) {
		Message msg = new Message();
		msg.what = 100003;
		playHandler.sendMessageDelayed(msg, refreshDelay);
	}

	/**
	 * Same parsing as computeStartOffset for end_time, storing the result in programEndSec;
	 * "23:45" gives 85500.
	 */
	private int computeEndOffset() {
		int ret = 0;
		if (programData != null) {
			String vals[] = programData.end_time.split(":");
			int sh = 0;
			int sm = 0;
			if (vals.length >= 2) {
				sh = CommUtils.parseInt(vals[0]);
				sm = CommUtils.parseInt(vals[1]);
			}
			ret = sh * 60 * 60 + sm * 60;

			programEndSec = ret;
		}

		return ret;
	}

	// 供同包的回调类调用
	static void access$6900(PlayActivity activity, Intent intent) {
		activity.handlePlayIntent(intent);
	}

	/**
	 * Static entry that reaches the private scheduleRefresh from other classes in this package.
	 */
	static void access$7200(PlayActivity activity, Intent intent) {
		activity.scheduleRefresh(intent);
	}

	/**
	 * 处理Intent
	 */
	private void handlePlayIntent(Intent intent) {

		// Both listeners are registered before any playback starts, so the first engine events
		// already reach playHandler.
		DownloadManager.getInstance().addListener(downloadHandler);
		PlayerEngine pm = PlayerEngine.getInstance();
		pm.addHandler(playHandler, true);
		Bundle b = intent.getExtras();
		if (b != null) {
			Object data = b.getSerializable(PLAY_DATA);
			pm.addHandler(playHandler, true);
			if (data != null) {
				// A BaseListData starts playback at PLAY_INDEX and ends the method; any other type
				// shows a toast with its class name and falls through to resume or play.
				if (data instanceof BaseListData) {
					pm.play((BaseListData) data, b.getInt(PLAY_INDEX), getApplicationContext());
					return;
				} else {
					CommUtils.showToast(getApplicationContext(), "不支持播放：" + data.getClass().getSimpleName());
				}
			}
			// With no usable PLAY_DATA, a paused engine resumes and any other state asks the
			// engine to play with index -1. With no extras at all, nothing is started.
			if (pm.isPaused()) {
				pm.resume();
			} else {
				pm.play(null, -1, getApplicationContext());
			}
		}
	}
	public Bitmap getBackgroundBitmap() {
		// Decoded once on first request and then reused; loadDefaultBackground skips its thread
		// once this is set.
		if (defaultBitmap == null) {
			defaultBitmap = CommUtils.decodeBitmap(this, R.drawable.playpage_back_default);
		}
		return defaultBitmap;
	}

	private String normalizeTime(String time) {
		// A two-part time gains a seconds field, so "23:00" becomes "23:00:00"; any other form is
		// returned unchanged.
		String ret = time;
		String vals[] = time.split(":");
		if (vals != null && vals.length == 2) {
			ret = time + ":00";
		}
		return ret;
	}

	
	final String formatName(String str) {
		return CommUtils.formatTitle(str);
	}
 
	public void deliverIntent(Intent intent) {
		// Handling is posted 200 ms later on playHandler rather than run immediately.
		playHandler.postDelayed(new PlayIntentRunnable(this, intent), 200);
	}

	/**
	 * 设置加载的状态并修改提示
	 *
	 * @param state
	 *            加载的状态
	 */
	private void setLoadingVisible(int state) {
		// The spinner is looked up on first use; it and the play/pause icon take turns, so exactly
		// one of them shows.
		if (loadingBar == null) {
			loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		}
		if (state == View.VISIBLE) {
			loadingBar.setVisibility(View.VISIBLE);
			playPauseIcon.setVisibility(View.INVISIBLE);
		} else {
			loadingBar.setVisibility(View.GONE);
			playPauseIcon.setVisibility(View.VISIBLE);
		}

	}
	final void setTimeText(TextView text, int sec) {		
		// While dragging, both time labels keep whatever the drag listener shows.
		if (dragState == 1) {
			return;
		}
		// For the total label, albums and on-demand items prefer the item's own duration string
		// over the passed seconds when it parses to a positive value. A part that is not a number
		// makes Integer.valueOf throw NumberFormatException, which this method does not catch.
		if (text.getId() == R.id.play_duration_toal) {
			if (PlayerEngine.getInstance().getPlayType() == 2) {
				ChaptersData data = (ChaptersData) PlayerEngine.getInstance().getCurPlayData();
				String dur = data.duration;
				if (!TextUtils.isEmpty(dur)) {
					int total = 0;
					String vals[] = dur.split(":");
					if (vals.length == 3) {
						// "1:02:03" gives 3600 + 120 + 3 = 3723; a two-part "45:10" gives 2700 +
						// 10 = 2710.
						total += Integer.valueOf(vals[0]) * 60 * 60;
						total += Integer.valueOf(vals[1]) * 60;
						total += Integer.valueOf(vals[2]);
					} else if (vals.length == 2) {
						total += Integer.valueOf(vals[0]) * 60;
						total += Integer.valueOf(vals[1]);
					}
					if (total > 0 && total != sec) {
						sec = total;
					}
				}
			} else if (PlayerEngine.getInstance().getPlayType() == 3) {
				AodData data = (AodData) PlayerEngine.getInstance().getCurPlayData();
				String dur = data.duration;
				if (!TextUtils.isEmpty(dur)) {
					int total = 0;
					String vals[] = dur.split(":");
					if (vals.length == 3) {
						total += Integer.valueOf(vals[0]) * 60 * 60;
						total += Integer.valueOf(vals[1]) * 60;
						total += Integer.valueOf(vals[2]);
					} else if (vals.length == 2) {
						total += Integer.valueOf(vals[0]) * 60;
						total += Integer.valueOf(vals[1]);
					}
					if (total > 0 && total != sec) {
						sec = total;
					}
				}
			}
		}
		// Splits seconds into hours, minutes and seconds: 3723 gives 1, 2 and 3.
		int hour = sec / (60 * 60);

		int min = (sec - hour * 60 * 60) / (60);
		int temp = (sec - hour * 60 * 60 - min * 60);
		int sec2 = temp;
		// Recordings fold hours into minutes with prime marks, so 3723 shows "62′3″" with "/"
		// between the labels; other types show each part through CommUtils.padZero with "-"
		// between them.
		if (PlayerEngine.getInstance().getPlayType() == 4) {
			text.setText(hour * 60 + min + "′" + sec2 + "″");
			timeDelimiterText.setText("/");
		} else {
			text.setText(CommUtils.padZero(String.valueOf(hour)) + ":" + CommUtils.padZero(String.valueOf(min)) + ":" + CommUtils.padZero(String.valueOf(sec2)));
			timeDelimiterText.setText("-");
		}
		text.invalidate();
	}

	/**
	 * Every event first redraws the background and controls. Codes -10, -7, -6, -5, -2, -1, 1, 2,
	 * 3, 14 and 16 show the spinner; 4, 5, 6, 8 and 15 hide it; -8 and -3 stop playback unless
	 * already stopped; 11 shows a network toast; 17 and 18 set isForeground.
	 */
	private void onPlayerEvent(int msg) {
		updateBackground();
		refreshControls();
		PlayerEngine pm = PlayerEngine.getInstance();
		switch (msg) {
		case -10:
			setLoadingVisible(View.VISIBLE);
			break;
		case -8:
			if (!pm.isStopped()) {
				pm.stopPlay();
			}
			break;
		case -7:
			setLoadingVisible(View.VISIBLE);
			break;
		case -6:
			setLoadingVisible(View.VISIBLE);
			break;
		case -5:
			setLoadingVisible(View.VISIBLE);
			break;
		case -3:
			if (!pm.isStopped()) {
				pm.stopPlay();
			}
			break;
		case -2:
			setLoadingVisible(View.VISIBLE);
			break;
		case -1:
			setLoadingVisible(View.VISIBLE);
			break;
		case 1:
			setLoadingVisible(View.VISIBLE);
			break;
		case 2:
			setLoadingVisible(View.VISIBLE);
			break;
		case 3:
			setLoadingVisible(View.VISIBLE);
			break;
		case 4:
			setLoadingVisible(View.GONE);
			break;
		case 5:
			setLoadingVisible(View.GONE);
			break;
		case 6:
			setLoadingVisible(View.GONE);
			break;
		case 8:
			setLoadingVisible(View.GONE);
			break;
		case 11:
			CommUtils.showToast(this, "网络不稳定");
			break;
		case 14:
			setLoadingVisible(View.VISIBLE);
			break;
		case 15:
			setLoadingVisible(View.GONE);
			break;
		case 16:
			setLoadingVisible(View.VISIBLE);
			break;
		case 17:
			isForeground = true;
			break;
		case 18:
			isForeground = false;
			break;
		default:
			break;
		}
	}
	final void setTimeTextHms(TextView textView, int cur) { // 设置当前的进度格式
															// {01:00:00}
		int hour = cur / (60 * 60);
		// Same split as setTimeText without any duration override or drag check, so 3725 gives 1,
		// 2 and 5 passed through CommUtils.padZero.
		int min = (cur - hour * 60 * 60) / (60);
		int sec = (cur - hour * 60 * 60 - min * 60);
		textView.setText(CommUtils.padZero(String.valueOf(hour)) + ":" + CommUtils.padZero(String.valueOf(min)) + ":" + CommUtils.padZero(String.valueOf(sec)));
	}
	/**
	 * The list icon is disabled while both today's and the next schedule page are empty, and
	 * enabled again once the schedule has come.
	 */
	private void updateListIcon(PlayerEngine play) {
		int todaySize = play.getSchedulePage(0).getProgramList().size();
		int nextSize = play.getSchedulePage(1).getProgramList().size();
		if (todaySize == 0 && nextSize == 0) {
			listIcon.setImageResource(R.drawable.playpage_bottom_unlist_icon);
			listIcon.setOnClickListener(null);
			listIcon.setEnabled(false);
		} else {
			listIcon.setOnClickListener(this);
			listIcon.setEnabled(true);
		}
	}
	/**
	 * 设置mAlbumTitle
	 */
	public void setAlbumTitle(String mAlbumTitle) {

	}
	@Override
	public boolean isFullSrceen() {

		return true;
	}
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(String str) {

	}

	/**
	 * 从录音文件名解析出录音的时间。
	 */
	public String parseTimeFromName(String str) {
		String ret = "";
		if (str == null) {
			return "";
		}
		// Takes the part after the first underscore and splits it on dots; "rec_10.20.30.mp3"
		// gives 10, 20, 30 and mp3 and returns "10:20:30". Fewer than four dot parts, no
		// underscore or a null name return "".
		String timerVals[] = str.split("_");
		if (timerVals != null && timerVals.length > 1) {
			String timeVals[] = timerVals[1].split(""+"[.]"); // 分开时分秒
			if (timeVals != null && timeVals.length >= 4) {
				ret = timeVals[0] + ":" + timeVals[1] + ":" + timeVals[2];
			}
		}

		return ret;
	}
	// 本地预加载图片
	public void loadDefaultBackground() {
		// The default bitmap is prepared on a separate thread unless it has already been decoded.
		if (defaultBitmap != null) {
			return;
		}
		new Thread(new PlayLoadRunnable(this)).start();
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Returning false leaves every touch for the view's other handlers.
		return false;
	}
}

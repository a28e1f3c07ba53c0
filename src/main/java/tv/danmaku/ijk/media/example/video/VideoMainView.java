/*
 * Wraps an ijk video view in a custom player frame. It inflates one layout, wires its buttons,
 * seek bar and touch areas to itself, and drives playback through the wrapped view. Playback
 * begins in doPlay, which sets the URI and starts. onPrepared then reads the duration, enables the
 * controls and starts a one-second Timer whose task posts UPDATE_DURATION to mHandler, so the seek
 * bar and spinner update on the handler's thread. The isFull flag picks small or big icons and
 * spinners, isLock blocks bar fade-ins and swipe gestures, and isAn marks a bar animation in
 * flight. The host must call setActivity before the orientation, lock, brightness or full-screen
 * paths that use mActivity, and should forward onPause, onResume and destory from its lifecycle.
 */
package tv.danmaku.ijk.media.example.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoViewAlone;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements both the widget listeners and the player callbacks itself, so each registration in
 * initView passes this, and onClick and onTouch tell views apart by id.
 */
public class VideoMainView extends FrameLayout implements
		View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {

	/**
	 * Message codes handled by mHandler: TEST_REPLAY retries playback after an error,
	 * UPDATE_DURATION refreshes progress on each timer tick, and UTILS_BAR_CLOSE hides the bars
	 * after idle time.
	 */
	public static final int TEST_REPLAY = 1075;
	public static final int UPDATE_DURATION = 1071;
	public static final int UTILS_BAR_CLOSE = 1073;
	private RelativeLayout viewBox;
	private IjkVideoViewAlone videoView;
	private LinearLayout videoPauseBtn;
	private ImageView videoPauseImg;
	private LinearLayout videoControllerLayout;
	private View lockLayout;
	private View videUpLayout;
	private LinearLayout touchStatusView;
	private ImageView touchStatusImg;
	private TextView touchStatusTime;
	private TextView videoCurTimeText;
	private TextView videoTotalTimeText;
	private ImageView backView, shareView, pariseView, collectView, lockView,
			screenStatusImg;
	private AppCompatSeekBar videoSeekBar;
	private LinearLayout screenSwitchBtn;
	private TextView waitTxtView;
	private View progressBar;
	private ProgressBar progressBarView, progressBarBigView;
	/**
	 * While true, swipe gestures, bar fade-ins and sensor-driven rotation are ignored.
	 */
	private boolean isLock = false;
	/**
	 * Read by onOrientationChanged; false stops all sensor-driven rotation regardless of the
	 * system setting.
	 */
	public boolean isRoatScreen = true;
	/**
	 * Position saved by onPause when the video was playing. -1 means nothing to restore, and
	 * onResume sets it back to -1 after seeking.
	 */
	private int mPositionWhenPaused = -1;
	/**
	 * Position seen on the previous timer tick. If two ticks see the same position while playing,
	 * this is treated as a stall and the spinner is shown.
	 */
	private int lastDuration;
	private int curDuration;
	private int duration;
	private int position;
	private String playUrl;
	private TimerTask durationTimeTask;
	private Timer durationTimer;
	private int hand_select_orientation = 1;
	/**
	 * Last orientation requested from the sensor path. It starts at -1, so the first angle in any
	 * range always issues a request, and it stops the same request from repeating on every sensor
	 * event.
	 */
	private int last_auto_select_orientation = -1;
	/**
	 * Set when a bar show or close starts and cleared by an animation end listener;
	 * UTILS_BAR_CLOSE does nothing while it is true.
	 */
	private boolean isAn;
	private View shadeView;
	private int mParentHeight;
	private VideoPlayInterface videoPlayInterface;
	private TextView nameView;
	private Activity mActivity;
	private Context mContext;
	/**
	 * maxVolme is the music stream maximum and the scale for swipe volume and the shown percent;
	 * curVol is the volume captured at touch down, used as the base for a swipe.
	 */
	private int maxVolme,fromVol,curVol;
	private TextView volume_view;
	private TextView brightness_view;
	AudioManager mAudioManager;
	private View centerLayout;
	private View mainView;
	private float touchLastX;
	private int touchPosition, touchStep;
	private String formatTotalTime;
	private long startT;
	private String startTime; // 视频的开始播放时间
	private String endTime;// 视频的结束播放时间
	/**
	 * Alpha animations built on first use and then reused on every show or close of the top or
	 * bottom bar.
	 */
	private AlphaAnimation upBarUpAnSet,upBarDownAnSet,downBarDownAnSet,downBarUpAnSet;	
	private final int barAnDuration = 300;//闪现屏幕播放上下bar动画的时间
	private boolean videoControllerShow;//大窗口上下播放条是否显示
	/**
	 * isFull and isFullScreen are always set together by setFullScreen and setNormalScreen. isFull
	 * picks icon sizes and the swipe measures, while isFullScreen gates swipes and the back
	 * behaviour.
	 */
	private boolean isFull = false;//大窗口
	private boolean isForceLandscape;//全屏强制横屏，不切换屏幕，全屏强制横屏右上角不显示ico
	private boolean isFullScreen;//全屏
	private String resouce_id;//资源ID
	private float startY, startX;
	/**
	 * Position to jump to once after an error retry; it is cleared to 0 after use, so 0 means no
	 * jump.
	 */
	private int skipDuration;

	/**
	 * All three constructors do the same setup: read the audio levels, then inflate and wire the
	 * layout.
	 */
	public VideoMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
		initView();
	}

	public VideoMainView(Context context) {
		super(context);
		mContext = context;
		init();
		initView();
	}

	public VideoMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		initView();
	}

	/**
	 * Reads the music stream's maximum and current volume once, when the view is created.
	 */
	public void init() {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolme = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		fromVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Inflates video_main_ijk without a parent and adds it as this frame's child, hides the
	 * optional widgets, and registers this object as the click, touch, seek and player listener.
	 * The spinner starts visible so loading shows until onPrepared hides it.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.video_main_ijk, null);
		centerLayout = mainView.findViewById(R.id.video_play_center_layout);
		centerLayout.setVisibility(View.GONE);
		volume_view = (TextView) mainView.findViewById(R.id.volume_txt);
		brightness_view = (TextView) mainView.findViewById(R.id.brightness_txt);
		viewBox = (RelativeLayout) mainView.findViewById(R.id.viewBox);
		videoView = (IjkVideoViewAlone) mainView.findViewById(R.id.videoView);
		videoPauseBtn = (LinearLayout) mainView.findViewById(R.id.videoPauseBtn);
		screenSwitchBtn = (LinearLayout) mainView
				.findViewById(R.id.screen_status_btn);
		screenStatusImg = (ImageView) mainView
				.findViewById(R.id.screen_status_img);
		videoControllerLayout = (LinearLayout) mainView
				.findViewById(R.id.videoControllerLayout);
		videoControllerLayout.setOnClickListener(this);
		lockLayout = mainView.findViewById(R.id.video_lock_layout);
		hideLockLayout();
		videUpLayout = mainView.findViewById(R.id.videoUpLayout);
		touchStatusView = (LinearLayout) mainView.findViewById(R.id.touch_view);
		touchStatusImg = (ImageView) mainView.findViewById(R.id.touchStatusImg);
		touchStatusTime = (TextView) mainView.findViewById(R.id.touch_time);
		videoCurTimeText = (TextView) mainView.findViewById(R.id.videoCurTime);
		videoTotalTimeText = (TextView) mainView
				.findViewById(R.id.videoTotalTime);
		videoSeekBar = (AppCompatSeekBar) mainView.findViewById(R.id.videoSeekBar);
		videoPauseImg = (ImageView) mainView.findViewById(R.id.videoPauseImg);
		progressBar = mainView.findViewById(R.id.progressBar_layout);
		progressBar.setVisibility(View.VISIBLE);
		progressBarView = (ProgressBar) mainView.findViewById(R.id.progressBar);
		progressBarBigView = (ProgressBar) mainView.findViewById(R.id.progressBar_big);
		orientationFlushprogressBar();
		waitTxtView = (TextView) mainView.findViewById(R.id.video_wait_msg);
		waitTxtView.setText("等待");
		waitTxtView.setVisibility(View.GONE);
		videoPauseBtn.setOnClickListener(this);
		videoSeekBar.setOnSeekBarChangeListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		// Registered only on API 17 and above; returning false leaves info events unhandled.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener()
			{
				public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
				{
					return false;
				}
			});
		}
		backView = (ImageView) mainView.findViewById(R.id.video_up_back);
		shareView = (ImageView) mainView.findViewById(R.id.video_up_share);
		pariseView = (ImageView) mainView.findViewById(R.id.video_up_praise);
		collectView = (ImageView) mainView.findViewById(R.id.video_up_collect);
		shareView.setVisibility(View.GONE);
		pariseView.setVisibility(View.GONE);
		collectView.setVisibility(View.GONE);
		shadeView = mainView.findViewById(R.id.videoView_shade);
		lockView = (ImageView) mainView.findViewById(R.id.video_lock_btn);
		lockView.setVisibility(View.GONE);
		updateLockState();
		screenSwitchBtn.setOnClickListener(this);
		videoView.setOnErrorListener(this);
		viewBox.setOnClickListener(this);
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		pariseView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		lockView.setOnClickListener(this);
		// Touch listeners on the seek bar and buttons restart the auto-close countdown on each
		// press; the viewBox listener also handles swipes.
		viewBox.setOnTouchListener(this);
		videoSeekBar.setOnTouchListener(this);
		screenSwitchBtn.setOnTouchListener(this);
		videoPauseBtn.setOnTouchListener(this);
		nameView = (TextView) mainView.findViewById(R.id.video_name);
		nameView.setVisibility(View.GONE);
		addView(mainView);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	}
	
	/**
	 * Seeks back to the position saved by onPause but does not call start itself. It then adds the
	 * time spent paused to departure_time when a session is open.
	 */
	public void onResume() {
		if (videoView!=null){
            if (mPositionWhenPaused>=0){
                videoView.seekTo(mPositionWhenPaused);
                mPositionWhenPaused=-1;
            }
        }
		NewLogUtils.d("videolife", "", "onResume");
		// Example: paused at 10000 ms and resumed at 13500 ms adds 3500 to departure_time.
		if ( session > 0 ){
			resume_time = System.currentTimeMillis();
			departure_time += ( resume_time - pause_time );
		}
	}
	
	/**
	 * Records a position only when the video was playing, so a video the user had already paused
	 * is not moved on resume. The position is read after pause(), which also stops the tick timer
	 * and notifies the callback.
	 */
	public void onPause() {
		if(videoView!=null){
            if (videoView.isPlaying()){
                pause();
                mPositionWhenPaused=videoView.getCurrentPosition();
            }

        }
		
		NewLogUtils.d("videolife", "", "onPause");
		if ( session > 0 ){
			pause_time = System.currentTimeMillis();
		}
	}
	
	/**
	 * Tears down in order. It stops and releases the player, then drops the reference so later
	 * null checks skip it. Next it stops the timer and clears queued handler messages so no tick
	 * or retry reaches the released view. Finally it closes any open session and detaches the
	 * callback.
	 */
	public void destory(){
		if ( videoView != null ){
			pause();
			videoView.stopPlayback();
			videoView.release(false);
			videoView = null;
		}
		stopDurationTimer();
		removeHandler();
		if ( session > 0 ){
			uploadPlayHeartBeatLog_last();
		}
		session = 0;
		videoPlayInterface = null;
	}
	
	/**
	 * For hosts going to the background: flushes the open session without stopping playback.
	 */
	public void uploadPlayHeartBeatLog_lastBackGround(){
		if ( session > 0 ){
			uploadPlayHeartBeatLog_last();
		}
	}
	
	
	public void setActivity(Activity activity){
		mActivity = activity;
	}

	/**
	 * Re-applies the icon size for the current isFull value, choosing the pause or play icon from
	 * the live player state, and swaps the spinner to match.
	 */
	private void orientationFlushView() {
		if (!isFull) {// 现在是小屏
			if (videoView.isPlaying()) {
				videoPauseImg.setImageResource(R.drawable.video_pause_icon);
			} else {
				videoPauseImg.setImageResource(R.drawable.video_play_icon);
			}
			shareView.setVisibility(View.GONE);
			pariseView.setVisibility(View.GONE);
			collectView.setVisibility(View.GONE);
		} else {// 现在是大屏
			if (videoView.isPlaying()) {
				videoPauseImg.setImageResource(R.drawable.video_pause_big_icon);
			} else {
				videoPauseImg.setImageResource(R.drawable.video_play_big_icon);
			}
			shareView.setVisibility(View.GONE);
			pariseView.setVisibility(View.GONE);
			collectView.setVisibility(View.GONE);
		}
		orientationFlushprogressBar();

	}

	private void setPauseIconView() {// 显示暂停样式
		if (!isFull) {// 现在是小屏
			videoPauseImg.setImageResource(R.drawable.video_pause_icon);
		} else {// 现在是大屏
			videoPauseImg.setImageResource(R.drawable.video_pause_big_icon);
		}
	}

	private void setPlayIconView() {// 显示播放样式
		if (!isFull) {// 现在是小屏
			videoPauseImg.setImageResource(R.drawable.video_play_icon);
		} else {// 现在是大屏
			videoPauseImg.setImageResource(R.drawable.video_play_big_icon);
		}
	}

	/**
	 * Hides both spinners and then shows the one for the current mode, so only one is visible
	 * afterward. Whether it is seen still depends on the outer progressBar container.
	 */
	private void orientationFlushprogressBar() {
		progressBarBigView.setVisibility(View.GONE);
		progressBarView.setVisibility(View.GONE);
		if (!isFull) {
			progressBarView.setVisibility(View.VISIBLE);
		} else {
			progressBarBigView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The mainView check guards nameView, which initView assigns in the same pass.
	 */
	public void flushName(String name) {
		if (mainView != null) {
			nameView.setText(name);
		}
	}

	private void hideLockLayout() {
		lockLayout.setVisibility(View.GONE);
	}

	/**
	 * Keeps the lock panel shown only when the activity requested landscape or reverse landscape;
	 * otherwise it hides it again at once. mActivity must be set before this runs.
	 */
	private void showLockLayout() {
		lockLayout.setVisibility(View.VISIBLE);
		if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			hideLockLayout();
		}
	}

	/**
	 * Maps a sensor angle in degrees to a requested orientation. It returns early when rotation is
	 * switched off here, the system auto-rotate setting is off, or the controls are locked. The
	 * three ranges are checked in order and share borders, so the last match wins: 315 ends on
	 * landscape and 45 ends on reverse landscape. Angles 136 to 224, and -1, match nothing and
	 * leave the orientation as it is. Example: 270 requests landscape once, and later 270 readings
	 * do nothing.
	 */
	public void onOrientationChanged(int rotation) {
		if (!isRoatScreen) {
			return;
		}
		if (!isAutoRotateOn()) { // 设备自动旋转开关是否打开
			return;
		}
		if (isLock) {// 锁定
			return;
		}
		if (mActivity != null) {
			if ((rotation >= 0 && rotation <= 45) || rotation >= 315) {// 竖屏正向
				if (last_auto_select_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 不匹配uodate布局
					mActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					last_auto_select_orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
			}
			if (rotation >= 225 && rotation <= 315) {// 横屏 home键在右边
				if (last_auto_select_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 不匹配uodate布局
					mActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					last_auto_select_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
			}
			if (rotation >= 45 && rotation <= 135) {// 横屏 home键在左边
				if (last_auto_select_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {// 不匹配uodate布局
					mActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					last_auto_select_orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				}
			}
		}
	}

	/**
	 * Reads the system accelerometer rotation setting, treating an absent setting as 0 (off); a
	 * missing activity also counts as off.
	 */
	private boolean isAutoRotateOn() {
		if (mActivity == null) {
			return false;
		}
		return Settings.System.getInt(mActivity.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Consumes Back only when not in force-landscape mode and the activity requested landscape,
	 * switching it to portrait. Any other key or state returns false so the host handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mActivity != null && !isForceLandscape
					&& mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setOrientation();
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops the tick timer and disables the pause and seek controls until onPrepared enables them
	 * again. It then shows the spinner, sets the URI (with fixed request headers when useHdParent
	 * is true) and starts. A session starts only when session is 0, so replays within an open
	 * session keep its start time.
	 */
	private void doPlay(boolean useHdParent) {
		stopDurationTimer();

		videoPauseBtn.setEnabled(false);
		videoSeekBar.setEnabled(false);

		progressBar.setVisibility(View.VISIBLE);
		orientationFlushprogressBar();

		if ( useHdParent ){
			HashMap<String,String> headers = new HashMap<String,String>();
	        headers.put("User-Agent", "Android");
	        headers.put("Accept-Encoding", "gzip,deflate");
	        headers.put("Accept-Language", "zh-cn");
	        headers.put("Accept", "*/*");
			videoView.setVideoURI(Uri.parse(playUrl),headers);
		}else{
			videoView.setVideoURI(Uri.parse(playUrl));
		}
		videoView.requestFocus();
		videoView.start();
		NewLogUtils.d("video", "play playUrl = ", playUrl);
		if ( videoPlayInterface != null ){
			videoPlayInterface.seekStop();
		}
		// first in, upload log
		if ( session == 0 ){
			// session and startT take the same timestamp; a non-zero session marks an open play
			// session for the pause and resume accounting.
			session = startT = System.currentTimeMillis();
			uploadPlayHeartBeatLog_this();
		}
		
	}

	/**
	 * Ignores null or empty input, so an existing URL is never cleared here.
	 */
	public void setPlayUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			playUrl = url;

		}
	}

	/**
	 * Unlike setPlayUrl, stores the URL as given, even if null or empty, in which case start
	 * refuses to play.
	 */
	public void setData(String url,int parentHeight) {
		this.playUrl = url;
		mParentHeight=parentHeight;

	}

	/**
	 * Does nothing when no URL has been set.
	 */
	public void start(boolean useHdParent) {

		// 如果不调用此方法，则不能播放
		if (!TextUtils.isEmpty(playUrl)) {
			doPlay(useHdParent);
		}
	}

	/**
	 * An empty url leaves the old URL in place and does not start playback.
	 */
	public void start(String url,boolean useHdParent) {
		if (!TextUtils.isEmpty(url)) {
			playUrl = url;
			start(useHdParent);
		}
	}

	/**
	 * Switches to the big layout. It fills the parent, sets both full flags, schedules the
	 * auto-close, hides the bars, shows the name and back view, refreshes the icons, tells the
	 * callback, and sets the window fullscreen and no-limits flags. isFull is set first so
	 * orientationFlushView picks the big icons.
	 */
	public void setFullScreen() {
		isFull = true;
		screenStatusImg.setImageResource(R.drawable.video_nomalscreen);
		setLayoutParams(new LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		videoView.requestLayout();
		isFullScreen = true;
		startAutoUtilsBarClose();
		nameView.setVisibility(View.VISIBLE);
		hideLockLayout();
		utilsBarClose();
		backView.setVisibility(View.VISIBLE);
		if ( isForceLandscape ){
			screenStatusImg.setVisibility(View.GONE);
		}
		orientationFlushView();
		if ( videoPlayInterface != null ){
			videoPlayInterface.intoFullScreen();
		}
		if ( mActivity != null ){
			WindowManager.LayoutParams attrs = mActivity.getWindow()
					.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mActivity.getWindow().setAttributes(attrs);
			mActivity.getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Reverses setFullScreen. It cancels the auto-close, unlocks (which starts a fade-in), forces
	 * both bars visible and clears the window flags. Unlike setFullScreen, it leaves the layout
	 * params unchanged.
	 */
	public void setNormalScreen() {
		isFull = false;
		screenStatusImg.setImageResource(R.drawable.video_fullscreen);

		videoView.requestLayout();
		isFullScreen = false;
		removetAutoUtilsBarClose();
		unlockLogic();
		hideLockLayout();
		utilsBarClose();
		backView.setVisibility(View.GONE);
		videoControllerLayout.setVisibility(View.VISIBLE);
		videUpLayout.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.GONE);
		orientationFlushView();
		if ( videoPlayInterface != null ){
			videoPlayInterface.intoNormalScreen();
		}
		if ( mActivity != null ){
			WindowManager.LayoutParams attrs = mActivity.getWindow()
					.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.getWindow().setAttributes(attrs);
			mActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public void setSettingsPlayer(int player) {
		if (videoView != null) {
			videoView.setSettingsPlayer(player);
		}
	}

	/**
	 * Rewinds to 0 and shows the play icon, then closes the session so the next doPlay opens a new
	 * one.
	 */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		videoView.seekTo(0);
		videoSeekBar.setProgress(0);
		setPlayIconView();
		if (session > 0) {
			uploadPlayHeartBeatLog_last();
		}
		session = 0;
	}

	/**
	 * Schedules a retry two seconds later, passing the position at the time of the error in arg1,
	 * and returns true to report the error as handled.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		NewLogUtils.d("video", "", "onError");
		Message msg = new Message();
		msg.what = TEST_REPLAY;
		msg.arg1 = videoView.getCurrentPosition();
		mHandler.sendMessageDelayed(msg, 2000);
		return true;
	}

	/**
	 * Reads the duration and formats the total time from the two fields getMinuteAndSecond
	 * returns. The seek bar max is set so its progress uses the same units as player positions. It
	 * then hides the spinner, starts playback and enables seeking only for a positive duration;
	 * from here the tick timer drives progress.
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		shadeView.setVisibility(View.GONE);
		duration = videoView.getDuration();

		int[] arr = MyVideoUtils.getMinuteAndSecond(duration);

		videoTotalTimeText.setText(String.format("%02d:%02d", arr[0], arr[1]));
		formatTotalTime = String.format("%02d:%02d", arr[0], arr[1]);
		videoSeekBar.setMax(duration);
		progressBar.setVisibility(View.GONE);
		mp.start();

		if (videoPlayInterface != null) {
			videoPlayInterface.startPlay();
		}

		videoPauseBtn.setEnabled(true);
		setPauseIconView();
		setSeekBarDrag();
		startDurationTimer();
		mp.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			}
		});
	}

	/**
	 * Fires for user drags and for the timer's setProgress alike, so the current-time label
	 * follows both.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int[] arr = MyVideoUtils.getMinuteAndSecond(progress);
		videoCurTimeText.setText(String.format("%02d:%02d", arr[0], arr[1]));
	}

	/**
	 * Pauses and stops the ticks during a drag so the timer does not overwrite the thumb position.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		videoView.pause();
		stopDurationTimer();
	}

	/**
	 * Seeks to where the thumb was released, resumes playback and restarts the ticks.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		videoView.seekTo(videoSeekBar.getProgress());
		videoView.start();
		startDurationTimer();
		if ( videoPlayInterface != null ){
			videoPlayInterface.seekStop();
		}
	}

	/**
	 * Built with the default constructor, so it is bound to the looper of the creating thread. The
	 * Timer thread only posts UPDATE_DURATION, and the view work happens here.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case UPDATE_DURATION: // 更新进度条
				
				if (videoView != null) {
					curDuration = videoView.getCurrentPosition();
					videoSeekBar.setProgress(curDuration);
					
					// Example: ticks reading 5000 and then 5000 while playing show the spinner,
					// and a next tick of 6000 hides it.
					if (lastDuration == curDuration
							&& videoView.isPlaying()) {
						progressBar.setVisibility(View.VISIBLE);
						orientationFlushprogressBar();
					}else {
						progressBar.setVisibility(View.GONE);
					}
					lastDuration = curDuration;

				}
				break;
			// Skipped while isAn is true; otherwise it closes the bars and the lock panel.
			case UTILS_BAR_CLOSE:
				if (!isAn) {
					utilsBarClose();
					hideLockLayout();
					removetAutoUtilsBarClose();
				}
				break;
			// Seeks to the position saved at error time and restarts. A pending skipDuration then
			// overrides that position once.
			case TEST_REPLAY: // 出错后重新播放
				int duration = msg.arg1;
				videoView.seekTo(duration);
				videoView.start();
				if ( skipDuration > 0 ){
					videoView.seekTo(skipDuration);
				}
				skipDuration = 0;
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Clears the three message codes this view posts, so nothing queued runs after teardown.
	 */
	private void removeHandler() {
		if (mHandler != null) {
			mHandler.removeMessages(UPDATE_DURATION);
			mHandler.removeMessages(UTILS_BAR_CLOSE);
			mHandler.removeMessages(TEST_REPLAY);
		}
	}

	/**
	 * Reads the live position, or returns 0 after destory; getCurduration instead returns the
	 * value from the last tick.
	 */
	public int getCurDuration() {
		if (videoView != null) {
			return videoView.getCurrentPosition();
		}
		return 0;
	}

	public int getCurduration() {
		return curDuration;
	}

	/**
	 * The duration set in onPrepared; it is 0 before preparation.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Read only by the error retry path in mHandler.
	 */
	public void setSkipDuration(int skipDuration) {
		this.skipDuration = skipDuration;
		NewLogUtils.d("pduration", "", "skipDuration=" + skipDuration);
	}

	/**
	 * 设置进度条拖拽
	 */
	public void setSeekBarDrag() {
		videoSeekBar.setEnabled((duration > 0) ? true : false);
	}

	/**
	 * Makes both bars visible and fades them in. Callers reach it only while unlocked, so the
	 * isLock guards in the fades do not stop them.
	 */
	private void utilsBarShow() {
		NewLogUtils.d("videobar", "", "isAn=" + isAn);
		videoControllerLayout.setVisibility(View.VISIBLE);
		startDownBarAnUp();
		videUpLayout.setVisibility(View.VISIBLE);
		startUpBarAnDown();
		isAn = true;
		NewLogUtils.d("videobar", "", "utilsBarShow isAn=" + isAn);
	}

	/**
	 * Returns early if either bar is already gone, so a second close does nothing; otherwise it
	 * fades both out.
	 */
	private void utilsBarClose() {
		if (videoControllerLayout.getVisibility() == View.GONE) {
			return;
		}
		if (videUpLayout.getVisibility() == View.GONE) {
			return;
		}
		startDownBarAnDown();
		startUpBarAnUp();
		isAn = true;
		NewLogUtils.d("videobar", "", "utilsBarClose isAn=" + isAn);
	}

	/**
	 * This fade's end listener is what hides both bars and clears their animations; the top fade's
	 * listener only resets isAn. setFillAfter keeps the faded state until then.
	 */
	private void startDownBarAnDown() {
		if (videoControllerLayout.getVisibility() == View.GONE) {
			return;
		}
		if (downBarDownAnSet == null) {
			downBarDownAnSet = new AlphaAnimation(1, 0);
			downBarDownAnSet.setDuration(barAnDuration);
			downBarDownAnSet.setFillAfter(true);
			downBarDownAnSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					isAn = false ;
					videoControllerLayout.clearAnimation();
					videoControllerLayout.invalidate();
					videUpLayout.clearAnimation();
					videUpLayout.invalidate();
					videoControllerLayout.setVisibility(View.GONE);
					videUpLayout.setVisibility(View.GONE);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
        videoControllerLayout.startAnimation(downBarDownAnSet);
	}

	/**
	 * When the fade-in ends, it restarts the auto-close countdown so shown bars hide again after
	 * 4000 ms of idle time.
	 */
	private void startDownBarAnUp() {
		if (isLock){
			return ;
		}
		if (downBarUpAnSet == null) {

			downBarUpAnSet = new AlphaAnimation(0, 1);
			downBarUpAnSet.setDuration(barAnDuration);
			downBarUpAnSet.setFillAfter(true);
			downBarUpAnSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					videoControllerLayout.clearAnimation();
					videoControllerLayout.invalidate();
					isAn = false;
                    startAutoUtilsBarClose();
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
        videoControllerLayout.startAnimation(downBarUpAnSet);
	}

	private void startUpBarAnUp() {
		if (videUpLayout.getVisibility() == View.GONE) {
			return;
		}
		if (upBarUpAnSet == null) {
			upBarUpAnSet = new AlphaAnimation(1, 0);
			upBarUpAnSet.setDuration(barAnDuration);
			upBarUpAnSet.setFillAfter(true);
			upBarUpAnSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					isAn = false;
					NewLogUtils.d("videobar", "", "startUpBarAnUp isAn=" + isAn);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
        videUpLayout.startAnimation(upBarUpAnSet);
	}

	private void startUpBarAnDown() {
		if (isLock){
			return ;
		}
		if (upBarDownAnSet == null) {

			upBarDownAnSet = new AlphaAnimation(0, 1);
			upBarDownAnSet.setDuration(barAnDuration);
			upBarDownAnSet.setFillAfter(true);
			upBarDownAnSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					isAn = false;
					NewLogUtils.d("videobar", "", "startUpBarAnDown isAn=" + isAn);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
        videUpLayout.startAnimation(upBarDownAnSet);
	}

	private void removetAutoUtilsBarClose(){
		mHandler.removeMessages(UTILS_BAR_CLOSE);
	}
	/**
	 * Removes any pending close first, so repeated calls restart the 4000 ms countdown instead of
	 * stacking messages.
	 */
	private void startAutoUtilsBarClose(){
		removetAutoUtilsBarClose();
		mHandler.sendEmptyMessageDelayed(UTILS_BAR_CLOSE, 4000);
	}

	/**
	 * Stopping first always leaves durationTimer null, so the check passes and a single new Timer
	 * ticks at once and then every 1000 ms.
	 */
	private void startDurationTimer() {
		stopDurationTimer();
		if (durationTimer == null) {
			durationTimeTask = new TimerTask() {
				public void run() {
					mHandler.sendEmptyMessage(UPDATE_DURATION);
				}
			};
			durationTimer = new Timer();
			durationTimer.schedule(durationTimeTask, 0, 1000);
		}
	}

	/**
	 * A cancelled java.util.Timer cannot be scheduled again, so both references are nulled and a
	 * new pair is made on the next start.
	 */
	private void stopDurationTimer() {
		if (durationTimer != null) {
			durationTimer.cancel();
			durationTimer = null;
		}
		if (durationTimeTask != null) {
			durationTimeTask.cancel();
			durationTimeTask = null;
		}
	}

	/**
	 * In force-landscape mode it finishes the activity; in full screen it requests portrait;
	 * otherwise it passes the click to the callback. The full-screen branch needs setActivity to
	 * have been called.
	 */
	public void backLogic(){
		if ( isForceLandscape ){
			if ( mActivity != null && !mActivity.isFinishing() ){
				mActivity.finish();
			}
		}else{
			if ( isFullScreen ){
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				if ( videoPlayInterface != null ){
					videoPlayInterface.backClick();
				}
			}
		}
		
	}
	
	/**
	 * A tap on the video toggles the bars by the bottom bar's visibility and toggles the lock
	 * panel on its own. While locked the bars stay hidden, but the lock panel still toggles so
	 * unlock can be reached.
	 */
	private void optionUtilsBar(){
		if (videoControllerLayout.getVisibility() == View.VISIBLE) {
			utilsBarClose();
		} else {
			if (!isLock) {
				utilsBarShow();
			}
		}
		if (lockLayout.getVisibility() == View.VISIBLE) {
			hideLockLayout();
		} else {
			showLockLayout();
		}
	}
	
	/**
	 * One handler for all clickable children, told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.screen_status_btn) {
			setOrientation();
		} else if (id == R.id.viewBox) {
			optionUtilsBar();
		} else if (id == R.id.videoPauseBtn) {// 视频暂停
			NewLogUtils.d("videoview", "",
					"videoView.canPause()=" + videoView.canPause() + ":videoView.isPlaying()="
							+ videoView.isPlaying());
			// Chooses by the live player state and sets the icon to show the opposite action.
			if (videoView.isPlaying()) {
				pause();
				setPlayIconView();
			} else {
				resume();
				setPauseIconView();
			}
		} else if (id == R.id.video_up_back) {
			backLogic();
		} else if (id == R.id.video_up_share) {// 分享
			if ( videoPlayInterface != null ){
				videoPlayInterface.shareClick();
			}
		} else if (id == R.id.video_up_collect) {// 收藏
			if ( videoPlayInterface != null ){
				videoPlayInterface.collectClick();
			}
		} else if (id == R.id.video_up_praise) {// 点赞
			if ( videoPlayInterface != null ){
				videoPlayInterface.pariseClick();
			}
		} else if (id == R.id.video_lock_btn) {
			lockBtnClick();
		}
	}
	
	private void lockBtnClick() {
		if (isLock) {// 已锁定 解锁
			unlockLogic();
		} else {// 锁定
			lockLogic();
		}
	}

	/**
	 * Cancels any pending auto-close and clears isAn before showing; the fade-in end then
	 * schedules a fresh close.
	 */
	private void unlockLogic(){
		removetAutoUtilsBarClose();
		isLock = false;
		isAn = false;
		utilsBarShow();
		updateLockState();
	}

	/**
	 * Schedules the auto-close first so the lock panel hides after idle time, while the bars fade
	 * out now.
	 */
	private void lockLogic(){
		startAutoUtilsBarClose();
		isLock = true;
		utilsBarClose();
		updateLockState();
	}
	
	private void updateLockState() {
		if ( isLock ){
			lockView.setImageResource(R.drawable.video_lock_icon);
		}else{
			lockView.setImageResource(R.drawable.video_unlock_icon);
		}
	}

	/**
	 * The timer stops with playback, so progress updates and stall detection do not run while
	 * paused.
	 */
	public void pause() {
		videoView.pause();
		stopDurationTimer();
		if ( videoPlayInterface != null ){
			videoPlayInterface.pause();
		}
	}

	public void resume() {
		startDurationTimer();
		videoView.start();
		if ( videoPlayInterface != null ){
			videoPlayInterface.resume();
		}
	}

	/**
	 * Reports isFull, the layout mode set by setFullScreen and setNormalScreen.
	 */
	public boolean getIsFullScreen() {
		return isFull;
	}

	private void uploadPlayHeartBeatLog_this() {
	}

	private void uploadPlayHeartBeatLog_last() {
	}

	/**
	 * session holds the start time of the current play session, or 0 when none is open.
	 * departure_time sums the paused intervals measured with pause_time and resume_time.
	 */
	private long session = 0;
	private long departure_time = 0;
	private long resume_time = 0;
	private long pause_time = 0;

	

	/**
	 * A press on any control other than the video area restarts the auto-close countdown. On the
	 * video area, while unlocked: a press records the start point, volume and brightness, and a
	 * release hides the level panel. In full screen, a vertical move of more than 50 px changes
	 * the volume on the right half or the brightness on the left half, relative to the values
	 * taken at the press.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (v.getId() != R.id.viewBox) {
				startAutoUtilsBarClose();
			}
		}
		if (v.getId() == R.id.viewBox) {
			if (!isLock) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getY();
					startX = event.getX();
					curVol = mAudioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					// A negative window brightness means there is no override, so the system
					// setting (0 to 255) is scaled to 0 to 1.
					curBright = mActivity.getWindow().getAttributes().screenBrightness;
					if (curBright < 0) {
						curBright = getSystemBrightness() / 255f;
					}
					NewLogUtils.d("videoview", "", "curBright="+curBright);
					break;
				case MotionEvent.ACTION_UP:
					centerLayout.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_MOVE:
					if (isFullScreen) {
						float endY = event.getY();
						float distanceY = startY - endY;
						// When isFull is true, the screen height and width are swapped for the
						// half-split and the swipe scale.
						int vtWidth = isFull ? MyVideoUtils
								.getScreenHeight(mContext) : MyVideoUtils
								.getScreenWidth(mContext);
						int vtHeight = isFull ? MyVideoUtils
								.getScreenWidth(mContext) : MyVideoUtils
								.getScreenHeight(mContext);
						if (startX > vtWidth / 2) {// 右
							if (Math.abs(distanceY) > 50) {
								// Example: max 15, base 5, height 1000 and a 300 px swipe up give
								// 5 + 0.3 * 15 = 9.5, truncated to 9, then clamped to 0 through
								// maxVolme.
								int volume = (int) (curVol + ((distanceY / vtHeight) * maxVolme));
								if (volume < 0) {
									volume = 0;
								} else if (volume > maxVolme) {
									volume = maxVolme;
								}
								updateAudioVolume(volume);
							}
						} else {// 左
							if (Math.abs(distanceY) > 50) {
								// Example: base 0.5, height 1000 and a 200 px swipe up give 127.5
								// + 51 = 178 after truncation; changeAppBrightness then bounds it.
								int screenBrightness = (int) (curBright * 255 + (distanceY * 255 / vtHeight));
								changeAppBrightness(screenBrightness,false);
							}
						}
						
					}
					break;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
		this.videoPlayInterface = videoPlayInterface;
	}

	/**
	 * Host callbacks; each call made here checks for null first, so a host may leave the callback
	 * unset.
	 */
	public interface VideoPlayInterface{
		void pause();
		void resume();
		void backClick();
		void shareClick();
		void collectClick();
		void pariseClick();
		void tousheClick();
		//从正常到大
		void intoFullScreen();
		//从大到小
		void intoNormalScreen();
		void startPlay();
		void seekStop();
	}

	
	/**
	 * 设置Activity并控制屏幕方向
	 * @param activity
	 * @param isForceLandscape
	 * 传true强制横屏，回退按钮关闭页面
	 * 传false竖屏，回退按钮为全屏缩放
	 */
	public void setActivity(Activity activity, boolean isForceLandscape){
		mActivity = activity;
		this.isForceLandscape = isForceLandscape;
		// Requests the orientation at once, so activity must be non-null; in force mode the back
		// view is shown right away.
		if ( isForceLandscape ){
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if ( backView != null ){
				backView.setVisibility(View.VISIBLE);
			}
		}else{
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Sets the brightness for this activity's window only. Values other than -1 at or below 0
	 * become 1, and the result is divided by 255 and clamped to 0 through 1. Example: 178 gives
	 * about 0.698, shown as 69%. When bool is true, the level panel is hidden again right away.
	 */
	public void changeAppBrightness(int brightness,boolean bool) {
		NewLogUtils.d("videoview", "", "brightness="+brightness);
	    Window window = mActivity.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    if (brightness == -1) {
	        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
	    } else {
	        if (brightness <= 0) {
	            brightness = 1;
	        }
	        lp.screenBrightness = (float) brightness / 255f;
	    }
	    lp.screenBrightness = Math.max(lp.screenBrightness, 0.0f);
	    lp.screenBrightness = Math.min(lp.screenBrightness, 1.0f);
	    window.setAttributes(lp);
		NewLogUtils.d("videoview", "", "lp.screenBrightness="+lp.screenBrightness);
	    float ff = (lp.screenBrightness * 100 / 1);
		int percent = (int) ff;
		centerLayout.setVisibility(View.VISIBLE);
		brightness_view.setVisibility(View.VISIBLE);
		volume_view.setVisibility(View.GONE);
		brightness_view.setText("亮度:"+percent +"%");
		if (bool) {
			centerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the music stream volume with a feedback sound and shows the level as an integer percent
	 * of maxVolme; for example, 9 of 15 shows 60%.
	 */
	public void updateAudioVolume(int volume) {
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_PLAY_SOUND);
		int percent = volume * 100 / maxVolme;
		centerLayout.setVisibility(View.VISIBLE);
		volume_view.setVisibility(View.VISIBLE);
		brightness_view.setVisibility(View.GONE);
		volume_view.setText("音量:"+percent +"%");
		NewLogUtils.d("videoview", "", "volume percent="+percent);
	}
	
	/**
	 * Toggles the requested orientation: portrait or unspecified goes to landscape, and anything
	 * else, including reverse landscape, goes to portrait.
	 */
	private void setOrientation() {
		if (mActivity != null) {
			NewLogUtils.d("videoview", "", "mActivity.getRequestedOrientation()="+ mActivity.getRequestedOrientation());
			if ((mActivity.getRequestedOrientation() == (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) || 
					(mActivity.getRequestedOrientation() == (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)))) {
				mActivity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				NewLogUtils.d("videoview", "", "SCREEN_ORIENTATION_LANDSCAPE=");
			} else {
				mActivity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				NewLogUtils.d("videoview", "", "SCREEN_ORIENTATION_PORTRAIT=");
			}
		}
	}
	
	
	/**
	 * Brightness from 0 to 1 captured at touch down and used as the base for swipe changes.
	 */
	private float curBright = 0;
	/**
	 * Returns 0 when the setting cannot be read, which the touch path then treats as the darkest
	 * base.
	 */
	private int getSystemBrightness(){  
		int systemBrightness = 0;   
		try {  
			systemBrightness = Settings.System.getInt(mContext.getContentResolver(),  
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();  
		} 
		return systemBrightness;   
	}
}

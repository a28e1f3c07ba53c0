/*
 * Composite player widget that inflates its own layout, drives a MyVideoView and draws overlay
 * controls: a play/pause button, a seek bar with elapsed and total time, a buffering label, and a
 * top bar with back button and title. play (or setPlayInfo followed by play) sets the URI and
 * starts the player. onPrepared then reads the duration, sizes the seek bar and starts a
 * one-second Timer whose task posts progress messages to the handler. Pause, resume, seeking,
 * completion and release stop or restart that timer and keep wall-clock fields from which a
 * session's start and its pause-excluded duration are reported as JSON heartbeat records.
 */
package cn.pelsarix.chinaradio.widget.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.soltetro.protocol.PlayHeartBeatLogPage;
import cn.soltetro.protocol.UpPlayHeartBeatLogPageData;
import cn.soltetro.utils.ChannelManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.bean.Last_play;
import cn.zalvaza.bean.PlayHeartBeatBean;
import cn.zalvaza.bean.This_play;
import cn.zalvaza.engine.PlayerEngine;

import com.google.gson.Gson;
import com.kobais.common.Tool;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.example.video.MyVideoUtils;

public class VideoMainView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * Wall-clock start of the current session in ms, sent as the datetime and used as the base of
     * both reported durations.
     */
    private long playStartTime;
    /**
     * Sent as record_id in both heartbeat records.
     */
    private String recordId;
    private int unusedMode = 1;
    private int unusedType = -1;
    /**
     * Message codes shared with VideoMainHandler and ProgressTimerTask; each must stay distinct so
     * that removeMessages clears only its own kind.
     */
    public static final int MSG_PROGRESS = 1071;
    public static final int MSG_HIDE_CONTROLS = 1073;
    public static final int MSG_ERROR_RETRY = 1075;
    /**
     * Fade length in ms for all four control animators.
     */
    private final int animDuration = 300;
    private VideoPlayInterface playInterface;
    /**
     * Read only by updateSeekEnabled.
     */
    public int liveType = -1;
    /**
     * Position in ms saved when the activity pauses; -1 means there is nothing to restore on
     * resume.
     */
    private int savedPosition = -1;
    private Context context;
    private View contentView;
    MyVideoView videoView;
    private View shadeView;
    private LinearLayout pauseButton;
    private RelativeLayout boxLayout;
    SeekBar seekBar;
    private TextView curTimeView;
    private TextView totalTimeView;
    private TextView nameView;
    View controllerLayout;
    private boolean unusedFlag;
    View upLayout;
    private ImageView backButton;
    private ImageView pauseImage;
    View bufferLayout;
    private TextView bufferTipView;
    /**
     * Player position in ms at the latest progress tick and at the tick before it, both written by
     * VideoMainHandler.
     */
    int currentPosition;
    int lastPosition;
    private int unusedValue;
    /**
     * Total length in ms, read in onPrepared and used as the seek bar maximum, so all seek bar
     * progress values are in ms.
     */
    private int duration;
    private int skipDuration;
    private int unusedCount;
    private int unusedOffset;
    private int startOffset;
    private String playUrl;
    private String unusedLabel;
    private String unusedSource;
    /**
     * The timer and its task are kept as a pair. stopProgressTimer cancels and nulls both, and
     * startProgressTimer makes a new pair because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    /**
     * Guards hideControls and the hide message against fading out twice.
     */
    boolean controlsHidden;
    /**
     * Each animator set is built on first use and restarted on later calls.
     */
    private AnimatorSet hideControllerAnim, showControllerAnim, showUpLayoutAnim, hideUpLayoutAnim;
    private boolean prepared = false;
    /**
     * When true, the two fade-ins return early; the fade-outs still run.
     */
    private boolean animationsDisabled = false;

    /**
     * Each constructor keeps the context for inflation and calls init. The child views are built
     * only in onFinishInflate, which runs when the view is inflated from XML.
     */
    public VideoMainView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VideoMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VideoMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    /**
     * Host callbacks for user actions; seekStop is called both after a seek drag ends and whenever
     * startPlayback begins a new playback.
     */
    public interface VideoPlayInterface {
        void startPlay();

        void pause();

        void resume();

        void seekStop();

        void backClick();
    }

    private boolean buffering = false;
    /**
     * Built by a field initializer with the no-argument Handler constructor, so it binds to the
     * looper of the thread that constructs the view.
     */
    Handler handler = new VideoMainHandler(this);

    /**
     * Drops every pending message of the three codes; release calls it right after stopping the
     * timer.
     */
    private void clearMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_ERROR_RETRY);
        }
    }

    /**
     * Restarts the 4-second hide countdown. Because any pending hide is removed first, at most one
     * hide message sent from here is ever queued.
     */
    final void scheduleHide() {
        cancelHideMessage();
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000);
    }


    final void cancelHideMessage() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Fades out both bars and marks them hidden; a second call while they are already marked
     * hidden returns at once.
     */
    final void hideControls() {
        if (controlsHidden)
            return;

        fadeOutController();

        fadeOutUpLayout();

        controlsHidden = true;
    }

    /**
     * The alpha animator and its FadeInListener are created once and restarted on each later call.
     */
    private void fadeInController() {
        if (animationsDisabled)
            return;
        if (showControllerAnim == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(controllerLayout, "alpha", new float[]{0f, 1f});
            showControllerAnim = new AnimatorSet();
            showControllerAnim.play(anim1);
            showControllerAnim.setDuration(animDuration);
            showControllerAnim.addListener(new FadeInListener(this));
        }
        showControllerAnim.start();
    }

    /**
     * Unlike the fade-in, this is not gated by animationsDisabled, so hiding always animates alpha
     * down to 0.
     */
    private void fadeOutController() {
        if (hideControllerAnim == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(controllerLayout, "alpha", new float[]{1f, 0f});
            hideControllerAnim = new AnimatorSet();
            hideControllerAnim.play(anim1);
            hideControllerAnim.setDuration(animDuration);
            hideControllerAnim.addListener(new FadeOutListener(this));
        }
        hideControllerAnim.start();
    }

    /**
     * Because this always stops any running timer first, the null check below always passes. Each
     * call therefore yields one new timer that ticks immediately and then every 1000 ms.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        if (progressTimer == null) {
            progressTimerTask = new ProgressTimerTask(this);
            progressTimer = new Timer();
            progressTimer.schedule(progressTimerTask, 0, 1000);
        }
    }

    /**
     * Same build-once-and-restart pattern as the controller fades, but with no listener attached.
     */
    private void fadeInUpLayout() {
        if (animationsDisabled)
            return;
        if (showUpLayoutAnim == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(upLayout, "alpha", new float[]{0f, 1f});
            showUpLayoutAnim = new AnimatorSet();
            showUpLayoutAnim.play(anim1);
            showUpLayoutAnim.setDuration(animDuration);
        }
        showUpLayoutAnim.start();
    }

    private void fadeOutUpLayout() {
        if (hideUpLayoutAnim == null) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(upLayout, "alpha", new float[]{1f, 0f});
            hideUpLayoutAnim = new AnimatorSet();
            hideUpLayoutAnim.play(anim1);
            hideUpLayoutAnim.setDuration(animDuration);
        }
        hideUpLayoutAnim.start();
    }

    /**
     * Cancels and nulls the timer and its task; when nothing is running it does nothing.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * Visibility is set before each fade-in, since an alpha animation shows nothing on a view that
     * is not VISIBLE.
     */
    private void showControls() {
        if (!controlsHidden) {
            controllerLayout.setVisibility(VISIBLE);
            fadeInController();

            upLayout.setVisibility(VISIBLE);
            fadeInUpLayout();

            controlsHidden = true;
        }
    }

    /**
     * Picks the icon from the player state: ic_video_play while playing, and ic_video_pause
     * otherwise, including after release has nulled videoView.
     */
    private void update() {
        if (videoView != null && videoView.isPlaying()) {
            pauseImage.setImageResource(R.drawable.ic_video_play);
        } else {
            pauseImage.setImageResource(R.drawable.ic_video_pause);
        }
    }

    /**
     * Session accounting in wall-clock ms. sessionStartTime is nonzero while a session is tracked,
     * and pausedInSession marks an open pause. Once a pause has ended, resumeTime - pauseStartTime
     * equals the total paused time so far.
     */
    private long sessionStartTime = 0;
    private long pauseStartTime = 0;
    private long resumeTime = 0;
    private boolean pausedInSession = false;

    /**
     * Returns the system brightness setting, or 0 when the setting is not found.
     */
    private int getSystemBrightness() {
        int defVal = 0;
        try {
            defVal = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Closes any open pause so the paused total is complete, then reports a last_play record.
     * duration is now minus playStartTime, and valid_duration subtracts the paused total. Example:
     * a session starting at 0 with pauses over 10000–13000 and 20000–22000, reported at 30000,
     * gives duration 30000 and valid_duration 25000.
     */
    private void reportLastPlay() {
        if (pausedInSession) {
            resumeTime = System.currentTimeMillis();
            pausedInSession = false;
        }
        Gson gson = new Gson();
        ArrayList<PlayHeartBeatBean> list = new ArrayList<PlayHeartBeatBean>();
        PlayHeartBeatBean play = new PlayHeartBeatBean();
        Last_play last = new Last_play();
        last.record_type = "video";
        last.record_id = recordId;
        last.datetime = String.valueOf(playStartTime);
        last.session_id = String.valueOf(sessionStartTime);
        last.duration = String.valueOf(System.currentTimeMillis() - playStartTime);
        last.valid_duration = String.valueOf((System.currentTimeMillis() - playStartTime - (resumeTime - pauseStartTime)));
        play.last_play = last;
        play.this_play = null;
        list.add(play);
        // The payload is a JSON array holding one bean whose this_play is null, passed as plg to
        // PlayHeartBeatLogPage.refresh.
        String toJson = gson.toJson(list);
        UpPlayHeartBeatLogPageData data = new UpPlayHeartBeatLogPageData();
        data.plg = toJson;
        new PlayHeartBeatLogPage(data, null, null).refresh(data);
    }

    /**
     * Reports a start record whose datetime and session_id come from the current clock, in the
     * same one-element JSON array shape but with last_play null.
     */
    private void reportThisPlay() {
        Gson gson = new Gson();
        ArrayList<PlayHeartBeatBean> list = new ArrayList<PlayHeartBeatBean>();
        PlayHeartBeatBean play = new PlayHeartBeatBean();
        This_play this_play = new This_play();
        this_play.record_type = "video";
        this_play.record_id = recordId;
        this_play.datetime = String.valueOf(System.currentTimeMillis());
        this_play.session_id = String.valueOf(System.currentTimeMillis());
        play.this_play = this_play;
        play.last_play = null;
        list.add(play);
        String toJson = gson.toJson(list);
        UpPlayHeartBeatLogPageData data = new UpPlayHeartBeatLogPageData();
        data.plg = toJson;
        new PlayHeartBeatLogPage(data, null, null).refresh(data);
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * Live player position in ms, or 0 once videoView is null.
     */
    public int getCurDuration() {
        int duration = 0;
        if (videoView != null) {
            duration = videoView.getCurrentPosition();
        }
        return duration;
    }

    /**
     * Position cached at the last progress tick, up to a second old, and still readable after
     * release.
     */
    public int getCurduration() {
        return currentPosition;
    }

    /**
     * Total length in ms from onPrepared; 0 before the first prepare.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Acts only while controlsHidden is false, and chooses hide or show from the controller
     * layout's current visibility.
     */
    private void toggleControls() {
        if (!controlsHidden) {
            if (controllerLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * Dispatches by view id. The pause button toggles playback and refreshes its icon, the box
     * toggles the controls, and the back image forwards to the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoPauseBtn:
                Tool.getLogger().log("videoview", "videoView.canPause()=" + videoView.canPause() + ":videoView.isPlaying()=" + videoView.isPlaying());
                // isPlaying picks the branch, so a paused player goes through resumePlayback,
                // which also restarts the progress timer.
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }

                update();
                break;
            case R.id.iv_download:
                ActivityNavigator.openUrlInBrowser(v.getContext(), "http://wm.12530.com/view/html5/musicindex.do?cType=sst_client&nodeId=7638&cid=014002C&ucid=");
                break;
            case R.id.viewBox:
                toggleControls();
                break;
            case R.id.video_up_back:
                onBackClick();
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds the player and clears both progress values, then closes the session. A final report
     * is sent only while a session is tracked, and zeroing sessionStartTime lets the next
     * startPlayback begin a new session.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.seekTo(0);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        pauseImage.setImageResource(R.drawable.ic_video_pause);

        if (sessionStartTime > 0) {
            reportLastPlay();
        }
        sessionStartTime = 0;
    }

    /**
     * Queues a MSG_ERROR_RETRY message that carries the failure position in arg1 and is delivered
     * after 2000 ms. Returning true marks the error as handled, so the player does not go on to
     * call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Tool.getLogger().log("video", "onError");
        Message msg = new Message();
        msg.what = MSG_ERROR_RETRY;
        msg.arg1 = videoView.getCurrentPosition();
        handler.sendMessageDelayed(msg, 2000);

        return true;
    }


    /**
     * Builds the child views once XML inflation finishes; every method that touches seekBar,
     * videoView or the other child views depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Order matters here. The seek bar max is set to the duration before the timer starts feeding
     * it positions in ms, and BufferingListener is attached only after that, because it scales its
     * percent by the seek bar max.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        shadeView.setVisibility(GONE);

        duration = videoView.getDuration();

        int[] time = MyVideoUtils.getMinuteAndSecond(duration);

        totalTimeView.setText(String.format("%02d:%02d", time[0], time[1]));
        durationText = String.format("%02d:%02d", time[0], time[1]);

        seekBar.setMax(duration);

        bufferLayout.setVisibility(GONE);

        mp.start();
        // Re-enables the pause button that startPlayback disabled; the seek bar is re-enabled only
        // if liveType allows it.
        pauseButton.setEnabled(true);
        updateSeekEnabled();
        update();
        startProgressTimer();
        mp.setOnBufferingUpdateListener(new BufferingListener(this));
    }

    /**
     * Called for user drags and for programmatic setProgress alike, so the elapsed label follows
     * the timer ticks as well as the thumb.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int time[] = MyVideoUtils.getMinuteAndSecond(progress);
        curTimeView.setText(String.format("%02d:%02d", time[0], time[1]));
    }

    /**
     * Pausing the player and stopping the timer during a drag keeps progress ticks from
     * overwriting the thumb position.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoView.pause();
        stopProgressTimer();
    }

    /**
     * Seeks to where the thumb was released and always starts playback, even if the player was
     * paused before the drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoView.seekTo(this.seekBar.getProgress());
        videoView.start();
        update();
        startProgressTimer();
        if (playInterface != null) {
            playInterface.seekStop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * An empty or null path is ignored and the previous URL is kept.
     */
    public void setPlayUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            playUrl = path;
        }
    }

    public void setSkipDuration(int duration) {
        skipDuration = duration;
    }

    /**
     * Seeking is enabled unless liveType is exactly 0, so both the default -1 and 1 enable it.
     */
    public void updateSeekEnabled() {
        boolean isEnabled = liveType != 0;
        Tool.getLogger().log("video", "liveType1111=" + liveType);
        seekBar.setEnabled(isEnabled);
    }

    private String durationText;

    public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
        playInterface = videoPlayInterface;
    }

    /**
     * Inflates the layout with no parent and adds it as a child at the end, then routes clicks,
     * touches, seek bar changes and player callbacks to this view. The info listener is set only
     * on API 17 and later, where VideoView.setOnInfoListener exists.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.video_main, null);
        bufferLayout = contentView.findViewById(R.id.layout_buffer);
        contentView.findViewById(R.id.iv_download).setOnClickListener(this);
        // The download button is hidden when ChannelManager reports the target channel.
        if (ChannelManager.getInstance(getContext()).isTargetChannel()) {
            contentView.findViewById(R.id.iv_download).setVisibility(GONE);
        }
        bufferTipView = (TextView) contentView.findViewById(R.id.tv_buffer_tip);
        boxLayout = (RelativeLayout) contentView.findViewById(R.id.viewBox);
        videoView = (MyVideoView) contentView.findViewById(R.id.videoView);
        pauseButton = (LinearLayout) contentView.findViewById(R.id.videoPauseBtn);
        controllerLayout = contentView.findViewById(R.id.videoControllerLayout);
        controllerLayout.setOnClickListener(this);
        upLayout = contentView.findViewById(R.id.videoUpLayout);
        curTimeView = (TextView) contentView.findViewById(R.id.videoCurTime);
        totalTimeView = (TextView) contentView.findViewById(R.id.videoTotalTime);
        seekBar = (SeekBar) contentView.findViewById(R.id.videoSeekBar);
        pauseImage = (ImageView) contentView.findViewById(R.id.videoPauseImg);
        pauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        if (Build.VERSION.SDK_INT >= 17) videoView.setOnInfoListener(new VideoInfoListener(this));
        backButton = (ImageView) contentView.findViewById(R.id.video_up_back);
        shadeView = contentView.findViewById(R.id.videoView_shade);
        videoView.setOnErrorListener(this);
        boxLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        boxLayout.setOnTouchListener(this);
        seekBar.setOnTouchListener(this);
        pauseButton.setOnTouchListener(this);
        nameView = (TextView) contentView.findViewById(R.id.tv_video_name);
        addView(contentView);
    }

    @SuppressWarnings("deprecation")
    private void startPlayback() {
        // The controls stay disabled and the buffering layout shows 0% until onPrepared re-enables
        // them.
        pauseButton.setEnabled(false);
        seekBar.setEnabled(false);

        bufferLayout.setVisibility(VISIBLE);

        // Needs a non-empty playUrl; play checks for one before calling this method.
        videoView.setVideoURI(Uri.parse(playUrl));
        videoView.requestFocus();
        videoView.start();
        showBufferProgress(0);
        Tool.getLogger().log("play playUrl = ", playUrl);
        if (playInterface != null) {
            playInterface.seekStop();
        }
        // A new session starts only when none is being tracked
        if (sessionStartTime == 0) {
            // Zeroing both pause marks resets the paused total to 0, and the two start times share
            // a single clock read.
            pauseStartTime = resumeTime = 0;
            pausedInSession = false;
            sessionStartTime = playStartTime = System.currentTimeMillis();
            reportThisPlay();
        }
    }

    /**
     * Finds the video view again after release has nulled it; contentView must already exist, so
     * initViews must have run.
     */
    public void ensureVideoView() {
        if (videoView == null) {
            videoView = (MyVideoView) contentView.findViewById(R.id.videoView);
        }
    }

    /**
     * Only a playing video is paused and has its position saved, so onActivityResume seeks back
     * only in that case.
     */
    public void onActivityPause() {
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
            savedPosition = videoView.getCurrentPosition();
            update();
        }
        Tool.getLogger().log("videolife", "onPause");
    }

    /**
     * Seeks to the saved position and resets it to -1 so a later resume does not seek again;
     * playback itself is not restarted here.
     */
    public void onActivityResume() {
        if (videoView != null && savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        Tool.getLogger().log("videolife", "onResume");
    }

    /**
     * Besides pausing, this shifts pauseStartTime back by the paused total so far, so that after
     * the next resume resumeTime - pauseStartTime is the whole paused total. Example: an earlier
     * 3000 ms pause ended at resumeTime 13000; pausing at 20000 sets pauseStartTime to 17000, and
     * resuming at 22000 gives 5000. An already open pause is not shifted again.
     */
    public void pausePlayback() {
        videoView.pause();
        stopProgressTimer();
        if (playInterface != null) {
            playInterface.pause();
        }
        if (sessionStartTime > 0 && !pausedInSession) {
            pauseStartTime = System.currentTimeMillis() - (resumeTime - pauseStartTime);
            pausedInSession = true;
        }
    }

    /**
     * Restarts the timer before the player. Setting resumeTime closes the open pause and completes
     * the paused total.
     */
    public void resumePlayback() {
        startProgressTimer();
        videoView.start();
        if (playInterface != null) {
            playInterface.resume();
        }
        if (pausedInSession) {
            resumeTime = System.currentTimeMillis();
            pausedInSession = false;
        }
    }

    /**
     * Does nothing when no URL is set.
     */
    public void play() {
        if (!TextUtils.isEmpty(playUrl)) {
            startPlayback();
        }
    }

    /**
     * With a player present, it is paused (which also calls the host's pause callback), stopped,
     * and videoView is nulled, which the progress handler and getCurDuration check for. A tracked
     * session then gets its final report, and sessionStartTime is zeroed so a later play starts a
     * new session.
     */
    public void release() {
        if (videoView != null) {
            pausePlayback();
            videoView.stopPlayback();
            videoView = null;
        }
        stopProgressTimer();
        clearMessages();

        if (sessionStartTime > 0) {
            reportLastPlay();
        }
        sessionStartTime = 0;
    }

    /**
     * Stores a non-empty uri and starts it; an empty uri leaves the current URL and playback
     * untouched.
     */
    @SuppressWarnings("deprecation")
    public void play(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            playUrl = uri;
            play();
        }
    }

    /**
     * Notifies the PlayerEngine singleton each time an instance is constructed.
     */
    public void init() {
        PlayerEngine.getInstance().onVideoViewInit();
    }

    public void onBackClick() {
        if (playInterface != null) {
            playInterface.backClick();
        }
    }

    /**
     * Fills the video_buffer string with the percent followed by a percent sign; before initViews
     * has run the label is null and nothing is shown.
     */
    void showBufferProgress(int percent) {
        if (bufferTipView != null) bufferTipView.setText(bufferTipView.getResources().getString(R.string.video_buffer, percent + "%"));
    }

    /**
     * Stores the URL, even an empty one, along with the offset, without starting playback; play
     * must be called afterwards.
     */
    public void setPlayInfo(String playUrl, int startOffset) {
        this.playUrl = playUrl;
        this.startOffset = startOffset;
    }

    public void setVideoName(String name) {
        // A non-null contentView means initViews has run, and nameView is found there.
        if (contentView != null) {
            nameView.setText(name);
        }
    }

}

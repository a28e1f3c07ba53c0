/*
 * Builds a compact now-playing bar with a title, a subtitle, a play/pause button and a progress
 * bar, all fed from the PlayerEngine singleton. onCreateView registers the fragment as a
 * data-change listener and adds a PlaybackMessageHandler. Every data or status callback runs
 * applyPlayState, which first fills the labels for the current play type, then writes the status
 * text, and finally swaps the button icon from the engine's state description. Progress takes one
 * of two routes. For play type 1 (live), refreshProgramProgress starts a one-second Timer that
 * compares the wall clock with the program's start and end times; for other types, updateProgress
 * divides the engine position by a duration. The timer is cancelled on pause, on view destruction
 * and when replay progress takes over.
 */
package cn.pelsarix.chinaradio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioProgramSchedulePage;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.AlbumMessageData;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.engine.PlayerEngine;
import cn.zalvaza.fragment.MyImageBtn;

import com.kobais.common.Tool;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class PlayStateFragment extends Fragment implements PlayerEngine.DataChangeListener {

    /**
     * Created lazily by getInstance and never reassigned after that, so every caller of
     * getInstance gets the same fragment object.
     */
    private static PlayStateFragment sInstance;

    private static final int PERCENT_MAX = 100;
    /**
     * Message code posted to handler, messageDelay milliseconds after the activity is created and
     * again on each resume.
     */
    public static final int MSG_UPDATE_PROGRESS = 100003;
    protected static final int DEFAULT_REQUEST_CODE = 2001;

    // Layout elements
    private View rootView;
    private RelativeLayout stateLayout;
    private TextView titleView;
    private TextView subtitleView;
    private MyImageBtn controlImage;
    private RelativeLayout controlLayout;

    ProgressBar progressBar;
    /**
     * Last title read from the engine. updateTitleText compares against it to skip repeat updates,
     * and it also feeds the content descriptions and the live and recording labels. Because it
     * starts empty, the first non-empty engine title always counts as a change.
     */
    private String currentTitle = "";
    /**
     * At most one timer runs, because every path that starts one cancels the old one first; it is
     * also cancelled on pause, on view destruction and during radio replay.
     */
    private Timer progressTimer = null;
    /**
     * Seconds between the program start and the wall clock at the moment startProgressTimer last
     * ran.
     */
    int elapsedSeconds = 0;
    int startSeconds = 0;// 节目当前的开始时间（秒数）
    int endSeconds = 0;// 节目当前的结束时间（秒数）
    int durationSeconds = 0;// 时间点换算的时长（秒数）
    int messageDelay = 150;
    // 处理播放控制相关消息和进度通知
    Handler handler;
    /**
     * Program whose start_time and end_time drive the progress; refreshProgramProgress sets it
     * from the schedule page for live play, and updateProgress sets it from the current play data
     * during replay.
     */
    private ProgramData currentProgram;

    //更新直播的标题
    final void refreshLiveTitles() {
        PlayerEngine playerEngine = PlayerEngine.getInstance();
        // Only play type 1 is handled; any other type leaves both labels unchanged.
        if (playerEngine.getPlayType() == 1) {
            RadioData curRadio = (RadioData) playerEngine.getCurPlayData();
            // Non-system radios show the cached engine title as the subtitle and a fixed live
            // label as the title; system radios instead resolve a program name from the schedule
            // page or from the radio's own program list.
            if (!CommUtils.isSystemRadio(curRadio.id)) {
                Tool.getLogger().log("sync playStateFragment subTitle4 " + currentTitle);
                subtitleView.setText(currentTitle);

                CommUtils.setLabelText(titleView, "直播中", View.VISIBLE, 16);
            } else {

                RadioProgramSchedulePage radioPage = playerEngine.getSchedulePage(0);

                if (radioPage != null) {
                    BaseData curProgram = radioPage.getCurProgram();
                    // The schedule is used only when it was loaded for this same radio id;
                    // otherwise the first entry of the radio's programList is shown. The fallbacks
                    // differ: on_live here, but program_no when there is no schedule page at all.
                    if (((BaseData) radioPage.getRadioData()).id.equals(curRadio.id)
                            && curProgram != null) {//当前电台是加载的第一个电台并且有节目单

                        if (!TextUtils.isEmpty(curProgram.name)) {
                            Tool.getLogger().log("sync playStateFragment title5 " + curProgram.name);
                            titleView.setText(curProgram.name);
                        } else {
                            titleView.setText(R.string.program_no);
                        }
                    } else {
                        //当前电台不是加载的第一个电台或者没有节目单，只显示节目名称
                        if (curRadio.programList != null && curRadio.programList.size() > 0) {
                            if (!TextUtils.isEmpty(curRadio.programList.get(0).name)) {
                                Tool.getLogger().log("sync playStateFragment title6 " + curRadio.programList.get(0).name);
                                titleView.setText(curRadio.programList.get(0).name);
                            } else {
                                titleView.setText(R.string.on_live);
                            }
                        } else {
                            titleView.setText(R.string.on_live);
                        }
                    }
                } else {
                    // 没有节目单页面时，只显示节目名称
                    if (curRadio.programList != null && curRadio.programList.size() > 0) {
                        if (!TextUtils.isEmpty(curRadio.programList.get(0).name)) {
                            Tool.getLogger().log("sync playStateFragment title7 " + curRadio.programList.get(0).name);
                            titleView.setText(curRadio.programList.get(0).name);
                        } else {
                            titleView.setText(R.string.program_no);
                        }
                    } else {
                        titleView.setText(R.string.program_no);
                    }
                }
            }
        }

    }


    // 播放录音文件相关处理函数
    private void refreshRecordInfo() {
        // Casts the play list to RecordListData, so this must only run for play type 4, which is
        // how updateInfoForState calls it.
        RecordItemBean recordItem = ((RecordListData) PlayerEngine.getInstance().getPlayListData()).getCurRecordItemBean();
        if (recordItem != null) {
            // With an empty playbackPath, the title is built from the time embedded in showName
            // (see parseTimeFromName) and the subtitle shows chineseName.
            if (recordItem.playbackPath.equals("")) {
                String time = parseTimeFromName(recordItem.showName);
                String title = "录音" + " " + time;

                CommUtils.setLabelText(titleView, title, View.VISIBLE, 16);

                Tool.getLogger().log("sync playStateFragment subTitle8 " + recordItem.chineseName);
                subtitleView.setText(recordItem.chineseName);
            } else {

                String url = recordItem.playbackPath;
                // dirRoot keeps the trailing separator: /sdcard/music/a.mp3 gives /sdcard/music/.
                String dirRoot = url.substring(0, url.lastIndexOf(File.separator) + 1);
                AlbumMessageData.getMessage(dirRoot);

                // The subtitle becomes the parent folder name. /sdcard/music/a.mp3 splits into
                // four parts, the first of them empty, and index 2 gives music; a path that splits
                // into two or fewer parts leaves the subtitle as it was.
                String[] urlString = recordItem.playbackPath.split(File.separator);

                if (urlString.length > 2) {
                    int index = urlString.length - 2;
                    Tool.getLogger().log("sync playStateFragment subTitle9 " + urlString[index]);
                    subtitleView.setText(urlString[index]);
                }

                Tool.getLogger().log("sync playStateFragment title8 " + currentTitle);
                CommUtils.setLabelText(titleView, currentTitle, View.VISIBLE, 16);
            }
        }
    }

    // Updates the displayed progress point.
    final void updateProgress() {
        PlayerEngine playerEngine = PlayerEngine.getInstance();

        if (playerEngine.getPlayType() != 1) {// 直播时不在这里更新进度
            if (playerEngine.getPlayType() == 5) {// 电台回播
                // Replay has no wall-clock timer, so any live timer left over from earlier is
                // stopped here.
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
                if (PlayerEngine.getInstance().getCurPlayData() instanceof ProgramData) {
                    currentProgram = (ProgramData) PlayerEngine.getInstance().getCurPlayData();
                    // These locals shadow the fields, while getStartSeconds and getEndSeconds
                    // store the parsed values in the fields themselves. If the current data is not
                    // a ProgramData, the previous durationSeconds is reused. Example: 10:00 to
                    // 11:00 gives durationSeconds 3600, and an engine position of 900 then shows
                    // 25 percent.
                    int startSeconds = getStartSeconds();
                    int endSeconds = getEndSeconds();
                    durationSeconds = endSeconds - startSeconds;
                    Tool.getLogger().log("回播开始时间 " + startSeconds + " 结束时间 ：" + endSeconds);
                }
                int curTime = playerEngine.getPosition();
                // Integer arithmetic truncates the percent, and a zero duration yields 0 instead
                // of a division by zero.
                int percent = durationSeconds != 0 ? curTime * PERCENT_MAX / durationSeconds : 0;
                progressBar.setProgress(percent);
            } else {
                int totalTime = playerEngine.getDuration();//歌曲总长
                int curTime = playerEngine.getPosition();//歌曲当前播放的时间
                int percent = totalTime != 0 ? curTime * PERCENT_MAX / totalTime : 0;
                progressBar.setProgress(percent);
            }
        }
    }

    /**
     * Initialize views and event handlers.
     */
    private void initViews() {
        stateLayout = (RelativeLayout) rootView.findViewById(R.id.stateLayout);
        titleView = (TextView) rootView.findViewById(R.id.title);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        controlImage = (MyImageBtn) rootView.findViewById(R.id.stateControlImage);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        controlLayout = (RelativeLayout) rootView.findViewById(R.id.stateControlImagelayout);
        // Set a touch listener on the root view.
        bindTouchListener(rootView);
    }

    /**
     * Show a loading state.
     */
    final void showLoadingState() {
        stopLoadingAnimation();
    }

    /**
     * Show a stopped state.
     */
    private void showStoppedState() {

    }

    /**
     * Show an error state.
     */
    private void showErrorState() {
        clearProgressAnimation();
    }

    /**
     * Computes live progress from the wall clock and the current program's HH:MM times, then
     * schedules DelayedMessageTask. currentProgram must be non-null, which refreshProgramProgress
     * checks before calling. Example: a program from 08:30 to 09:00 checked at 08:45:10 gives
     * start 30600, end 32400, duration 1800 and elapsed 910, so the bar shows 910*100/1800 = 50.
     */
    private void startProgressTimer() {
        /* 开启进度扫描定时器 */
        DelayedMessageTask task = new DelayedMessageTask(this);

        // Cancelling first keeps a single timer running; the new task is scheduled only if both
        // times parse and the program has already started.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        // Seconds since local midnight, the same scale as the parsed program times.
        Calendar now = Calendar.getInstance();
        int curTime = now.get(Calendar.HOUR_OF_DAY) * 3600;// 小时数换算为秒数
        curTime += (now.get(Calendar.MINUTE) * 60);// 分钟数换算为秒数
        curTime += now.get(Calendar.SECOND);// 秒数

        // 用时间转换成秒数说明正在直播中
        String[] startTime = currentProgram.start_time.split(":");

        if (startTime.length >= 2) {
            int endSeconds = 0;

            int thour = CommUtils.parseInt(startTime[0]);
            int tmin = CommUtils.parseInt(startTime[1]);
            // 结束时间
            String[] endTime = currentProgram.end_time.split(":");
            // If end_time does not split into at least two parts, endSeconds stays 0.
            if (endTime.length >= 2) {
                int ehour = CommUtils.parseInt(endTime[0]);
                int emin = CommUtils.parseInt(endTime[1]);

                endSeconds = ehour * 3600 + emin * 60;
            }
            int startSeconds = thour * 3600;
            startSeconds += tmin * 60;

            durationSeconds = endSeconds - startSeconds;// 相对开始时间
            elapsedSeconds = curTime - startSeconds;

            // Before the program's start, the method returns without moving the bar, storing the
            // fields or scheduling a timer.
            if (elapsedSeconds < 0)// 时间溢出？
                return;
            // 保存用于时间点转进度条的数据
            this.startSeconds = startSeconds;
            this.endSeconds = endSeconds;

            int percent = durationSeconds != 0 ? elapsedSeconds * PERCENT_MAX / durationSeconds : 0;
            progressBar.setProgress(percent);

            progressTimer = new Timer();
            progressTimer.schedule(task, 1000, 1000);// 1秒启动一个定时器，每隔一秒刷新一次进度
        }
    }

    private void handleProgressIndex(int index) {
        // 加载中与播放中显示暂停按钮，其余显示播放按钮
        updatePlayButton(index == 1 || index == 2);
    }

    // Clears the progress and any animations.
    private void clearState() {
        stopLoadingAnimation();
        clearProgressAnimation();
    }

    private void stopLoadingAnimation() {

    }

    // Clears any progress animations.
    private void clearProgressAnimation() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posts a progress request shortly after creation; handler already exists because
        // onCreateView runs before onActivityCreated.
        Message msg = new Message();
        msg.what = MSG_UPDATE_PROGRESS;
        handler.sendMessageDelayed(msg, messageDelay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached across view recreation, so initViews runs only on the first
        // inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_playstatebar, container,
                    false);
            initViews();
        }
        if (rootView != null) {
            // A cached view may still be attached to its previous container; detaching it lets it
            // be returned again without the child-already-has-a-parent error.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        stateLayout.setOnClickListener(new PlayButtonClickListener(this));

        controlLayout.setOnClickListener(new PlayControlClickListener(this));

        // Every view creation makes a new handler and registers it along with this listener;
        // onDestroyView removes them through SolteTroApplication.gPlayManager, and only when that
        // is non-null.
        handler = new PlaybackMessageHandler(this);
        PlayerEngine playerEngine = PlayerEngine.getInstance();
        playerEngine.addHandler(handler, true);
        playerEngine.addDataChangeListener(this);

        // Renders the engine's current status at once instead of waiting for the first callback.
        applyPlayState(playerEngine.getPlayStatus());
        return rootView;
    }

    @Override
    public void onDestroyView() {

        System.out.println("lzf " + PlayStateFragment.class.getSimpleName() + " onDestroyView is called.");
        if (SolteTroApplication.gPlayManager != null) {
            SolteTroApplication.gPlayManager.removeHandler(handler);
            SolteTroApplication.gPlayManager.removeDataChangeListener(this);
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause cancels the live timer, and resuming posts a fresh progress request to the
        // handler.
        Message msg = new Message();
        msg.what = MSG_UPDATE_PROGRESS;
        handler.sendMessageDelayed(msg, messageDelay);
    }

    /**
     * Apply the correct state based on player status.
     */
    void applyPlayState(int state) {

        // Labels are refreshed for the play type before the status switch runs, so updateTitleText
        // inside a case sees labels that are already current.
        updateInfoForState();

        switch (state) {
            // -9 and 6 also reset the bar to 0. State 11 changes nothing here, and any state not
            // listed goes to the default case.
            case -9:
                clearState();
                updateTitleText("已停止");
                progressBar.setProgress(0);
                break;
            case -8:
                clearState();
                updateTitleText("播放文件未找到");
                break;
            case -7:
                showErrorState();
                break;
            case -6:
                showErrorState();
                updateTitleText("录音播放错误");
                break;
            case -5:
                showErrorState();
                updateTitleText("解码器出现错误");
                break;
            case -3:
                clearState();
                updateTitleText("录音文件未找到");
                break;
            case -2:
                showErrorState();
                updateTitleText("不支持的媒体格式");
                break;
            case -1:
                showErrorState();
                updateTitleText("连接失败，重试中");
                break;
            case 1:
                showLoadingState();
                updateTitleText("连接中");
                break;
            case 2:
                showLoadingState();
                updateTitleText("交互中");
                break;
            case 3:
                showLoadingState();
                updateTitleText("缓冲中");
                break;
            case 4:
                clearState();
                updateTitleText("播放中");
                break;
            case 5:
                showLoadingState();
                updateTitleText("停止中");
                break;
            case 6:
                clearState();
                updateTitleText("已停止");
                progressBar.setProgress(0);
                break;
            case 8:
                clearState();
                updateTitleText("已暂停");
                break;
            case 10:
                showLoadingState();
                updateTitleText("定位中");
                break;
            case 11:
                break;
            default:
                updateTitleText("");
                break;
        }

        // The button icon depends on the engine's state description, not on the raw state.
        handleProgressIndex(PlayerEngine.getStateDescription(state));
    }

    /**
     * Creates the shared fragment on the first call and returns that same instance afterwards.
     */
    public static PlayStateFragment getInstance() {
        if (sInstance == null) {
            sInstance = new PlayStateFragment();
            Tool.getLogger().log("PlayStateFragment.getInstance() " + sInstance);
        }

        return sInstance;
    }

    // 根据当前的节目数据解析出结束时间点（转化为秒数）
    private int getEndSeconds() {
        // Parses hours and minutes from end_time and ignores any seconds part, so 21:15 gives
        // 76500; the result is also stored in the endSeconds field. With no current program it
        // returns 0 and leaves the field unchanged.
        int endSeconds = 0;

        if (currentProgram != null) {

            // 结束时间
            String[] endTime = currentProgram.end_time.split(":");
            if (endTime.length >= 2) {
                int ehour = CommUtils.parseInt(endTime[0]);
                int emin = CommUtils.parseInt(endTime[1]);

                endSeconds = ehour * 3600 + emin * 60;
            }

            this.endSeconds = endSeconds;
        }

        return endSeconds;
    }

    // 根据当前的节目数据解析出开始时间点（转化为秒数）
    private int getStartSeconds() {
        // Same parsing for start_time; a value that has no colon yields 0, which is still stored
        // in the field.
        int startSeconds = 0;

        if (currentProgram != null) {
            Tool.getLogger().log("当前节目的时间 programData.start_time " + currentProgram.start_time);
            // 开始时间
            String[] startTime = currentProgram.start_time.split(":");

            if (startTime.length >= 2) {
                int thour = CommUtils.parseInt(startTime[0]);
                int tmin = CommUtils.parseInt(startTime[1]);

                startSeconds = thour * 3600;
                startSeconds += tmin * 60;
            }

            this.startSeconds = startSeconds;
        }

        return startSeconds;
    }

    final void initAlbumSubtitle() {
        Tool.getLogger().log("sync playstatefragment initAlbumData ");
        /** 节目的json数据 */
        BaseListData aodListData = PlayerEngine.getInstance().getPlayListData();
        // Only album-chapter lists set the subtitle, to the album name; any other list leaves it
        // alone.
        if (aodListData instanceof AlbumChaptersListData) {
            AlbumChaptersListData recommendPickListData = (AlbumChaptersListData) aodListData;

            Tool.getLogger().log("sync playStateFragment subTitle5 " + recommendPickListData.album.name);
            subtitleView.setText(recommendPickListData.album.name);
        }
    }

    private void updateAodInfo() {
        // Any exception is swallowed and leaves the labels unchanged, including a failed cast when
        // the current item is not AodData.
        try {
            PlayerEngine engine = PlayerEngine.getInstance();
            AodData aodData = (AodData) engine.getCurPlayData();

            //本地文件读取相关信息
            if (!aodData.isLocalFile()) {

                BaseListData currentListData = engine.getPlayListData();

                if (currentListData instanceof AodListData) {
                    AodListData aodListData = (AodListData) currentListData;
                    Tool.getLogger().log("sync playStateFragment subTitle7 " + aodListData.djName);
                    subtitleView.setText(aodListData.djName);
                }
            } else {

                String url = aodData.url;
                String dirRoot = url.substring(0, url.lastIndexOf(File.separator) + 1);
                AlbumMessageData.getMessage(dirRoot);

                String[] urlString = url.split(File.separator);

                if (urlString.length > 2) {
                    int index = urlString.length - 2;

                    Tool.getLogger().log("sync playStateFragment subTitle6 " + urlString[index]);
                    subtitleView.setText(urlString[index]);
                }

            }
        } catch (Exception e) {

        }
    }

    private void updateInfoForState() {

        // Each listed play type goes to its own refresher; type 6, and any other type not listed,
        // updates nothing.
        int state = PlayerEngine.getInstance().getPlayType();
        switch (state) {
            case 1:

                refreshLiveTitles();
                break;
            case 2:

                initAlbumSubtitle();
                break;
            case 3:

                updateAodInfo();
                break;
            case 4:

                refreshRecordInfo();
                break;
            case 5:

                updateProgramInfo();
                break;
            case 7:

                updateMusicInfo();
                break;
        }
    }


    private void updateMusicInfo() {

        BaseListData currentListData = PlayerEngine.getInstance().getPlayListData();

        // Only single-music lists are handled: the title becomes the item's name and the subtitle
        // a fixed source label.
        if (currentListData instanceof SingleMusicListData) {

            titleView.setText(PlayerEngine.getInstance().getCurPlayData().name);

            subtitleView.setText("咪咕音乐");
        }
    }

    private void updateProgramInfo() {
        Tool.getLogger().log("sync playstatefragment initProgramData ");
        /** 节目的json数据 */
        BaseListData aodListData = PlayerEngine.getInstance().getPlayListData();
        // Without a radio in the details page, the title falls back to a fixed replay label.
        if (aodListData instanceof RadioDetailsPageData) {
            RadioDetailsPageData recommendPickListData = (RadioDetailsPageData) aodListData;
            GeneralBaseData radioData = recommendPickListData.radio;

            if (radioData != null) {
                String logo = radioData.logo;
                BaseData programData = recommendPickListData.getCurPlayData();

                if (programData != null) {
                    Tool.getLogger().log("sync playStateFragment title4 " + programData.name);
                    titleView.setText(programData.name);
                }
            } else {
                titleView.setText("电台回播");
            }
        }
    }

    // 利用时间信息刷新播放进度及节目单进度
    protected void refreshProgramProgress() {

        RadioProgramSchedulePage radioPage = PlayerEngine.getInstance().getSchedulePage(0);
        // Replaces currentProgram with the schedule's current program; with no schedule page it
        // becomes null and the bar is zeroed.
        currentProgram = radioPage != null ? radioPage.getCurProgram() : null;

        // Only live play with a known program starts the timer; every other case resets the bar to
        // 0.
        if (PlayerEngine.getInstance().getPlayType() == 1 && currentProgram != null) {
            startProgressTimer();
            return;
        }
        // 停止播放状态，进度归零
        progressBar.setProgress(0);
    }

    /**
     * Updates the playback button icon and the content descriptions.
     *
     * @param isPlaying true to show pause, false to show play.
     */
    public void updatePlayButton(boolean isPlaying) {
        // Initialize the button to play or pause.
        if (!isPlaying) {
            controlImage.setImageResource(getActivity(),
                    R.drawable.playbar_play);
            controlLayout.setContentDescription("播放" + titleView.getText().toString());
            clearState();
        } else {
            controlImage.setImageResource(getActivity(),
                    R.drawable.playbar_pause);
            controlLayout.setContentDescription("暂停当前节目");
        }

        PlayerEngine playerEngine = PlayerEngine.getInstance();

        BaseData curPlayData = playerEngine.getCurPlayData();
        // Content descriptions describe the tap target for screen readers: while paused they name
        // what will play, and while playing they only say that the play page opens.
        if (playerEngine.getPlayType() == 5) {//电台回播
            // Play type 5 requires a RadioDetailsPageData play list, or this cast throws.
            RadioDetailsPageData detailsData = (RadioDetailsPageData) playerEngine.getPlayListData();
            if (detailsData.radio != null) {

                Tool.getLogger().log("sync playStateFragment subTitle1 " + detailsData.radio.name);
                CommUtils.setLabelText(subtitleView, detailsData.radio.name, View.VISIBLE, 16);

                if (!isPlaying) {
                    stateLayout.setContentDescription("进入播放页播放" + detailsData.radio.name);
                } else {
                    stateLayout.setContentDescription("进入播放页");
                }
            }
        }
        else if (curPlayData != null && curPlayData instanceof AodData && !CommUtils.isEmptyUrl(curPlayData.url)) {
            if (!isPlaying) {
                stateLayout.setContentDescription("进入播放页播放" + CommUtils.formatTitle(currentTitle));
            } else {
                stateLayout.setContentDescription("进入播放页");
            }

        } else if (curPlayData != null && curPlayData instanceof RecordItemBean && !CommUtils.isEmptyUrl(curPlayData.url)) {

            if (!isPlaying) {
                stateLayout.setContentDescription("进入播放页播放" + CommUtils.formatTitle(currentTitle));
            } else {
                stateLayout.setContentDescription("进入播放页");
            }
        } else {
            if (!isPlaying) {
                stateLayout.setContentDescription("进入播放页播放" + currentTitle);
            } else {
                stateLayout.setContentDescription("进入播放页");
            }
        }
    }

    /**
     * @param v View to bind the touch listener to.
     */
    private void bindTouchListener(View v) {
        v.setOnTouchListener(new NoOpTouchListener(this));
    }

    /**
     * Refreshes the title and subtitle from the player's current title.
     *
     * @param defaultValue status text of the state (not used).
     */
    void updateTitleText(String defaultValue) {

        // getCurrentTitle must not return null, because equals is called on it. An unchanged title
        // returns early, so a status change alone never rewrites the labels.
        String curTitle = PlayerEngine.getInstance().getCurrentTitle();

        if (curTitle.equals(currentTitle)) {
            return;
        }
        currentTitle = curTitle;

        CommUtils.dip2px((Context) getActivity(), 90f);

        CommUtils.getScreenWidth();

        PlayerEngine playerEngine = PlayerEngine.getInstance();

        BaseData curPlayData = playerEngine.getCurPlayData();
        // Replay puts the engine title into the subtitle, and live puts the current item's name
        // there, leaving the title label to refreshLiveTitles. Type 4 is left to
        // refreshRecordInfo, and every other type writes the title label.
        if (playerEngine.getPlayType() == 5) {

            Tool.getLogger().log("sync playStateFragment subTitle2 " + currentTitle);
            CommUtils.setLabelText(subtitleView, currentTitle, View.VISIBLE, 16);

        } else if (playerEngine.getPlayType() == 1) {

            Tool.getLogger().log("sync playStateFragment subTitle3 " + currentTitle);
            CommUtils.setLabelText(subtitleView, PlayerEngine.getInstance().getCurPlayData().name, View.VISIBLE, 16);

        } else if (playerEngine.getPlayType() == 4) {
            // 录音播放时标题不在这里更新
        } else if (curPlayData != null && curPlayData instanceof AodData && !CommUtils.isEmptyUrl(curPlayData.url)) {
            Tool.getLogger().log("sync playStateFragment title1 " + currentTitle);
            CommUtils.setLabelText(titleView, CommUtils.formatTitle(currentTitle), View.VISIBLE, 16);
        } else if (curPlayData != null && curPlayData instanceof RecordItemBean && !CommUtils.isEmptyUrl(curPlayData.url)) {
            Tool.getLogger().log("sync playStateFragment title2 " + currentTitle);
            CommUtils.setLabelText(titleView, CommUtils.formatTitle(currentTitle), View.VISIBLE, 16);
        } else {
            // This fallback needs non-null current play data, because it reads that data's name
            // directly.
            Tool.getLogger().log("sync playStateFragment title3 " + PlayerEngine.getInstance().getCurPlayData().name);
            CommUtils.setLabelText(titleView, PlayerEngine.getInstance().getCurPlayData().name, View.VISIBLE, 16);
        }
    }

    // 解析文件名中的时间串，并且格式化成00:00:00的样式
    public String parseTimeFromName(String fileName) {
        String result = "";

        if (fileName == null)
            return result;

        // Only the text after the first underscore is used, and it must split on dots into at
        // least four parts, with the last part dropped. Example: rec_12.30.45.mp3 gives 12:30:45.
        // A name without that shape gives an empty string.
        String[] segs = fileName.split("_");

        if (segs != null && segs.length > 1) {

            String[] timeSegs = segs[1].split("[.]");

            if (timeSegs != null && timeSegs.length >= 4) {

                result = timeSegs[0] + ":" + timeSegs[1] + ":" + timeSegs[2];

            }
        }

        return result;
    }

    @Override
    public void onDataChanged() {
        // Both engine callbacks re-render from the current status, so either event refreshes the
        // labels, the status text and the button.
        applyPlayState(PlayerEngine.getInstance().getPlayStatus());
    }

    @Override
    public void onStatusChanged() {
        applyPlayState(PlayerEngine.getInstance().getPlayStatus());
    }
}

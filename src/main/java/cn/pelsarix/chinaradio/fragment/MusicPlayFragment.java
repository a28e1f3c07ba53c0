/*
 * Full-screen music player page that reads and drives the singleton PlayerEngine. loadData
 * registers this fragment's handler with the engine and syncs the play-mode icon. When the current
 * song in a SingleMusicListData has no url, loadData requests its details with
 * MusicDetailsProtocol. handleStatus takes a status code, refreshes the centre logo and the play
 * button, then branches on the code. Buttons map to engine calls: mode switch, previous/next by
 * list index, play/pause toggle and share. onDestroyView unregisters the handler that loadData
 * added. The static pageIsDestory flag is shared by all instances.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.MusicDetailsProtocol;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.protocol.music.UpMusicDetailData;
import cn.soltetro.utils.ChannelManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.widget.BlurBg;
import cn.soltetro.widget.OvalImageView;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

public class MusicPlayFragment extends LayoutFragment {

    /**
     * 更新定时
     */
    public static final int REFRESH_COUNTDOWN = 100003;

    /**
     * 页面是否已退出
     */
    public static boolean pageIsDestory;
    /**
     * 背景高斯模糊
     */
    BlurBg backgroundBlur;
    /**
     * 返回按钮
     */
    private ImageView backIcon;
    /**
     * 下载按钮
     */
    private ImageView downloadIcon;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 中间部分布局
     */
    private RelativeLayout centerLayout;
    /**
     * 音乐图片
     */
    private OvalImageView centerLogo;
    /**
     * 音乐信息布局
     */
    private LinearLayout songInfoLayout;
    /**
     * 歌曲名称
     */
    private TextView songNameText;
    /**
     * 专辑名称
     */
    private TextView albumNameText;
    /**
     * 播放模式按钮布局
     */
    private FrameLayout playModeLayout;
    /**
     * 播放模式按钮
     */
    private ImageView playModeIcon;
    /**
     * 上一曲按钮布局
     */
    private FrameLayout prevLayout;
    /**
     * 上一曲按钮
     */
    private ImageView prevIcon;
    /**
     * 暂停播放按钮布局
     */
    private FrameLayout playLayout;
    /**
     * 暂停播放按钮
     */
    private ImageView playPauseIcon;
    /**
     * 下一曲按钮布局
     */
    private FrameLayout nextLayout;
    /**
     * 下一曲按钮
     */
    private ImageView nextIcon;
    /**
     * 分享按钮布局
     */
    private FrameLayout shareLayout;
    /**
     * 分享按钮
     */
    private ImageView shareIcon;
    /**
     * 单曲列表详情
     */
    MusicDetailsProtocol detailsProtocol;

    /**
     * 字符标识图片
     */
    String lastLogoUrl;

    /**
     * Registered with PlayerEngine in loadData and removed in onDestroyView; the two calls must
     * stay paired.
     */
    Handler handler = new PlaybackHandler(this);

    private String getLogoUrl() {
        String logoUrl = "";
        PlayerEngine pe = PlayerEngine.getInstance();
        int eid = pe.getPlayType();
        // Only play type 7 with a SingleMusicListData yields a logo. The current song's logo wins,
        // and the list's music logo is the fallback. Every other case returns "", which
        // loadCenterLogo treats as nothing to show.
        if (eid == 7 && pe.getPlayListData() instanceof SingleMusicListData) {
            SingleMusicListData path = (SingleMusicListData) pe.getPlayListData();
            GeneralBaseData cpd = path.getCurPlayData();
            if (cpd instanceof SongData) {
                logoUrl = ((SongData) cpd).logo;
            }
            if (TextUtils.isEmpty(logoUrl)) {
                if (path.music != null) {
                    logoUrl = path.music.logo;
                }
            }
        }
        return logoUrl;
    }

    private int getPlayModeDrawable() {
        int ret = R.drawable.ic_music_play_page_default;
        // Engine modes 1, 2 and 3 get their own icons; any other value keeps the default drawable.
        switch (PlayerEngine.getInstance().getPlayMode()) {
            case 1:
                ret = R.drawable.ic_music_play_page_single_cycle;
                break;
            case 2:
                ret = R.drawable.ic_music_play_page_cycle;
                break;
            case 3:
                ret = R.drawable.ic_music_play_page_random;
                break;
            default:
                break;
        }
        return ret;
    }

    public static Fragment newInstance() {
        return new MusicPlayFragment();
    }

    private void togglePlayback() {
        PlayerEngine pe = PlayerEngine.getInstance();
        // Paused resumes; otherwise a running engine is paused and a stopped one starts with
        // play(null, -1, activity). Since isStopped is re-tested, the else-if is always true when
        // reached.
        if (pe.isPaused()) {
            pe.resume();
        } else {
            if(!pe.isStopped())
            {
                Tool.getLogger().debug("PlayActivity 暂停播放");
                pe.pause();
            }else if (pe.isStopped()) {
                Tool.getLogger().debug("PlayActivity 处于停止状态，开始播放");
                pe.play(null, -1, getActivity());
            }
        }
    }

    /**
     * 刷新播放标题
     */
    final void updateSongName() {
        GeneralBaseData cpd = PlayerEngine.getInstance().getCurPlayData();
        // Only SongData updates the name; any other current item leaves the previous text.
        if (cpd instanceof SongData) {
            SongData song = (SongData) cpd;
            songNameText.setText(song.name);
        }
    }

    /**
     * 加载字符标识
     */
    private void loadCenterLogo() {
        String url = getLogoUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(lastLogoUrl)) {
            return;
        }
        // The url is recorded before the load starts, so repeated status callbacks do not restart
        // the same image request.
        lastLogoUrl = url;
        CommUtils.displayImage(centerLogo, lastLogoUrl,
                SolteTroApplication.getAlbumOption(), new CoverImageListener2(this));
    }

    /**
     * 刷新播放按钮
     */
    final void updatePlayButton() {
        PlayerEngine pe = PlayerEngine.getInstance();
        pe.getCurPlayData();
        // Not stopped and either not paused or buffering selects the ic_music_play_page_play
        // drawable with description "播放"; e.g. paused while buffering still takes this branch.
        // Stopped, or paused and not buffering, selects the pause drawable.
        if (!pe.isStopped() && (!pe.isPaused() || pe.isBuffering())) {
            CommUtils.setImageResource(getActivity(), playPauseIcon, R.drawable.ic_music_play_page_play);
            playPauseIcon.setContentDescription("播放");
        }
        else {
            CommUtils.setImageResource(getActivity(), playPauseIcon, R.drawable.ic_music_play_page_pause);
            playPauseIcon.setContentDescription("暂停");

        }

    }

    /**
     * 刷新播放模式
     */
    private void updatePlayModeIcon() {
        int iconResId = getPlayModeDrawable();
        playModeIcon.setImageResource(iconResId);

    }

    /**
     * 加载页面数据
     */
    @Override
    public void loadData() {
        // The handler is registered first so engine updates reach the page before any detail
        // request is sent.
        PlayerEngine.getInstance().addHandler(handler, true);
        updatePlayModeIcon();
        PlayerEngine pe = PlayerEngine.getInstance();
        if (pe.getPlayListData() instanceof SingleMusicListData) {
            SingleMusicListData smld = (SingleMusicListData) pe.getPlayListData();
            // Only a current play data that is a SongData is looked up here. A
            // blank url means the song details still have to be fetched.
            if (smld.getCurPlayData() instanceof SongData
                    && TextUtils.isEmpty(((SongData) smld.getCurPlayData()).url)) {
                UpMusicDetailData requestData = new UpMusicDetailData();
                // The current song's id and page number "1" form the detail request; the reply
                // goes to handler.
                requestData.msd = ((SongData) smld.getCurPlayData()).id;
                requestData.pno = "1";
                if (detailsProtocol == null) {
                    detailsProtocol = new MusicDetailsProtocol(null, requestData, handler, null, true);
                }
                // The detail fetch runs without a wait dialog, in the background of the player
                // page.
                detailsProtocol.setShowWaitDialogState(false);
                detailsProtocol.refresh(requestData);
            }
        }
    }

    @Override
    public void initViews() {
        backgroundBlur = (BlurBg) rootView.findViewById(R.id.play_main_back);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        downloadIcon = (ImageView) rootView.findViewById(R.id.iv_download);
        //指定渠道屏蔽下载功能
        if (ChannelManager.getInstance(getActivity()).isTargetChannel()) {
            downloadIcon.setVisibility(View.GONE);
        }
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_ceter);
        centerLogo = (OvalImageView) rootView.findViewById(R.id.oiv_center_logo);
        songInfoLayout = (LinearLayout) rootView.findViewById(R.id.layout_song_info);
        songNameText = (TextView) rootView.findViewById(R.id.tv_song_name);
        albumNameText = (TextView) rootView.findViewById(R.id.tv_album_name);
        playModeLayout = (FrameLayout) rootView.findViewById(R.id.layout_play_mode);
        playModeIcon = (ImageView) rootView.findViewById(R.id.iv_play_mode);
        prevLayout = (FrameLayout) rootView.findViewById(R.id.layout_play_prev);
        prevIcon = (ImageView) rootView.findViewById(R.id.iv_play_prev);
        playLayout = (FrameLayout) rootView.findViewById(R.id.layout_play);
        playPauseIcon = (ImageView) rootView.findViewById(R.id.iv_play_pause);
        nextLayout = (FrameLayout) rootView.findViewById(R.id.layout_play_next);
        nextIcon = (ImageView) rootView.findViewById(R.id.iv_play_next);
        shareLayout = (FrameLayout) rootView.findViewById(R.id.layout_share);
        shareIcon = (ImageView) rootView.findViewById(R.id.iv_share);
        // Back and download listen on their icons; the other controls listen on their enclosing
        // layouts, which gives a larger touch target.
        backIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        playModeLayout.setOnClickListener(this);
        prevLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishPushBottomOut(getActivity());
                break;
            case R.id.iv_download://下载
                String url = "http://wm.12530.com/view/html5/musicindex.do?cType=sst_client&nodeId=7638&cid=014002C&ucid=";
                ActivityNavigator.openUrlInBrowser(v.getContext(), url);
                break;
            case R.id.layout_play_mode:
                PlayerEngine pe = PlayerEngine.getInstance();
                // The engine changes mode first, so the icon redraw reads the new mode.
                pe.switchPlayMode();
                updatePlayModeIcon();
                break;
            case R.id.layout_play_prev:
                pe = PlayerEngine.getInstance();
                // getPrevData guards the index step; with playIndex 3 the engine is asked to play
                // index 2. Next mirrors this with +1.
                if (pe.getPrevData() == null) {
                    showToastResId(R.string.no_prev);
                } else {
                    pe.play(null, pe.getPlayListData().playIndex - 1, getActivity());
                }
                break;
            case R.id.layout_play_next:
                pe = PlayerEngine.getInstance();
                if (pe.getNextData() == null) {
                    showToastResId(R.string.no_next);
                } else {
                    pe.play(null, pe.getPlayListData().playIndex + 1, getActivity());
                }
                break;
            case R.id.layout_play:
                pe = PlayerEngine.getInstance();
                if (pe.getPlayType() != 1) {
                    pe.getPlayType();
                }
                // The button is redrawn right after the toggle instead of waiting for a status
                // update from the engine.
                togglePlayback();
                updatePlayButton();
                break;
            case R.id.layout_share:
                // Shares whatever the engine is currently playing, through the base class dialog.
                showDataDialog(PlayerEngine.getInstance().getCurPlayData(), null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_play;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(null);
        // Unregistering stops the engine from delivering to this destroyed page's handler.
        PlayerEngine.getInstance().removeHandler(handler);
    }

    /**
     * 播放音频变化时刷新页面播放状态
     */
    final void handleStatus(int status) {
        // The logo and the button are refreshed for every status; the logo reload is cheap because
        // loadCenterLogo returns early on an unchanged url.
        loadCenterLogo();
        updatePlayButton();
        PlayerEngine pe = PlayerEngine.getInstance();
        switch (status) {
            case -10:
            case -7:
            case -6:
            case -5:
            case -2:
            case -1:
            case 1:
            case 2:
            case 3:
            case 14:
            case 16:
                setControlsVisibility(View.VISIBLE);
                break;
            case -8:
            // For statuses -8 and -3, a player not already stopped is told to stop.
            case -3:
                if (!pe.isStopped()) {
                    pe.stopPlay();
                }
                break;
            case 4:
            case 5:
            case 6:
            case 8:
            case 15:
                setControlsVisibility(View.GONE);
                break;
            case 17:
                pageIsDestory = true;
                break;
            case 18:
                pageIsDestory = false;
                break;
            default:
                break;
        }
    }

    final void clearState() {
    }

    private void setControlsVisibility(int viewVisibility) {

    }
}

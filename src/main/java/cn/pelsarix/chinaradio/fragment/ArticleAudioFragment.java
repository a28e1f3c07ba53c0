/*
 * Shows one audio article: its subtitle, release time and HTML body, and it plays the article's
 * audio through the shared AudioPlayer. The article comes ready-made from the "data" argument, or
 * else an id from the activity intent is fetched by GetArticleDetailsPage. Either way showArticle
 * fills the views and starts playback with this fragment's handler. While playing, a 100 ms timer
 * task keeps the seek bar and the spinner/play-icon swap in step through updatePlaybackUi.
 * Scrolling fades the title bar in. onDestroyView releases the player, drops pending handler
 * messages and stops the timer.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetArticleDetailsPage;
import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.pelsarix.chinaradio.media.AudioPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频文章详情
 */
public class ArticleAudioFragment extends LayoutFragment {
    /**
     * Request code handed to ShareDialog3.shareGeneral together with the handler when the share
     * icon is tapped.
     */
    public static final int REQ_SHARE = 1;
    // 页面数据
    private GetArticleDetailsPageData article;
    // 进度定时器
    private Timer progressTimer;
    // 进度任务线程
    private TimerTask progressTask;
    /**
     * 头图片
     */
    private ImageView headerImage;
    /**
     * 正文内容布局
     */
    private WebView contentWebView;
    /**
     * 副标题内容
     */
    private TextView subTitleText;
    /**
     * 发布时间
     */
    private TextView timeText;

    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * 外层滚动布局
     */
    private NestedScrollView scrollView;
    /**
     * 标题背景透明
     */
    private View titleBackground;
    /**
     * 返回按钮
     */
    private ImageView backIcon;
    /**
     * 播放按钮
     */
    ImageView playIcon;
    /**
     * 分享按钮
     */
    private ImageView shareIcon;

    /**
     * Shown in place of playIcon while buffering lags behind the play position; exactly one of the
     * two is visible after each updatePlaybackUi.
     */
    ProgressBar progressBar;


    TextView progressTimeText;
    TextView durationText;
    /**
     * Its progress is set straight from AudioPlayer.getCurrentPosition, so its range must be on
     * the same scale as the player position.
     */
    AppCompatSeekBar seekBar;
    /**
     * Created lazily on the first loadArticle and reused for later loads.
     */
    GetArticleDetailsPage articlePage;
    /**
     * Given to the page request, the audio player and the share dialog; set to null in
     * onDestroyView after its pending messages are removed.
     */
    Handler handler = new PlayerHandler(this);
    /**
     * 标识标题、背景是否为深色的判断
     */
    private boolean isTitleDark = false;
    /**
     * Starts empty; loadArticle does nothing until it holds an id from the argument article or the
     * intent.
     */
    String articleId = "";

    /**
     * 加载文章数据
     */
    private void loadArticle() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (articlePage == null) {
            articlePage = new GetArticleDetailsPage(handler);
        }
        // The loading dialog is raised before the request; the request object was built with the
        // handler, so the reply comes back through it.
        getMsgDialog2().showLoadingRes(R.string.loading, false);
        articlePage.refresh(articleId);
    }

    /**
     * 开始进度定时器
     */
    private void startProgressTimer() {
        // Stopping first leaves progressTimer null, so the check always passes and a restart never
        // leaves two timers running. With delay 0 and period 100 the first tick is immediate, then
        // about ten refreshes per second.
        stopProgressTimer();
        if (progressTimer == null) {
            progressTask = new CountdownTask(this);
            progressTimer = new Timer();
            progressTimer.schedule(progressTask, 0, 100);
        }
    }

    /**
     * 停止进度定时器
     */
    private void stopProgressTimer() {
        // Both are nulled because a cancelled java.util.Timer cannot schedule again;
        // startProgressTimer must build fresh ones.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * 刷新进度条状态
     */
    final void updatePlaybackUi() {
        // seekBar is null until initViews runs, so timer ticks before that change nothing.
        if (seekBar != null) {
            int fav = AudioPlayer.getBufferingPercent();
            int position = AudioPlayer.getCurrentPosition();
            seekBar.setProgress(position);
            int duration = AudioPlayer.getDuration();
            // The product is taken as long so position*100 cannot overflow int on long tracks;
            // e.g. position 30000, duration 120000 gives 25, and a zero duration gives 0.
            int pos = duration > 0 ? (int) (position * 100L / duration) : 0;
            // fav is the buffering percent. With fav 40 and pos 25 the play icon shows; with fav
            // 20 and pos 25 the spinner shows. The pause drawable is set only while playing,
            // otherwise the icon is left as it was.
            if (fav == 100 || fav > pos) {
                progressBar.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                if (AudioPlayer.isPlaying()) {
                    CommUtils.setImageResource(getActivity(), playIcon, R.drawable.playbar_pause);
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {
        // "data" is the key createWithData stores under.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            // 获取分享、播放数据信息
            GeneralBaseData data = (GeneralBaseData) getArguments().getSerializable("data");
            // Any other GeneralBaseData type is ignored, which sends control to the intent-id path
            // below.
            if (data != null && data instanceof GetArticleDetailsPageData) {
                article = (GetArticleDetailsPageData) data;
            }
        }
        // An article passed in needs no network request; it is wrapped in a one-item list so it
        // takes the same showArticle path as a fetched page.
        if (article != null) {
            articleId = article.id;
            ArrayList<GetArticleDetailsPageData> datas = new ArrayList<>();
            datas.add(article);
            showArticle(datas);
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // The intent's "id" extra is only used when no article came in the arguments.
                articleId = intent.getStringExtra("id");
                if (!TextUtils.isEmpty(articleId)) {
                    loadArticle();
                }
            }
        }
    }

    @Override
    public void initViews() {
        playIcon = (ImageView) rootView.findViewById(R.id.iv_play);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pBar);
        playIcon.setOnClickListener(this);

        // The screen starts in the buffering state until updatePlaybackUi sees the buffer ahead of
        // the position.
        progressBar.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);

        headerImage = (ImageView) rootView.findViewById(R.id.iv_header);
        subTitleText = (TextView) rootView.findViewById(R.id.tv_subTitle);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        shareIcon = (ImageView) rootView.findViewById(R.id.iv_2share);
        // Download and favourite are hidden on this screen; only play, share and back are active.
        rootView.findViewById(R.id.iv_download).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_fav).setVisibility(View.GONE);
        contentWebView = (WebView) rootView.findViewById(R.id.webView);
        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        // The title starts invisible and is faded in by updateTitleAlpha as the page scrolls.
        titleText.setAlpha(0f);
        backIcon = (ImageView) titleBar.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        titleBackground = rootView.findViewById(R.id.layout_title_bg);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });

        progressTimeText = (TextView) rootView.findViewById(R.id.tv_progressTime);
        durationText = (TextView) rootView.findViewById(R.id.tv_durationTime);
        seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            case R.id.iv_2share:
                ShareDialog3 dialog = new ShareDialog3(getActivity());
                dialog.shareGeneral(article, handler, REQ_SHARE);
                dialog.show();
                break;
            case R.id.iv_play:
                // Only an article whose type is 2 reacts. Pausing swaps to the play drawable at
                // once. Resuming sets the pause drawable and restarts the progress timer; pausing
                // does not stop it.
                if (article != null && article.type == 2 && getActivity() != null) {
                    if (AudioPlayer.isPlaying()) {
                        progressBar.setVisibility(View.GONE);
                        playIcon.setVisibility(View.VISIBLE);
                        CommUtils.setImageResource(getActivity(), playIcon, R.drawable.playbar_play);
                        AudioPlayer.pause();
                    } else {
                        CommUtils.setImageResource(getActivity(), playIcon, R.drawable.playbar_pause);
                        AudioPlayer.getInstance().resume();
                        startProgressTimer();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //停止音频播放
        AudioPlayer.release();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(10);
            handler.removeMessages(11);
            handler.removeMessages(10052);
            handler.removeMessages(10051);
            handler.removeMessages(10050);
            handler = null;
        }
        stopProgressTimer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_audio;
    }

    /**
     * 更新标题栏透明度
     */
    private void updateTitleAlpha(float y) {
        // The background alpha is y/height1 up to 132dp; at density 2 (264 px) a scroll of 132 px
        // gives 0.5. Icons use the dark variants only within the first 5 px.
        float height1 = CommUtils.dip2px(getActivity(), 132);
        float alpha1 = y >= height1 ? 1.0f : y / height1;
        titleBackground.setAlpha(alpha1);

        if (y > 5.0f) {
            setTitleDark(false);
        } else {
            setTitleDark(true);
        }

        float height2 = CommUtils.dip2px(getActivity(), 162);
        // The title stays at 0 until y passes 132dp, then reads y/162dp. Just past 132dp it is
        // about 0.81, and from 162dp on it is 1.
        float alpha2 = y >= height2 ? 1.0f : y <= height1 ? 0.0f : y / height2;
        titleText.setAlpha(alpha2);
    }


    /**
     * 设置标题、背景是否变为深色
     */
    private void setTitleDark(boolean isDark) {
        // isDark true selects ic_back2 and ic_2share2; false selects ic_back and ic_2share.
        isTitleDark = isDark;
        if (isDark) {
            backIcon.setImageResource(R.drawable.ic_back2);
            shareIcon.setImageResource(R.drawable.ic_2share2);
        } else {
            backIcon.setImageResource(R.drawable.ic_back);
            shareIcon.setImageResource(R.drawable.ic_2share);
        }
    }

    /**
     * 显示文章
     */
    void showArticle(ArrayList<GetArticleDetailsPageData> datas) {
        // timeText is bound in initViews, so a call before view creation returns without touching
        // the player.
        if (timeText == null) {
            return;
        }
        // Only the first item is shown, and it replaces the current article so share and play act
        // on it.
        if (ListUtils.isNotEmpty(datas)) {
            GetArticleDetailsPageData data = datas.get(0);
            article = data;
            subTitleText.setText(article.name);
            if (getActivity() != null) {
                timeText.setText(article.release_time);
            }
            contentWebView.loadDataWithBaseURL("", article.content, "text/html", "UTF-8", "");
            // Playback begins as soon as the article is shown, not on the first tap of the play
            // icon.
            AudioPlayer.getInstance().playUrlWithHandler(article.audio_url, getActivity(), handler);
        }
    }

    /**
     * Packs the data under "data" so loadData can show it without a request.
     */
    public static ArticleAudioFragment createWithData(GeneralBaseData data) {
        ArticleAudioFragment fragment = new ArticleAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}

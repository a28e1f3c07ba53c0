/*
 * Shows a video article page. Article data comes from the fragment arguments, or else an id from
 * the activity intent is loaded through a GetArticleDetailsPage bound to the fragment's
 * ProgramMessageHandler. showArticle fills the header image, name, time and HTML body, then
 * creates the video player. Tapping play starts playback inside the header layout and hides the
 * header image. The player follows the fragment's pause, resume, configuration and destroy calls,
 * and gets key events through handleKeyDown. Scrolling fades in the title bar background and title
 * text and swaps the back and share icons.
 */
package cn.pelsarix.chinaradio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetArticleDetailsPage;
import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.pelsarix.chinaradio.widget.NestListView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.example.video.VideoPlayUtils;

/*
视频点播文章界面
 */
public class ArticleVideoFragment extends LayoutFragment {

    /**
     * Null until showArticle has run; play, key handling and every lifecycle forwarder check for
     * null before using it.
     */
    private VideoPlayUtils videoPlayer;
    GetArticleDetailsPage articlePage;
    /**
     * An empty id means there is nothing to fetch, and loadArticle returns early.
     */
    String articleId = "";

    private View placeholderView, titleBar;
    private ImageView backButton, shareButton;
    private NestedScrollView scrollView;
    private TextView titleView, subTitleView, timeView, tipView;
    private View titleBgView;
    private FrameLayout headerLayout;
    private ImageView headerImage,playButton;
    private NestListView listView;
    private WebView webView;

    /**
     * Passed as the message target to the page request and to the share dialog.
     */
    private Handler handler = new ProgramMessageHandler(this);

    /**
     * Records the icon variant last chosen by updateTitleIcons.
     */
    private boolean titleVisible = false;

    private void initVideoPlayer() {
        videoPlayer = new VideoPlayUtils(getActivity());
    }

    /**
     * Reuses a single page object across loads; showArticle dismisses the loading dialog shown
     * here.
     */
    private void loadArticle() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (articlePage == null) {
            articlePage = new GetArticleDetailsPage(handler);
        }
        getMsgDialog2().showLoadingRes(R.string.loading, false);
        articlePage.refresh(articleId);
    }

    private void showEmptyView() {
        titleBgView.setAlpha(1.0f);
        titleBgView.setVisibility(View.VISIBLE);
        titleView.setAlpha(1.0f);
        rootView.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        updateTitleIcons(false);
    }

    /**
     * Filled from the fragment arguments or by showArticle; share and play both read it.
     */
    private GetArticleDetailsPageData articleData;

    @Override
    public void loadData() {
        // Arguments take precedence over the intent. A GeneralBaseData that is not a
        // GetArticleDetailsPageData leaves articleData null, so the intent path runs.
        if (getArguments() != null) {
            GeneralBaseData gdata = (GeneralBaseData) getArguments().getSerializable("data");
            if (gdata != null) {
                if (gdata instanceof GetArticleDetailsPageData) {
                    articleData = (GetArticleDetailsPageData) gdata;
                }
            }
        }

        // Data already in hand is wrapped in a one-element list so showArticle stays the single
        // rendering path, and its id is kept for later loads.
        if (articleData != null) {
            articleId = articleData.id;
            ArrayList<GetArticleDetailsPageData> list = new ArrayList<>();
            list.add(articleData);
            showArticle(list);
        } else {
            // With no usable argument, the id comes from the intent's id extra; a missing or empty
            // id loads nothing and the page stays blank.
            Activity activity = getActivity();
            Intent intent = activity.getIntent();
            if (intent != null) {
                articleId = intent.getStringExtra("id");
                if (!TextUtils.isEmpty(articleId)) {
                    loadArticle();
                }
            }
        }
    }

    @Override
    public void initViews() {
        headerImage = rootView.findViewById(R.id.iv_header);
        playButton = rootView.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        headerLayout = rootView.findViewById(R.id.fl_header);
        headerLayout.setOnClickListener(this);
        subTitleView = rootView.findViewById(R.id.tv_subTitle);
        timeView = rootView.findViewById(R.id.tv_time);
        shareButton = rootView.findViewById(R.id.iv_2share);
        rootView.findViewById(R.id.iv_download).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_fav).setVisibility(View.GONE);

        webView = rootView.findViewById(R.id.webView);
        listView = rootView.findViewById(R.id.listView);

        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);
        titleView = (TextView) titleBar.findViewById(R.id.tv_title);
        // The title starts transparent and only appears once updateTitleAlpha sees enough scroll.
        titleView.setAlpha(0);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        titleBgView = rootView.findViewById(R.id.layout_title_bg);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        // Only the vertical offset is used; it drives the title fade and the icon swap.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_video;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header layout also registers this listener, but its id matches no case, so taps on
        // it do nothing here.
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            case R.id.iv_2share:
                ShareDialog3 dialog = new ShareDialog3(getActivity());
                // Shares the current article with type 1, where LayoutFragment.showDataDialog
                // passes -1.
                dialog.shareGeneral(articleData, handler, 1);
                dialog.show();
                break;
            case R.id.iv_play:
                if(videoPlayer != null) {
                    videoPlayer.startPlayNomal(articleData.video_url,headerLayout);
                }
                // The header image is hidden even when the player has not been created yet.
                headerImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when the fragment itself is destroyed; onPause and onResume
        // only pause and resume it.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    /**
     * Background alpha is the scroll offset divided by the pixel value of 132, capped at 1. If
     * dip2px returns 264, a scroll of 132 gives 0.5. Past a scroll of 5 the icons switch to the
     * non-white pair.
     */
    private void updateTitleAlpha(float sy) {
        float titleDist = CommUtils.dip2px(getActivity(), 132);
        float alphaTitle = 0.0f;
        if (sy >= titleDist) {
            alphaTitle = 1.0f;
        } else {
            alphaTitle = sy / titleDist;
        }
        titleBgView.setAlpha(alphaTitle);
        if (sy > 5) {
            updateTitleIcons(false);
        } else {
            updateTitleIcons(true);
        }

        // Text alpha stays 0 up to titleDist, then is the scroll divided by textDist. With 264 and
        // 324, a scroll of 300 gives about 0.93 and 324 reaches 1; just above 264 it jumps from 0
        // to about 0.81.
        float textDist = CommUtils.dip2px(getActivity(), 162);
        float alphaText = 0.0f;
        if (sy >= textDist) {
            alphaText = 1.0f;
        } else if (sy <= titleDist) {
            alphaText = 0.0f;
        } else {
            alphaText = sy / textDist;
        }
        titleView.setAlpha(alphaText);
    }

    /**
     * Stores the data under the data key that loadData reads back.
     */
    public static ArticleVideoFragment newInstance(GeneralBaseData data) {
        ArticleVideoFragment fragment = new ArticleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    void showArticle(ArrayList<GetArticleDetailsPageData> datas) {
        // Returns before initViews has run, so results that arrive early are dropped; an empty
        // list only dismisses the loading dialog.
        if (timeView == null) {
            return;
        }
        getMsgDialog2().dismiss();
        if (ListUtils.isNotEmpty(datas)) {
            // 页面数据
            GetArticleDetailsPageData gData = datas.get(0);
            articleData = gData;
            if (!TextUtils.isEmpty(gData.big_pic)) {
                CommUtils.displayImage(headerImage, gData.big_pic);
            }
            subTitleView.setText(gData.name);
            // The time text is set only while an activity is attached.
            if (getActivity() != null) {
                timeView.setText(gData.release_time);
            }
            // The body is HTML text, loaded with an empty base URL.
            webView.loadDataWithBaseURL("", gData.content, "text/html", "UTF-8", "");
            // The player is created only after content is shown; until then, play only hides the
            // header image and keys go unhandled.
            initVideoPlayer();
        }
    }

    /**
     * true selects the ic_back2 and ic_2share2 pair used near the top of the page, false the
     * ic_back and ic_2share pair.
     */
    private void updateTitleIcons(boolean white) {
        titleVisible = white;
        if (white) {
            backButton.setImageResource(R.drawable.ic_back2);
            shareButton.setImageResource(R.drawable.ic_2share2);
        } else {
            backButton.setImageResource(R.drawable.ic_back);
            shareButton.setImageResource(R.drawable.ic_2share);
        }
    }

    /**
     * 将按键事件交给视频播放器处理
     *
     * @param event 按键码
     * @param k    按键事件
     * @return 是否已处理
     */
    public boolean handleKeyDown(int event, KeyEvent k) {
        // Before the player exists the key is reported as unhandled, so the caller can apply its
        // default behaviour.
        if (videoPlayer == null) {
            return false;
        }
        return videoPlayer.onKeyDown(event, k);
    }
}

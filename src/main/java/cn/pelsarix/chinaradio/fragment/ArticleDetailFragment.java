/*
 * Shows one article: a cover image, name, release time and HTML body in a WebView, under a title
 * bar that fades in as the page scrolls. loadData takes the article from the "data" argument set
 * by newInstance or, failing that, fetches it by the activity intent's "id" extra through
 * GetArticleDetailsPage, whose replies ArticleDetailHandler passes back to showArticle. Once a
 * cover is shown, ArticleScrollListener feeds each vertical offset to updateTitleAlpha.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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

/**
 * 文章详情页
 */
public class ArticleDetailFragment extends LayoutFragment {

    /**
     * Created with the field, before any view exists; it is given to GetArticleDetailsPage and
     * ShareDialog3, and its messages end in showArticle or a failure notice.
     */
    private Handler handler = new ArticleDetailHandler(this);
    private NestListView listView;
    //文章文章封面
    private ImageView coverImage;

    //标签显示
    private TextView subTitleText;
    //标题
    private TextView titleText;

    //标题背景
    private View titleBackground;
    //标题
    private View titleBar;

    //更新时间
    private TextView timeText;


    //标题栏左侧按钮
    private ImageView backButton;


    //标题栏右侧按钮
    private ImageView shareButton;

    //滚动监听
    private NestedScrollView scrollView;

    private WebView webView;

    //标题栏字体颜色是否为深色
    private boolean isTitleDark = false;

    //文章数据
    GetArticleDetailsPage page;
    //文章ID
    String articleId = "";


    //文章数据
    private GetArticleDetailsPageData detailData;

    public ArticleDetailFragment() {

    }


    /**
     * Does nothing without an id. The page object is built once and reused; the loading dialog
     * shown here is closed by showArticle or by the failure branch of ArticleDetailHandler.
     */
    private void loadArticle() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        if (page == null) {
            page = new GetArticleDetailsPage(handler);
        }
        getMsgDialog2().showLoadingRes(R.string.loading, false);
        page.refresh(articleId);
    }

    @Override
    public void loadData() {
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            GeneralBaseData baseData = (GeneralBaseData) getArguments().getSerializable("data");
            // An argument of any other GeneralBaseData type is ignored, leaving detailData null so
            // the intent id path below is taken.
            if (baseData instanceof GetArticleDetailsPageData) {
                detailData = (GetArticleDetailsPageData) baseData;
            }
        }
        if (detailData != null) {
            articleId = detailData.id;
            // Wrapped in a one-item list so a preloaded article goes through the same showArticle
            // path as a fetched page.
            ArrayList<GetArticleDetailsPageData> articles = new ArrayList<GetArticleDetailsPageData>();
            articles.add(detailData);
            showArticle(articles);
        } else {
            Intent intentValue = getActivity().getIntent();
            if (intentValue != null) {
                articleId = intentValue.getStringExtra("id");
                if (!TextUtils.isEmpty(articleId)) {
                    loadArticle();
                }
            }
        }
    }


    /**
     * 底部文章内容滚动回调
     */
    void updateTitleAlpha(float distance) {
        // The background reaches full opacity over the first 132 dp of scroll, while the title
        // text stays hidden until that point and then jumps to distance / height2. Taking the
        // heights as 132 and 162 pixels: at 66 the background is 0.5 and the text 0; at 150 the
        // background is 1 and the text 150/162, about 0.93; from 162 on both are 1.
        float height1 = CommUtils.dip2px(getActivity(), 132f);
        float alpha1;
        float alpha2;
        //背景图透明度
        alpha1 = distance >= height1 ? 1f : distance / height1;
        titleBackground.setAlpha(alpha1);


        // Only the first 5 pixels of scroll use the isDark icons; any larger offset switches to
        // the other set.
        if (distance > 5) {
            setTitleDark(false);
        } else {
            setTitleDark(true);
        }

        //标题透明度
        float height2 = CommUtils.dip2px(getActivity(), 162f);
        alpha2 = distance >= height2 ? 1f : (distance > height1 ? (distance / height2) : 0f);
        titleText.setAlpha(alpha2);
    }

    @Override
    public void initViews() {
        coverImage = (ImageView) rootView.findViewById(R.id.iv_header);
        subTitleText = (TextView) rootView.findViewById(R.id.tv_subTitle);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_2share);
        rootView.findViewById(R.id.iv_download).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_fav).setVisibility(View.GONE);
        webView = (WebView) rootView.findViewById(R.id.webView);
        listView = (NestListView) rootView.findViewById(R.id.listView);
        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        titleText.setAlpha(0);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleBackground = rootView.findViewById(R.id.layout_title_bg);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);


    }


    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                ActivityNavigator.finishSlideRight(getActivity());
            }
            break;
            case R.id.iv_2share: {
                //分享
                ShareDialog3 dlg = new ShareDialog3(getActivity());
                // Shares whatever detailData holds at click time, as set by loadData or the latest
                // showArticle.
                dlg.shareGeneral(detailData, handler, 1);
                dlg.show();
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置标题的颜色为深色或浅色
     */
    private void setTitleDark(boolean isDark) {
        // true selects the drawables with the 2 suffix for both back and share buttons, false the
        // plain ones; the stored flag is read only here.
        this.isTitleDark = isDark;
        if (isTitleDark) {
            //设置标题为深色
            backButton.setImageResource(R.drawable.ic_back2);
            shareButton.setImageResource(R.drawable.ic_2share2);
        } else {
            //设置标题为浅色
            backButton.setImageResource(R.drawable.ic_back);
            shareButton.setImageResource(R.drawable.ic_2share);
        }
    }

    /**
     * 显示文章
     */
    void showArticle(ArrayList<GetArticleDetailsPageData> datas) {
        // A null timeText means initViews has not run yet, so there are no views to fill.
        if (timeText == null) {
            return;
        }
        // Dismissed before the empty check so a fetch that returns no items still closes the
        // loading dialog.
        dismissDialog();
        if (!ListUtils.isNotEmpty(datas)) {
            return;
        }
        detailData = datas.get(0);
        // Without a big picture the empty layout is shown and no scroll listener is set, so the
        // title bar stays fully shown instead of fading.
        if (TextUtils.isEmpty(detailData.big_pic)) {
            showEmpty();
        } else {
            //更新图像
            CommUtils.displayImage(coverImage, detailData.big_pic);

            scrollView.setOnScrollChangeListener(new ArticleScrollListener(this));
        }
        subTitleText.setText(detailData.name);
        if (getActivity() != null) {
            timeText.setText(detailData.release_time);
        }
        //设置文本数据
        webView.loadDataWithBaseURL("", detailData.content, "text/html", "UTF-8", "");


    }


    /**
     * 显示空文章
     */
    private void showEmpty() {
        // Puts the title bar at once into its scrolled state: opaque background, visible title,
        // and the same icons as any offset above 5.
        coverImage.setVisibility(View.GONE);
        titleBackground.setAlpha(1f);
        titleBackground.setVisibility(View.VISIBLE);
        titleText.setAlpha(1f);
        rootView.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        setTitleDark(false);
    }


    /**
     * 工厂方法
     */
    public static ArticleDetailFragment newInstance(GeneralBaseData baseData) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", baseData);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_image;
    }
}

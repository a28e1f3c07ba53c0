/*
 * Shows a single news item from its id in the hosting activity's intent. It loads the item through
 * a page protocol whose results come back through a handler into showNews, which fills the header
 * image, title, position, time and HTML body. Favoriting is kept in HistoryManager: the click
 * handler adds or removes the item, and a registered change listener redraws the icon. Scrolling
 * fades in the title bar and swaps between light and dark icon sets, and titleBarLight records
 * which set is current.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.soltetro.protocol.CNGetNewsDetailPage;
import cn.soltetro.protocol.CNGetNewsDetailPageData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.DetailActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.media.HistoryManager;
import cn.pelsarix.chinaradio.widget.NestListView;

import java.util.ArrayList;

/**
 * 新闻详情
 */
public class NewsDetailFragment extends LayoutFragment {
    private WebView webView;
    private ImageView headerImage;
    private View includeLayout;
    private TextView subTitleView;
    private TextView timeView;
    private ImageView backButton;
    private ImageView shareButton;
    private View titleBar;
    private TextView titleView;
    private View titleBg;
    private ImageView favButton;

    /**
     * Created on the first load and reused, so every later loadNews call refreshes the same
     * protocol and handler.
     */
    CNGetNewsDetailPage detailProtocol;
    private GeneralBaseData newsData;
    /**
     * Receives the protocol's results on the main thread and passes them on to this fragment.
     */
    private Handler handler = new RefreshHandler5(this);

    private NestedScrollView scrollView;
    private TextView positionView;
    /**
     * Cached result of the last HistoryManager lookup. It decides whether the fav button removes
     * or adds the item, and which icon is shown.
     */
    private boolean favorited = false;
    private NestListView commentList;

    /**
     * True while the transparent-header icon set (the "2" drawables) is in use. updateFavState
     * reads it so the fav icon matches the back and share icons.
     */
    private boolean titleBarLight = true;

    /**
     * Stores the id before the request so later code can refer to the item being loaded.
     */
    private void loadNews(String newsId) {
        this.newsId = newsId;
        if (null == detailProtocol) {
            detailProtocol = new CNGetNewsDetailPage(handler);
        }

        detailProtocol.refresh(newsId);
    }

    HistoryManager.HistoryChangeListener favListener = new LoadMoreListener(this);

    String newsId = "";

    /**
     * Needs newsData and favButton to be set. It runs after each load and from the history
     * listener, whenever the favorite list changes.
     */
    final void updateFavState() {
        favorited = HistoryManager.getInstance().containsHistory(newsData);
        if (titleBarLight) {
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
        } else {
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
        }

    }

    /**
     * Used when the item has no header image. It hides the image, fully shows the title bar and
     * switches to the dark icon set, because no scroll fade will happen.
     */
    private void showEmptyState() {
        headerImage.setVisibility(View.GONE);
        titleBg.setAlpha(1.0f);
        titleView.setAlpha(1.0f);
        rootView.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        titleBarLight = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_image;
    }

    @Override
    public void loadData() {
        // Only an intent with a non-empty "id" extra starts a load. In every case the favorite
        // listener is registered, and onDestroy removes it again.
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            intent.getSerializableExtra("data");
            String id = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(id))
                loadNews(id);

        }
        HistoryManager.getInstance().addListener(favListener);
    }


    @Override
    public void initViews() {
        headerImage = (ImageView) rootView.findViewById(R.id.iv_header);
        shareButton = (ImageView) rootView.findViewById(R.id.iv_2share);
        favButton = (ImageView) rootView.findViewById(R.id.iv_fav);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        webView = (WebView) rootView.findViewById(R.id.webView);
        commentList = (NestListView) rootView.findViewById(R.id.listView);
        // The comment adapter is attached only when DetailActivity.enabled is true.
        if (DetailActivity.enabled)
            commentList.setAdapter(new CommentAdapter());

        includeLayout = rootView.findViewById(R.id.layout_include);
        subTitleView = (TextView) includeLayout.findViewById(R.id.tv_subTitle);
        timeView = (TextView) includeLayout.findViewById(R.id.tv_time);
        positionView = (TextView) includeLayout.findViewById(R.id.tv_position);


        titleBar = rootView.findViewById(R.id.layout_detail_titleBar);
        titleView = (TextView) titleBar.findViewById(R.id.tv_title);
        // The title starts invisible. onScrollOffset fades it in once the page has scrolled past
        // the header.
        titleView.setAlpha(0);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        titleBg = rootView.findViewById(R.id.layout_title_bg);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(getActivity());
                break;
            case R.id.iv_fav:
                // The icon is not changed here. HistoryManager informs favListener of the change,
                // which calls updateFavState to redraw it.
                if (favorited) {
                    HistoryManager.getInstance().removeHistory(newsData);
                } else {
                    HistoryManager.getInstance().addHistory(newsData);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in loadData so the singleton no longer holds this
        // fragment after it is destroyed.
        HistoryManager.getInstance().removeListener(favListener);
    }

    /**
     * true selects the light icon set used over the header image, and false selects the normal
     * set. The fav icon also follows the cached favorited flag.
     */
    private void setTitleBarStyle(boolean isTransparent) {
        titleBarLight = isTransparent;
        if (isTransparent) {
            backButton.setImageResource(R.drawable.ic_back2);
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked2 : R.drawable.ic_fav_unchecked2);
            shareButton.setImageResource(R.drawable.ic_2share2);
        } else {
            backButton.setImageResource(R.drawable.ic_back);
            favButton.setImageResource(favorited ? R.drawable.ic_fav_checked : R.drawable.ic_fav_unchecked);
            shareButton.setImageResource(R.drawable.ic_2share);
        }
    }

    /**
     * The background fades linearly over the first 132dp of scroll. The title stays hidden until
     * past 132dp and is fully shown from 162dp. For example, at density 2 the thresholds are 264
     * and 324 px: scrollY 132 gives a background alpha of 0.5, and scrollY 300 gives a title alpha
     * of 300/324 ≈ 0.93.
     */
    void onScrollOffset(float scrollY) {
        // 162,132
        float bgAlpha = 1f;
        float threshold = CommUtils.dip2px(getActivity(), 132);
        if (scrollY >= threshold) {
            bgAlpha = 1f;
        } else {
            bgAlpha = (float) scrollY / threshold;
        }
        titleBg.setAlpha(bgAlpha);
        // Any scroll beyond 5 px switches to the dark icons, so only an almost top position keeps
        // the light set.
        if (scrollY > 5) {
            setTitleBarStyle(false);
        } else {
            setTitleBarStyle(true);
        }
        float alpha = 1.0f;
        float titleThreshold = CommUtils.dip2px(getActivity(), 162);
        if (scrollY >= titleThreshold) {
            alpha = 1f;
        } else if (scrollY <= threshold) {
            alpha = 0;
        } else {
            alpha = (float) scrollY / titleThreshold;
        }
        titleView.setAlpha(alpha);
    }

    /**
     * Only the first element of the result list is used. An empty or null list changes nothing.
     */
    void showNews(ArrayList<CNGetNewsDetailPageData> data) {
        if (ListUtils.isNotEmpty(data)) {
            CNGetNewsDetailPageData tmpData = data.get(0);
            newsData = tmpData;
            // An empty url means there is no header image, so the empty state is shown and no
            // scroll listener is attached. The title bar then stays fully opaque.
            if (TextUtils.isEmpty(tmpData.url)) {
                showEmptyState();
                setTitleBarStyle(false);
            } else {
                CommUtils.displayImage(headerImage, tmpData.url);
                scrollView.setOnScrollChangeListener(new ScrollListener(this));
            }
            subTitleView.setText(tmpData.title);
            positionView.setText(tmpData.position);
            // this_time must be a numeric string of epoch milliseconds, because Long.valueOf
            // throws on any other text.
            timeView.setText(DateUtils.formatMillis(Long.valueOf(tmpData.this_time), "yyyy/MM/dd HH:mm"));
            // The body is HTML text loaded straight into the WebView with an empty base URL, not a
            // page fetched from a URL.
            webView.loadDataWithBaseURL("", tmpData.content, "text/html", "UTF-8", "");
            // Runs only after newsData is set, so the favorite lookup uses the loaded item.
            updateFavState();
        }

    }


    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 20;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment, null);
            }
            ((TextView) convertView.findViewById(R.id.textView)).setText("test---" + position);
            return convertView;
        }
    }


}

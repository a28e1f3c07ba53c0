/*
 * Recommendation list screen with a swipe-to-refresh ListView whose header holds an auto-sliding
 * image pager. loadData4 creates the slide and triple protocols once, both reporting to a shared
 * handler, then refreshes them. Through the handler, slide results rebuild the pager header
 * through refreshSlideHeader, and list results reach the adapter through updateListView. A reload
 * happens on first load, on pull-to-refresh, on onReload, and in onStart when the located city
 * differs from the one last loaded. Loads are skipped entirely once loaded is true.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNGetLiveListPageData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.protocol.RecommendSlideProtocol;
import cn.soltetro.protocol.RecommendTripleCNProtocol;
import cn.soltetro.protocol.UpRecommendSlideCNData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.CityLocationUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.lib.RecommendSlideAdapter;
import cn.pelsarix.chinaradio.lib.SlideView;
import cn.pelsarix.chinaradio.widget.CustomViewpager;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class RecommendFragment6 extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {


    CommonListAdapter adapter;
    private View loadingView;
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout headerContainer;
    SlideView pageIndicator;
    protected CustomViewpager viewPager;

    private RecommendSlideProtocol slideProtocol;
    UpRecommendSlideCNData slideRequest;
    private RecommendTripleCNProtocol tripleProtocol;
    UpRecommendTripleData tripleRequest;
    private ArrayList<CNGetLiveListPageData> liveList = new ArrayList<>();

    /**
     * When true, loadData4 returns at once, which blocks every later refresh.
     */
    boolean loaded = false;
    private boolean pendingLoad = false;

    private void markLoaded() {
        if (!pendingLoad) return;
        if (!loaded) {
            loaded = true;
        }
    }

    /**
     * 刷新幻灯片头部
     */
    final void refreshSlideHeader() {
        // A non-empty slide list rebuilds the header from scratch. An empty one just clears it.
        // The old pager is always released and dropped first, so the header holds at most
        // one pager.
        if (slideProtocol.mData.size() > 0) {
            headerContainer.removeAllViews();
            if (null != viewPager) {
                viewPager.stopAutoSlide();
                viewPager = null;
            }
            // The header has already been cleared, so a fragment without an activity ends up with
            // an empty header.
            if (getActivity() == null) return;
            RelativeLayout root = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.live_header_layout, headerContainer, false);
            // The header height comes from CommUtils.getSlideHeight(), overriding the height set
            // in the layout.
            int headerHeight = CommUtils.getSlideHeight();
            root.getLayoutParams().height = headerHeight;
            pageIndicator = (SlideView) root.findViewById(R.id.page_indicator);
            pageIndicator.init(R.drawable.ppt_page_indicator_focused, R.drawable.ppt_page_indicator);
            // One indicator mark is created for each slide.
            pageIndicator.setTagImage(slideProtocol.mData.size());
            headerContainer.addView(root);

            viewPager = (CustomViewpager) root.findViewById(R.id.viewpager);
            viewPager.setAutoSlide(true);
            CommUtils.setupViewPager(viewPager);
            viewPager.setOnPageChangeListener(new PageChangeListener2(this));
            // The adapter gets its own copy, so later refreshes of slideProtocol.mData do not
            // change the list it is showing.
            ArrayList<RecommendSlideItem> arrayList = new ArrayList<>();
            arrayList.addAll(slideProtocol.mData);
            viewPager.setAdapter(new RecommendSlideAdapter(arrayList, R.layout.slide_image_layout_live, getActivity()));
        } else {
            headerContainer.removeAllViews();
            if (null != viewPager) {
                viewPager.stopAutoSlide();
                viewPager = null;
            }
        }
    }


    /**
     * Shared by both protocols, so slide and list results arrive on the main thread through the
     * same handler.
     */
    private Handler handler = new PageLoadHandler(this);

    /**
     * Clears the live list and shows the refresh spinner before requesting. Requests and protocols
     * are built only on the first call. After that, each call just refreshes them with the same
     * request objects.
     */
    private void loadData4() {
        if (loaded) {
            return;
        }
        liveList.clear();
        refreshLayout.setRefreshing(true);

        if (null == tripleRequest) {
            tripleRequest = new UpRecommendTripleData();
            tripleRequest.rtp = "";
            tripleRequest.rid = "";
        }

        if (null == slideRequest) {
            slideRequest = new UpRecommendSlideCNData();
            slideRequest.ctp = "slide";
        }

        if (null == slideProtocol) {
            slideProtocol = new RecommendSlideProtocol(null, slideRequest, handler,(BaseAppCmpatActivity) getActivity());
            // Run right after creation so the header shows whatever the new protocol already
            // holds, or stays empty.
            refreshSlideHeader();
        }
        slideProtocol.refresh(slideRequest);


        if (null == tripleProtocol) {
            tripleProtocol = new RecommendTripleCNProtocol(null, tripleRequest, handler,null);
            // false here keeps the error view hidden and the loading view up when the new protocol
            // has no items yet.
            updateListView(false);
            tripleProtocol.setShowWaitDialogState(false);
        }

        tripleProtocol.refresh(tripleRequest);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void loadData() {
        loadData4();
    }


    @Override
    public void initViews() {
        // 加载动画
        loadingView = rootView.findViewById(R.id.layout_loading);
        GifImageView imageView = (GifImageView) loadingView.findViewById(R.id.gifView);
        imageView.setImageResource(R.drawable.gif_loading);
        loadingView.setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(this);


        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        adapter = new CommonListAdapter(getActivity());
        // Inflated without a parent because the ListView holds it as a header view. addHeaderView
        // comes before setAdapter, which older platform versions require.
        headerContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.list_header_empty, null, false);
        listView.addHeaderView(headerContainer);
        listView.setAdapter(adapter);
    }


    @Override
    public void onReload() {
        super.onReload();
        loadData4();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    /**
     * City used for the last load. It starts empty, so the first onStart with a non-empty city
     * triggers a load.
     */
    private String lastToken = "";

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when the located city has changed, then records the new city.
        if(!CityLocationUtils.getCity().equals(lastToken) ) {
            loadData4();
            lastToken = CityLocationUtils.getCity();
        }
    }

    @Override
    public void onRefresh() {
        loadData4();

    }

    /**
     * Non-empty data goes to the adapter and is followed by a showLoadFail call. Empty data shows
     * showLoadError(2) only when showList is true. The loading view is hidden once showList is
     * true or the adapter has rows, so an empty first call with false keeps it visible.
     */
    void updateListView(boolean showList) {
        if (ListUtils.isNotEmpty(tripleProtocol.mData.dataList)) {
            adapter.setRecomItems(tripleProtocol.mData.dataList);
            showLoadFail();
        } else if (showList) {
            showLoadError(2);
        }
        if ((showList || adapter.getCount() > 0)) {
            if (loadingView.getVisibility() == View.VISIBLE)
                loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends each element that is not already present according to equals, so duplicates in the
     * input or already in the list are skipped.
     */
    private void appendLiveList(ArrayList<CNGetLiveListPageData> data) {
        for (int i = 0; i < data.size(); i++) {
            if (!liveList.contains(data.get(i)))
                liveList.add(data.get(i));
        }
    }


}

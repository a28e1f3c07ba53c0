/*
 * Builds a recommendation page with a banner slider from RecommendSlideProtocol and list rows from
 * RecommendTripleProtocol, each requested with its own UpRecommendTripleData from the arguments.
 * loadData6 shows the refresh spinner and starts both requests; loadData, pull-to-refresh and
 * onReload all call it. Both protocols are given handler, and refreshSlide, refreshTriple and
 * showEmptyState redraw from the protocols' current data. The list header is a container whose
 * content refreshSlide replaces.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.protocol.RecommendSlideProtocol;
import cn.soltetro.protocol.RecommendTripleProtocol;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.lib.RecommendSlideAdapter;
import cn.pelsarix.chinaradio.lib.SlideView;
import cn.pelsarix.chinaradio.widget.CustomViewpager;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendFragment7 extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Parameters for the slide request; requestData2 is for the triple rows.
     */
    private UpRecommendTripleData requestData1;
    private UpRecommendTripleData requestData2;
    private CommonListAdapter adapter;
    private RecommendSlideProtocol slideProtocol;
    private RecommendTripleProtocol tripleProtocol;
    /**
     * When true, loadData6 returns without refreshing.
     */
    boolean isLoading = false;
    SlideView pageIndicator;
    protected CustomViewpager banner;
    private LinearLayout headerContainer;
    private Handler handler = new RefreshHandler6(this);

    /**
     * Rebuilds the banner on each call: the old header is removed and the old banner's auto-slide
     * stopped before a new one is inflated. The new header takes the full screen height, one
     * indicator dot per slide and a self-sliding pager, which PlaybackPageChangeListener pauses
     * during drags. With no slides, the header is just emptied.
     */
    final void refreshSlide() {
        if (slideProtocol.mData.size() > 0) {
            headerContainer.removeAllViews();
            if (banner != null) {
                banner.stopAutoSlide();
                banner = null;
            }

            // Inflating against headerContainer without attaching gives LinearLayout params, which
            // are resized before addView.
            RelativeLayout headerView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.live_header_layout, headerContainer, false);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            lp.height = CommUtils.getScreenHeight();
            pageIndicator = (SlideView) headerView.findViewById(R.id.page_indicator);
            pageIndicator.init(R.drawable.ppt_page_indicator_focused, R.drawable.ppt_page_indicator);
            pageIndicator.setTagImage(slideProtocol.mData.size());
            headerContainer.addView(headerView);

            banner = (CustomViewpager) headerView.findViewById(R.id.viewpager);
            banner.setAutoSlide(true);
            CommUtils.setupViewPager(banner);
            banner.setOnPageChangeListener(new PlaybackPageChangeListener(this));
            // The adapter gets its own copy, so a later refresh of the protocol's list does not
            // change the pager's data under it.
            ArrayList<RecommendSlideItem> data = new ArrayList<RecommendSlideItem>();
            data.addAll(slideProtocol.mData);
            RecommendSlideAdapter playBackSlideAdapter =
                    new RecommendSlideAdapter(data, R.layout.slide_image_layout_live, getActivity());
            banner.setAdapter(playBackSlideAdapter);

        } else {
            headerContainer.removeAllViews();
            if (banner != null) {
                banner.stopAutoSlide();
                banner = null;
            }
        }


    }

    /**
     * An empty result leaves the rows already shown.
     */
    final void refreshTriple() {
        if (ListUtils.isNotEmpty(tripleProtocol.mData.dataList)) {
            adapter.setRecomItems(tripleProtocol.mData.dataList);
        }
    }

    /**
     * Each protocol is created once with its wait dialog off and drawn from at once, before its
     * request is sent; later calls only refresh them.
     */
    private void loadData6() {
        if (isLoading) {
            return;
        }
        refreshLayout.setRefreshing(true);

        if (slideProtocol == null) {
            slideProtocol = new RecommendSlideProtocol(null, requestData1, handler, null);
            slideProtocol.setShowWaitDialogState(false);
            refreshSlide();
        }
        slideProtocol.refresh(requestData1);
        if (tripleProtocol == null) {
            tripleProtocol = new RecommendTripleProtocol(null, requestData2, handler, null);
            tripleProtocol.setShowWaitDialogState(false);
            refreshTriple();
        }
        tripleProtocol.refresh(requestData2);
    }

    /**
     * Each argument is used only when it is an UpRecommendTripleData; without a bundle nothing is
     * requested.
     */
    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("data1");
            if (serializable != null && serializable instanceof UpRecommendTripleData) {
                requestData1 = (UpRecommendTripleData) serializable;
            }
            serializable = bundle.getSerializable("data2");
            if (serializable != null && serializable instanceof UpRecommendTripleData) {
                requestData2 = (UpRecommendTripleData) serializable;
            }

            loadData6();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The pull distance that triggers a refresh comes from a dimension resource.
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);

        adapter = new CommonListAdapter(getActivity());
        // Inflated without a parent and added as a list header, so the banner scrolls with the
        // rows.
        headerContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.list_header_empty, null, false);
        listView.addHeaderView(headerContainer);
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData6();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the error state only when both the rows and the slides are empty; adapter is the raw
     * adapter, so the list header is not counted. A no-network code shows error 1, any other code
     * error 0.
     */
    final void showEmptyState(int code) {
        if (adapter.getCount() <= 0 && !ListUtils.isNotEmpty(slideProtocol.mData)) {
            if (code == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }


    /**
     * loadData reads these back as "data1" and "data2".
     */
    public static RecommendFragment7 newInstance(UpRecommendTripleData data1, UpRecommendTripleData data2) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data1", data1);
        bundle.putSerializable("data2", data2);

        RecommendFragment7 fragment = new RecommendFragment7();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the swipe gesture, and takes the same load path as the first load.
     */
    @Override
    public void onRefresh() {
        loadData6();
    }

}

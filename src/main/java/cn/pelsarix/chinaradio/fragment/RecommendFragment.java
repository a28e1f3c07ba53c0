/*
 * Shows the recommended news list with swipe-to-refresh and an auto-sliding focus-picture header
 * above it. initViews builds the list, its header container and the slide protocol; loadData,
 * onRefresh and onReload all go through requestNews, which starts both the news and slide
 * requests. NewsListHandler receives the replies and calls updateNewsList or updateSlides,
 * clearing isLoading so the next request can run.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNGetSelectedNewsListPage;
import cn.soltetro.protocol.CNGetSelectedNewsListPageData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.protocol.RecommendSlideProtocol;
import cn.soltetro.protocol.UpCNGetSelectedNewsListData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.lib.RecommendSlideAdapter;
import cn.pelsarix.chinaradio.lib.SlideView;
import cn.pelsarix.chinaradio.widget.CustomViewpager;

import java.util.ArrayList;

public class RecommendFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener{



    /**
     * Items handed to the adapter; emptied at each request start and refilled without duplicates.
     */
    private ArrayList<CNGetSelectedNewsListPageData> newsItems = new ArrayList<CNGetSelectedNewsListPageData>();

    /**
     * 头布局
     */
    private LinearLayout headerContainer;
    /**
     * 资讯页面
     */
    private CNGetSelectedNewsListPage newsPage;

    /**
     * 资讯列表
     */
    private ListView listView;
    CommonListAdapter listAdapter;

    /**
     * 焦点图页面
     */
    private RecommendSlideProtocol slideProtocol;

    /**
     * 刷新标志位
     */
    boolean isLoading = false;

    private Handler handler = new NewsListHandler(this);


    /**
     * 下拉刷新容器
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * 焦点图
     */
    protected CustomViewpager slidePager;
    SlideView pageIndicator;

    final void updateSlides(){
        // Each call with data rebuilds the header from scratch; the old pager's auto-slide is
        // stopped first so it does not keep running once detached.
        if(slideProtocol.mData.size()>0){
            headerContainer.removeAllViews();
            if(slidePager!=null){
                slidePager.stopAutoSlide();
                slidePager=null;
            }
            RelativeLayout headerView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.home_header_layout,headerContainer, false);
            // The height is set on the inflated layout params before the view is added.
            headerView.getLayoutParams().height= CommUtils.getSlideHeight();
            //头部布局选项卡的监听
            pageIndicator = (SlideView) headerView
                    .findViewById(R.id.page_indicator);
            //自定义控件初始化
            pageIndicator.init(R.drawable.ppt_page_indicator_focused,
                    R.drawable.ppt_page_indicator);

            //设置焦点图的个数
            pageIndicator.setTagImage(slideProtocol.mData.size());
            headerContainer.addView(headerView);

            slidePager = (CustomViewpager)headerView.findViewById(R.id.viewpager);
            //焦点图切换
            slidePager.setAutoSlide(true);
            CommUtils.setupViewPager(slidePager);
            //页面切换监听
            slidePager.setOnPageChangeListener(new HeaderPageChangeListener(this));

            //初始化adapter
            ArrayList<RecommendSlideItem> slideDatas = new ArrayList<RecommendSlideItem>();
            slideDatas.addAll(slideProtocol.mData);
            slidePager.setAdapter(new RecommendSlideAdapter(slideDatas, R.layout.slide_image_layout_live, getActivity()));
        }else{
            headerContainer.removeAllViews();
            if(slidePager!=null){
                slidePager.stopAutoSlide();
                slidePager=null;
            }
        }
    }

    public RecommendFragment() {

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private UpCNGetSelectedNewsListData newsRequest;
    UpRecommendTripleData tripleRequest;

    /**
     * 请求列表
     */
    private void requestNews(){
		// Skips while a request is running; NewsListHandler clears the flag when the news reply
		// arrives.
		if(isLoading){
			return;
		}
        // Cleared before the reply, so items of the last load are dropped and the next
        // updateNewsList starts from empty.
        newsItems.clear();
        isLoading = true;
        // Relies on initViews having set refreshLayout and slideProtocol.
        refreshLayout.setRefreshing(true);
		if(newsPage== null){
            newsPage = new CNGetSelectedNewsListPage(handler);
		}

		if(newsRequest== null){
            newsRequest = new UpCNGetSelectedNewsListData();
		}
        newsRequest.pse = "3";
        newsPage.refresh(newsRequest);
        // The slide protocol is refreshed in the same call, so each refresh also reloads the focus
        // pictures.
        slideProtocol.refresh(tripleRequest);
    }



    /**
     * 更新资讯列表
     */
    final void updateNewsList(){
        // A reply with no items leaves the adapter untouched.
        if(ListUtils.isNotEmpty(newsPage.datas)){
            appendNews(newsPage.datas);
            listAdapter.setSelectedNews(newsItems);
            listAdapter.notifyDataSetChanged();
        }
    }




    /**
     * 加数据
     */
    private void appendNews(ArrayList<CNGetSelectedNewsListPageData> list) {
        for (int i = 0; i < list.size(); i++) {
            // contains uses equals, so an item equal to one already present is skipped and the
            // first one's position is kept.
            if (!newsItems.contains(list.get(i))) {
                newsItems.add(list.get(i));
            }
        }
    }


    @Override
    public void loadData() {
        //请求推荐列表
        requestNews();

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listAdapter = new CommonListAdapter(getActivity());
        //头部布局添加
        headerContainer = ((LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.list_header_empty,null,false));
        listView.addHeaderView(headerContainer);
        listView.setAdapter(listAdapter);



        // tripleRequest is rebuilt on each initViews, while slideProtocol is created only once and
        // keeps the request it was first given; requestNews passes the current one to refresh.
        tripleRequest = new UpRecommendTripleData();
        tripleRequest.rtp = "category_album";
        tripleRequest.rid = "";
        if(slideProtocol==null){
            slideProtocol = new RecommendSlideProtocol(null,tripleRequest,handler,(BaseAppCmpatActivity)getActivity());
        }
    }


    @Override
    public void onRefresh() {
        //刷新列表
        requestNews();
    }



    @Override
    public void onReload() {
        super.onReload();
        //刷新列表
        requestNews();
    }




}

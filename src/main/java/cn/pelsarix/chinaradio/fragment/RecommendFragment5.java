/*
 * Shows a recommend page: an auto-sliding banner header above a paged album list, under
 * pull-to-refresh. Two request objects arrive as fragment arguments, and requestData sends them
 * through RecommendSlideProtocol and AlbumListPage, both wired to RefreshHandler4. showSlides and
 * showAlbums turn the protocols' mData into the header and the list, and handleError decides
 * whether to show an error page. Album paging lives in albumRequest.pno: "1" replaces the list,
 * and later pages taken from moreData.next_page are merged in without duplicates. initViews must
 * run before loadData, since requests touch the refresh layout, header and footer.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.AlbumListPage;
import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.MoreData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.protocol.RecommendSlideProtocol;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpAlbumListData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.pelsarix.chinaradio.lib.RecommendSlideAdapter;
import cn.pelsarix.chinaradio.lib.SlideView;
import cn.pelsarix.chinaradio.widget.CustomViewpager;
import cn.zalvaza.engine.PlayerEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class RecommendFragment5 extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {
	SwipeRefreshLayout refreshLayout;
	private RecommendSlideProtocol slideProtocol; //轮播
	private AlbumListPage albumListPage;
	private UpRecommendTripleData recommendRequest;
	private UpAlbumListData albumRequest;
	protected CustomViewpager slideViewPager;
	SlideView pageIndicator;
	private TextView footerText;
	private ListView listView;
	CommonListAdapter adapter;
	private LinearLayout headerLayout;
	private PlayerEngine.DataChangeListener dataListener;
	/**
	 * Set by loadMore, and checked by loadMore, requestData and onRefresh so requests do not
	 * overlap.
	 */
	boolean loading = false;
	/**
	 * Albums gathered across pages; the adapter gets this whole list, not a single page.
	 */
	private ArrayList<GeneralBaseData> albumItems = new ArrayList();
	private Handler handler = new RefreshHandler4(this);

	public RecommendFragment5() {
	}

	final void loadMore() {
		if(!this.loading) {
			// With no page object or no moreData nothing is sent; otherwise the same request is
			// reused with pno set to next_page.
			MoreData moreData = this.albumListPage == null?null:this.albumListPage.moreData;
			if(moreData != null) {
				this.loading = true;
				this.albumRequest.pno = moreData.next_page;
				this.albumListPage.refresh(this.albumRequest);
			}
		}

	}

	final void showSlides() {
		if(this.slideProtocol.mData.size() > 0) {
			// Any existing slide pager has its auto-slide stopped and is dropped before the header
			// is rebuilt, so two pagers never slide at once; with no slides the header stays
			// empty.
			this.headerLayout.removeAllViews();
			if(this.slideViewPager != null) {
				this.slideViewPager.stopAutoSlide();
				this.slideViewPager = null;
			}

			RelativeLayout header = (RelativeLayout)this.getActivity().getLayoutInflater().inflate(R.layout.live_header_layout, this.headerLayout, false);
			// Header height comes from CommUtils.getSlideHeight, and the indicator gets one mark
			// per slide.
			header.getLayoutParams().height = CommUtils.getSlideHeight();
			this.pageIndicator = (SlideView)header.findViewById(R.id.page_indicator);
			this.pageIndicator.init(R.drawable.ppt_page_indicator_focused, R.drawable.ppt_page_indicator);
			this.pageIndicator.setTagImage(this.slideProtocol.mData.size());
			this.headerLayout.addView(header);
			this.slideViewPager = (CustomViewpager)header.findViewById(R.id.viewpager);
			this.slideViewPager.setAutoSlide(true);
			CommUtils.setupViewPager(this.slideViewPager);
			this.slideViewPager.setOnPageChangeListener(new PagePositionListener(this));
			// Slides are copied into a new list, so the adapter does not hold the protocol's own
			// mData list.
			ArrayList<RecommendSlideItem> slides = new ArrayList<>();
			slides.addAll(this.slideProtocol.mData);
			this.slideViewPager.setAdapter(new RecommendSlideAdapter(slides, R.layout.slide_image_layout_live, this.getActivity()));
		} else {
			this.headerLayout.removeAllViews();
			if(this.slideViewPager != null) {
				this.slideViewPager.stopAutoSlide();
				this.slideViewPager = null;
			}
		}

	}

	final void showAlbums() {
		if(ListUtils.isNotEmpty(this.albumListPage.mData)) {
			// pno "1" means a first load or a refresh, and the list is replaced; any other page is
			// merged through appendItems. An empty page leaves the list as it was.
			if(this.albumRequest.pno.equals("1")) {
				this.albumItems.clear();
				this.albumItems.addAll(this.albumListPage.mData);
			} else {
				this.appendItems(this.albumListPage.mData);
			}

			this.adapter.setItemsOfType(this.albumItems, 6);
		}

		// The footer switches to the no-more text once moreData is null; only onReload sets it
		// back to the loading text.
		if(this.albumListPage.moreData == null) {
			this.footerText.setText(R.string.load_no_more);
		}

	}

	private void requestData() {
		if(!this.loading) {
			this.refreshLayout.setRefreshing(true);
			// The slide protocol is built once, and showSlides runs at once to lay out the header
			// from the protocol's current data.
			if(this.slideProtocol == null) {
				this.slideProtocol = new RecommendSlideProtocol(null, this.recommendRequest, this.handler, null);
				this.slideProtocol.setShowWaitDialogState(false);
				this.showSlides();
			}

			// Both the slide and the album request are sent on every call, after the spinner
			// starts.
			this.slideProtocol.refresh(this.recommendRequest);
			if(this.albumListPage == null) {
				this.albumListPage = new AlbumListPage(null, this.albumRequest, this.handler, null, false);
				this.albumListPage.setShowWaitDialogState(false);
			}

			this.albumListPage.refresh(this.albumRequest);
		}
	}

	@Override
	public void loadData() {
		Bundle arguments = this.getArguments();
		// Nothing is requested when there are no arguments. data1 and data2 are the keys
		// newInstance writes, and values of the wrong type are ignored.
		if(arguments != null) {
			Serializable recommendData = arguments.getSerializable("data1");
			if(recommendData != null && recommendData instanceof UpRecommendTripleData) {
				this.recommendRequest = (UpRecommendTripleData)recommendData;
			}

			Serializable albumData = arguments.getSerializable("data2");
			if(albumData != null && albumData instanceof UpAlbumListData) {
				this.albumRequest = (UpAlbumListData)albumData;
			}

			this.requestData();
		}

	}

	@Override
	public void initViews() {
		this.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.swipeRefreshLayout);
		this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		this.refreshLayout.setDistanceToTriggerSync(this.getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
		this.refreshLayout.setSize(1);
		this.refreshLayout.setOnRefreshListener(this);
		this.listView = (ListView)this.rootView.findViewById(R.id.listView);
		this.listView.setDividerHeight(0);
		this.listView.setOnScrollListener(new LoadMoreScrollListener2(this));
		this.adapter = new CommonListAdapter(this.getActivity());
		// The empty header is added before setAdapter, so showSlides can fill it with the banner
		// later.
		this.headerLayout = (LinearLayout)this.getActivity().getLayoutInflater().inflate(R.layout.list_header_empty, null, false);
		this.listView.addHeaderView(this.headerLayout);
		// The footer is the recommend "more" row with type 34; its title view is kept so
		// showAlbums and onReload can change its text.
		SearchMoreData moreData = new SearchMoreData();
		moreData.type = 34;
		moreData.title = this.getActivity().getResources().getString(R.string.load_more);
		RecommendMoreHolder moreHolder = new RecommendMoreHolder(this.getContext(), null, moreData);
		this.footerText = (TextView)moreHolder.itemView.findViewById(R.id.title);
		moreHolder.bind(moreData);
		this.listView.addFooterView(moreHolder.itemView);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public void onRefresh() {
		// A pull during loading keeps the current page number, and requestData then does nothing.
		if(!this.loading) {
			this.albumRequest.pno = "1";
		}
		this.requestData();
	}

	public static RecommendFragment5 newInstance(UpRecommendTripleData recommendData, UpAlbumListData albumData) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data1", recommendData);
		bundle.putSerializable("data2", albumData);
		RecommendFragment5 fragment = new RecommendFragment5();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_rec;
	}

	@Override
	public void onReload() {
		super.onReload();
		// Reload restarts at page 1 and puts the footer back to the loading text.
		this.albumRequest.pno = "1";
		this.footerText.setText(R.string.loading);
		this.requestData();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is kept so onDetach can unregister the same instance.
		PlayerEngine.getInstance().addDataChangeListener(this.dataListener = new DataChangeListener2(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(this.dataListener != null) {
			PlayerEngine.getInstance().removeDataChangeListener(this.dataListener);
		}

	}

	final void handleError(int code) {
		// The error page shows only when the album list and the slides are both empty; a network
		// error uses showLoadError(1), and any other code uses 0.
		if(this.adapter.getCount() <= 0 && !ListUtils.isNotEmpty(this.slideProtocol.mData)) {
			if(code == BaseProtocolPage.ERROR_NO_NETWORK) {
				this.showLoadError(1);
			} else {
				this.showLoadError(0);
			}
		}
	}

	/**
	 * Adds only items not already present, compared by equals; e.g. existing [A, B] and a page [B,
	 * C] give [A, B, C].
	 */
	private void appendItems(ArrayList<GeneralBaseData> items) {
		Iterator<GeneralBaseData> iterator = items.iterator();

		while(iterator.hasNext()) {
			GeneralBaseData item = iterator.next();
			if(!this.albumItems.contains(item)) {
				this.albumItems.add(item);
			}
		}

	}
}

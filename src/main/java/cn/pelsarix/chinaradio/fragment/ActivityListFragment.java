/*
 * Shows a pull-to-refresh, paged list of activities. requestPage sends a request for pageNo
 * through a CNGetSelectedActivitiesListPage that is built on first use and answers through
 * ListDataHandler. The loading flag blocks overlapping requests. A pull-down resets to page 1,
 * while the footer row and the scroll listener move forward through loadMore. ActivityAdapter
 * draws each row and hands taps to ActivityItemClickListener. initViews must run before any
 * request, because requestPage drives refreshLayout.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNGetSelectedActivitiesListPage;
import cn.soltetro.protocol.GetActivityListData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpActivityListData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;

import java.util.ArrayList;

public class ActivityListFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {
	SwipeRefreshLayout refreshLayout;
	CNGetSelectedActivitiesListPage activityListPage;
	private ListView listView;
	ActivityAdapter adapter;
	TextView footerText;
	private View footerLine;
	/**
	 * Page to ask for next: starts at 1, goes back to 1 on refresh and goes up by one on each
	 * loadMore.
	 */
	int pageNo = 1;
	/**
	 * Set when a request is sent; while it is true, requestPage and loadMore do nothing.
	 */
	boolean loading = false;
	/**
	 * Gate for loadMore; it starts false, and this class only reads it.
	 */
	boolean hasMore = false;
	ArrayList<GetActivityListData> activities = new ArrayList();
	private Handler handler = new ListDataHandler(this);

	public ActivityListFragment() {
	}

	final void loadMore() {
		// No page object means no request has been sent yet, so paging only follows a first load;
		// e.g. pageNo 1 becomes 2 and page 2 is requested.
		if(this.hasMore && !this.loading && this.activityListPage != null) {
			++this.pageNo;
			this.requestPage();
		}

	}

	private void requestPage() {
		if(!this.loading) {
			UpActivityListData request = new UpActivityListData();
			request.pno = this.pageNo;
			// The page object is built once and reused, so every page's result goes to the same
			// handler.
			if(this.activityListPage == null) {
				this.activityListPage = new CNGetSelectedActivitiesListPage(this.handler);
				this.activityListPage.setShowWaitDialogState(false);
			}

			// The spinner shows for every request, footer-driven ones included, not only for
			// pull-downs.
			this.refreshLayout.setRefreshing(true);
			this.loading = true;
			this.activityListPage.refresh(request);
		}
	}

	public static BaseFragment newInstance() {
		ActivityListFragment fragment = new ActivityListFragment();
		return fragment;
	}

	@Override
	public void loadData() {
		this.requestPage();
	}

	@Override
	public void initViews() {
		this.refreshLayout = (SwipeRefreshLayout)this.rootView.findViewById(R.id.swipeRefreshLayout);
		this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// Pull distance comes from a dimension resource; size 1 is SwipeRefreshLayout's default
		// indicator size.
		this.refreshLayout.setDistanceToTriggerSync(this.getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
		this.refreshLayout.setSize(1);
		this.refreshLayout.setOnRefreshListener(this);
		this.listView = (ListView)this.rootView.findViewById(R.id.listView);
		this.listView.setDivider(null);
		this.listView.setOnScrollListener(new LoadMoreScrollListener4(this));
		// The footer reuses the recommend "more" holder with type 34 and the load-more title. Its
		// divider line is hidden (8 is View.GONE), and tapping it calls loadMore.
		SearchMoreData moreData = new SearchMoreData();
		moreData.type = 34;
		moreData.title = this.getActivity().getResources().getString(R.string.load_more);
		RecommendMoreHolder moreHolder = new RecommendMoreHolder(this.getContext(), null, moreData);
		this.footerText = (TextView)moreHolder.itemView.findViewById(R.id.title);
		this.footerLine = moreHolder.itemView.findViewById(R.id.more_line);
		this.footerLine.setVisibility(8);
		moreHolder.bind(moreData);
		this.listView.addFooterView(moreHolder.itemView);
		moreHolder.itemView.setOnClickListener(new LoadMoreClickListener(this));
		this.adapter = this.new ActivityAdapter();
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_rec;
	}

	@Override
	public void onRefresh() {
		this.pageNo = 1;
		this.requestPage();
	}

	class ActivityAdapter extends BaseAdapter {
		ArrayList<GetActivityListData> items = new ArrayList();

		ActivityAdapter() {
		}

		class ActivityViewHolder {
			ImageView headImage;
			TextView titleText;
			TextView stateText;

			ActivityViewHolder() {
			}
		}

		/**
		 * Lists that ListUtils reports as empty are ignored and the rows already shown stay; any
		 * other list replaces the items completely and is not appended.
		 */
		public void setItems(ArrayList<GetActivityListData> list) {
			if(ListUtils.isNotEmpty(list)) {
				this.items.clear();
				this.items.addAll(list);
				this.notifyDataSetChanged();
			}

		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public GetActivityListData getItem(int position) {
			return (GetActivityListData)this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (long)position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ActivityAdapter.ActivityViewHolder viewHolder;
			// Rows are recycled: a view is inflated and its child views cached in a tag holder
			// only when convertView is null.
			if(convertView == null) {
				convertView = LayoutInflater.from(ActivityListFragment.this.getActivity()).inflate(R.layout.item_activity_list, (ViewGroup)null);
				viewHolder = this.new ActivityViewHolder();
				viewHolder.headImage = (ImageView)convertView.findViewById(R.id.headImage);
				viewHolder.titleText = (TextView)convertView.findViewById(R.id.title);
				viewHolder.stateText = (TextView)convertView.findViewById(R.id.tv_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ActivityAdapter.ActivityViewHolder)convertView.getTag();
			}

			GetActivityListData item = this.getItem(position);
			viewHolder.titleText.setText(item.tit);
			CommUtils.displayImage(viewHolder.headImage, item.ban);
			// sta 1 is labelled in progress, 2 starting soon, and 3 or any other value ended.
			switch(item.sta) {
				case 1:
					viewHolder.stateText.setText("进行中");
					break;
				case 2:
					viewHolder.stateText.setText("即将开始");
					break;
				case 3:
					viewHolder.stateText.setText("已结束");
					break;
				default:
					viewHolder.stateText.setText("已结束");
			}

			// A new listener is set on each bind, so a recycled row acts on the item now shown at
			// this position.
			convertView.setOnClickListener(new ActivityItemClickListener(this, item));
			return convertView;
		}
	}
}

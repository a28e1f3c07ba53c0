/*
 * Shows a paged recommendation feed for the request passed to newInstance, with pull-to-refresh
 * and a footer row that reads either load more or no more. RecommendFlowProtocol is built with
 * protocolHandler and fills protocol.mData. updateList then merges that data into items and hands
 * the list to the adapter. Paging state lives in requestData: pno is the page number and pse the
 * page size. onReload resets pno to 1, so the next result replaces the list. The loading flag
 * makes new requests return early while it is set.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecommendFlowProtocol;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;

import java.util.ArrayList;

public class FlowListFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    CommonListAdapter adapter;
    TextView loadMoreText;

    UpRecommendTripleData requestData;
    private RecommendFlowProtocol protocol;
    private ArrayList<RecomBaseData> items = new ArrayList<RecomBaseData>();

    /**
     * Only read in this file; requestRecommend and loadMore return early while it is true.
     */
    boolean loading = false;

    private Handler protocolHandler = new LoadMoreHandler(this);

    /**
     * The request is stored as a Serializable under data1 in the arguments, and loadData reads it
     * back from there.
     */
    public static FlowListFragment newInstance(UpRecommendTripleData upRecommendTripleData) {
        Bundle args = new Bundle();
        args.putSerializable("data1", upRecommendTripleData);
        FlowListFragment fragment = new FlowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // With no arguments, nothing is requested and requestData stays null.
        if (bundle != null) {
            requestData = (UpRecommendTripleData)bundle.getSerializable("data1");
            requestRecommend();
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        // 1 is SwipeRefreshLayout's DEFAULT spinner size.
        refreshLayout.setSize(1);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        adapter = new CommonListAdapter(getActivity());

        // Builds the footer row from a SearchMoreData and keeps its title view, so updateList can
        // switch the text between load more and no more.
        SearchMoreData moreData = new SearchMoreData();
        moreData.type = 34;
        moreData.title = getActivity().getResources().getString(R.string.load_more);
        RecommendMoreHolder holder = new RecommendMoreHolder(getContext(), null, moreData);
        loadMoreText = (TextView) holder.itemView.findViewById(R.id.title);
        holder.bind(moreData);
        listView.addFooterView(holder.itemView);
        holder.itemView.setOnClickListener(new RetryClickListener2(FlowListFragment.this));
        listView.setAdapter(adapter);
    }

    /**
     * Advances pno only when the pages so far came back full, then requests the next page.
     */
    final void loadMore() {
        if (loading) {
            return;
        }
        if (hasMoreData()) {
            requestData.pno ++;
            requestRecommend();
        }
    }

    /**
     * True when items holds at least pno * pse entries. With pse 20 and pno 2, 40 items mean more
     * may follow, while 35 mean the feed has ended.
     */
    private boolean hasMoreData() {
        return items.size() >= requestData.pno * requestData.pse;
    }

    @Override
    public void onReload() {
        super.onReload();
        // Going back to page 1 makes updateList clear items before appending the new result.
        requestData.pno = 1;
        requestRecommend();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Lets helper classes in this package reach the private updateList.
    static void accessUpdateList(FlowListFragment fragment, boolean loadError) {
        fragment.updateList(loadError);
    }

    /**
     * Shows the refresh spinner and sends the request. The protocol is built once and then reused,
     * and refresh is given requestData on every call so a changed pno is picked up.
     */
    private void requestRecommend() {
        if (loading) {
            return;
        }
        refreshLayout.setRefreshing(true);
        if (protocol == null) {
            protocol = new RecommendFlowProtocol(null, requestData, protocolHandler, null);
            // Called once, right after the protocol is built and before any refresh, so the footer
            // text is set before the first result arrives.
            updateList(false);
            protocol.setShowWaitDialogState(false);
        }
        protocol.refresh(requestData);
    }

    /**
     * Shows an error view only when the adapter is empty and the last result has no data.
     * ERROR_NO_NETWORK selects style 1 and any other code selects style 0.
     */
    final void handleLoadError(int errorCode) {
        if (adapter.getCount() > 0 || ListUtils.isNotEmpty(protocol.mData.dataList)) {

        } else {
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    /**
     * A non-empty result replaces items on page 1 and adds to them on later pages. An empty result
     * with loadError set goes to handleLoadError with code 0. The footer text is updated in every
     * case.
     */
    void updateList(boolean loadError) {
        if (ListUtils.isNotEmpty(protocol.mData.dataList)) {
            if (requestData.pno == 1) {
                items.clear();
            }
            appendItems(protocol.mData.dataList);
            adapter.setRecomItems(items);
        } else if (loadError) {
            handleLoadError(0);
        }
        if (hasMoreData()) {
            loadMoreText.setText(R.string.load_more);
        } else {
            loadMoreText.setText(R.string.load_no_more);
        }
    }

    @Override
    public void onRefresh() {
        onReload();
    }

    /**
     * Skips entries already present, compared by equals, so overlapping pages add no duplicates
     * and the order of first arrival is kept.
     */
    private void appendItems(ArrayList<RecomBaseData> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (!items.contains(dataList.get(i))) {
                items.add(dataList.get(i));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flow_list;
    }
}

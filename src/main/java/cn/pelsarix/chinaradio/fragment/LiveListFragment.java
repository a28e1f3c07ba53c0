/*
 * Shows a paged list of live items with pull-to-refresh and a footer that tells whether more can
 * load. requestFirstPage restarts at page 1 with 20 items per page, and loadMore asks for the next
 * page. onDataLoaded merges each result into items and decides from its size whether another page
 * exists. page, request, items, hasMore and loading are shared across these calls.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNMostReadPage;
import cn.soltetro.protocol.CNMostReadPageData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpCNGetLiveListData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;

import java.util.ArrayList;

public class LiveListFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView footerText;
    private ListView listView;
    CommonListAdapter adapter;

SwipeRefreshLayout refreshLayout;

    private CNMostReadPage page;
    private UpCNGetLiveListData request;
    /**
     * Rows gathered across pages, without duplicates; the adapter gets this list after each merge.
     */
    private ArrayList<CNMostReadPageData> items = new ArrayList<>();
    /**
     * Set when a next-page request starts; requestFirstPage and loadMore both skip while it is
     * true.
     */
    boolean loading = false;


    private Handler handler = new RefreshHandler7(this);

    private boolean hasMore = true;

    /**
     * Does nothing once hasMore is false or while a request is running. Otherwise it advances
     * request.pno before sending, so request must already exist from requestFirstPage.
     */
    final void loadMore() {

        if (!hasMore) {
            return;
        }

        if (!loading) {
            request.pno++;
            loading = true;
            //请求
            page.refresh(request);
        }
    }

    final void onDataLoaded() {

        if (ListUtils.isNotEmpty(page.datas)) {
            ArrayList<CNMostReadPageData> cates = page.datas;
            // A page exactly as long as pse ("20") means another may follow; anything shorter ends
            // paging. For example, pno 3 returning 7 items sets hasMore to false and moves pno
            // back to 2.
            if (cates.size() == Integer.valueOf(request.pse)) {
                footerText.setText(R.string.load_more);
                //下次翻页
                hasMore = true;
            } else {
                hasMore = false;
                //上次
                if (request.pno > 1) {
                    request.pno--;
                }
                footerText.setText(R.string.load_no_more);
            }

            addUniqueItems(cates);
            adapter.setMostRead(items);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result also ends paging and steps pno back, never below 1.
            hasMore = false;
            if (request.pno > 1) {
                request.pno--;
            }
            footerText.setText(R.string.load_no_more);
        }
    }


    private void requestFirstPage() {

        // Skips while a next-page request is running. Clears items before sending, so the list
        // refills from page 1.
        if (loading) {
            return;
        }
        items.clear();
        refreshLayout.setRefreshing(true);
        if (page == null) {
            page = new CNMostReadPage(handler);
        }

        if (request == null) {
            request = new UpCNGetLiveListData();
        }
        request.pno = 1;
        request.pse = "20";

        page.refresh(request);
    }




    @Override
    public void loadData() {
        requestFirstPage();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }


    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
refreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new ScrollLoadListener4(this));
        adapter = new CommonListAdapter(getActivity());


        // The footer reuses RecommendMoreHolder with a loading title, and footerText points at its
        // title so onDataLoaded can swap the text. It is added before setAdapter, which ListView
        // requires on older Android releases.
        SearchMoreData h = new SearchMoreData();
        h.type = 34;
        h.title = getResources().getString(R.string.loading);
        RecommendMoreHolder t = new RecommendMoreHolder(getContext(), null, h);
        //加载中
        footerText = (TextView) t.itemView.findViewById(R.id.title);
        t.bind(h);
        listView.addFooterView(t.itemView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        requestFirstPage();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    /**
     * Keeps arrival order and drops rows already in items, judged by equals through contains.
     */
    private void addUniqueItems(ArrayList<CNMostReadPageData> cates){
        for(int i=0;i<cates.size();i++){
            if(!items.contains(cates.get(i))){
                items.add(cates.get(i));
            }
        }
    }

}

/*
 * Shows a pull-to-refresh list for one radio id, which newInstance stores in the arguments and
 * loadData reads back before the first request. refreshList builds a SpecialListProtocol once,
 * wired to a RefreshResultHandler, and asks it to refresh on every call. updateListData then
 * passes the fetched title to the host's TextCallback and the fetched items to the
 * CommonListAdapter, or falls back to an empty or error view. While the fragment is attached, an
 * AdapterRefresher stays registered with the PlayerEngine.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.SpecialListProtocol;
import cn.soltetro.protocol.UpRankListData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.callbacks.TextCallback;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;
import cn.zalvaza.engine.PlayerEngine;

/**
 * 子分区列表页面
 **/
public class RecommendFragment3 extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    CommonListAdapter adapter;
    private SpecialListProtocol listProtocol;
    private UpRecommendTripleData recommendData;
    private UpRecommendTripleData recommendBackup;
    private String radioId;

    private PlayerEngine.DataChangeListener playEventListener;
    private TextCallback callback;
    /**
     * While true, refreshList returns at once without starting another request.
     */
    boolean loading = false;

    private Handler handler = new RefreshResultHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    public RecommendFragment3() {
        // Required empty public constructor
    }

    /**
     * 从拉取的数据中获取节目或者分组列表
     *
     * @param sender true 时没有数据也不显示空界面
     */
    void updateListData(boolean sender) {
        // The host callback gets the list title whenever data exists, even when the item list is
        // empty.
        if (listProtocol != null && listProtocol.mData != null) {
            if (callback != null) {
                callback.onText(listProtocol.mData.title.text);
            }
            if (ListUtils.isNotEmpty(listProtocol.mData.dataList)) {
                adapter.setRecomItems(listProtocol.mData.dataList);
                return;
            }
        }

        // With sender true, as on the first call from refreshList before any response arrives, an
        // empty result shows nothing; otherwise the empty or error view appears.
        if (!sender) {
            showEmptyOrError(0);
        }
    }

    /**
     * 显示空界面或者错误界面
     */
    final void showEmptyOrError(int errorCode) {
        boolean hasData = listProtocol != null && listProtocol.mData != null
                && ListUtils.isNotEmpty(listProtocol.mData.dataList);
        // The error view appears only when both the adapter and the fetched data are empty, so a
        // failed refresh keeps items already shown. showLoadError gets 1 for no network and 0 for
        // every other code.
        if (adapter.getCount() <= 0 && !hasData) {
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    // 刷新列表
    private void refreshList() {


        if (loading) {
            return;
        }

        // The spinner is switched on here, so it also shows for refreshes that were not started by
        // a swipe.
        refreshLayout.setRefreshing(true);

        UpRankListData upRankListData = new UpRankListData();

        upRankListData.rid = radioId;

        // The protocol is created once and then reused; every call sends it a new request object
        // carrying the current radio id.
        if (listProtocol == null) {

            listProtocol = new SpecialListProtocol(null, upRankListData, handler, null, "getSpecialList");
            listProtocol.setShowWaitDialogState(false);

            updateListData(true);
        }

        listProtocol.refresh(upRankListData);

    }

    public static RecommendFragment3 newInstance(String data) {

        Bundle args = new Bundle();
        // This key must match the one loadData reads.
        args.putSerializable("data1", data);

        RecommendFragment3 fragment = new RecommendFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, nothing is loaded.
            radioId = arguments.getString("data1");

            refreshList();
        }

    }

    /**
     * Create and configure the adapter for the list.
     */
    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        // 设定下拉圆圈的大小
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(this);


        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);

    }


    /**
     * Retries loading the list.
     */
    @Override
    public void onReload() {
        super.onReload();
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TextCallback) {
            callback = (TextCallback) context;
        }
        // A new listener is registered on each attach and removed in onDetach, so each attach and
        // detach pair leaves the engine's listener list as it was.
        playEventListener = new AdapterRefresher(this);
        PlayerEngine.getInstance().addDataChangeListener(playEventListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (playEventListener != null) {
            PlayerEngine.getInstance().removeDataChangeListener(playEventListener);
            playEventListener = null;
        }

        callback = null;
    }
}

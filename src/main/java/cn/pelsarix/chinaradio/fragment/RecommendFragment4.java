/*
 * Shows a list of recommendation slides with pull-to-refresh. The request data and a display type
 * come from the arguments. Every load reuses one slide protocol, whose results reach a handler
 * bound to this fragment. That handler clears the refresh state and calls buildSlideList and
 * onLoadError. buildSlideList turns each slide into its own ad row after one leading spacer row.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecomSpaceData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.protocol.RecommendSlideProtocol;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.CommonListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendFragment4 extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private CommonListAdapter adapter;

    private RecommendSlideProtocol slideProtocol;
    private UpRecommendTripleData requestData;
    /**
     * Default display type, replaced by the "type1" argument; getInt returns 0 when that key is
     * absent.
     */
    private int type = 16;

    /**
     * Checked by loadData3 to skip overlapping loads; the handler clears it when a load ends.
     */
    boolean loading = false;

    public static RecommendFragment4 newInstance(UpRecommendTripleData requestData, int type) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("data1", requestData);
        arguments.putInt("type1", type);
        RecommendFragment4 mpPlayFragment = new RecommendFragment4();
        mpPlayFragment.setArguments(arguments);
        return mpPlayFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void onRefresh() {
        loadData3();
    }

    private void loadData3() {
        if (loading) {
            return;
        }

        // Shows the spinner for every load, including loads not started by a pull.
        refreshLayout.setRefreshing(true);

        // The protocol is created once and reused with the same requestData on later refreshes.
        if (slideProtocol == null) {
            slideProtocol = new RecommendSlideProtocol(null, requestData, handler, null);
            //一般使用外部的下拉刷新要把下面的对话框状态关掉
            slideProtocol.setShowWaitDialogState(false);
        }
        slideProtocol.refresh(requestData);
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is loaded.
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("data1");
            // A missing or wrong-typed "data1" leaves requestData unchanged, which is null on the
            // first load.
            if (serializable != null && serializable instanceof UpRecommendTripleData) {
                requestData = (UpRecommendTripleData) serializable;
            }
            type = arguments.getInt("type1");
            loadData3();
        }
    }

    private Handler handler = new RecommendHandler(this);

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The pull distance that starts a refresh comes from a dimension resource.
        refreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        refreshLayout.setOnRefreshListener(this);

        listView = rootView.findViewById(R.id.listView);
        // Rows are drawn without dividers.
        listView.setDividerHeight(0);

        adapter = new CommonListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        loadData3();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The error view appears only when neither the adapter nor the protocol holds any items, so an
     * existing list stays visible. No network shows variant 1; any other error shows variant 0.
     */
    final void onLoadError(int errorCode) {
        //显示错误view
        if (adapter.getCount() <= 0
                && !ListUtils.isNotEmpty(slideProtocol.mData)) {
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    final void buildSlideList() {
        // Empty data leaves the adapter unchanged.
        if (ListUtils.isNotEmpty(slideProtocol.mData)) {

            // Example: three slides give four rows, a spacer followed by three ad rows, each
            // holding one slide and the fragment's type.
            ArrayList<RecomBaseData> items = new ArrayList<>();
            RecomSpaceData recomSpaceData = new RecomSpaceData();
            items.add(recomSpaceData);
            int size = slideProtocol.mData.size();
            for (int i = 0; i < size; i++) {
                RecommendSlideItem data = slideProtocol.mData.get(i);

                RecomAdData recomBaseData = new RecomAdData();
                items.add(recomBaseData);
                recomBaseData.type = type;
                recomBaseData.contentList.add(data);
            }
            adapter.setRecomItems(items);
        }
    }
}

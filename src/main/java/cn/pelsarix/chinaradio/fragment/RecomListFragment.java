/*
 * List fragment that shows recommendation items in a RecyclerView with a load/error overlay, and
 * refreshes when the player engine reports changes. Callers may hand over data, a reload listener
 * and a load state before or after the views exist: the setters store the values, and initViews
 * applies them. onAttach registers a data listener and a handler with the engine unless
 * registration is disabled, and onDestroy removes both.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.LayoutLoadFail;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;

public class RecomListFragment extends LayoutFragment {

    public interface DataReadyListener {
        void onDataUpdated();
    }
    private RecyclerView recyclerView;
    CommonRcvAdapter adapter;
    private ArrayList<RecomBaseData> data;
    private LayoutLoadFail layoutLoadFail;
    private LayoutLoadFail.OnRetryListener reloadListener;

    PlayerEngine.DataChangeListener engineListener;
    // 接收播放引擎消息并刷新列表
    private Handler engineHandler;
    DataReadyListener dataListener;
    /**
     * Error state that updateEmptyState shows when the data is empty.
     */
    private int state = 0;

    /**
     * Read only in onAttach, so setRegisterEnabled must be called before attaching for it to take
     * effect.
     */
    private boolean registerEnabled = true;

    public void setLoadState(int state) {
        this.state = state;
    }

    public void showErrorState(int state) {
        this.state = state;
        layoutLoadFail.showError(state);
    }

    @Override
    public void initViews() {
        layoutLoadFail = (LayoutLoadFail) rootView.findViewById(R.id.layout_err);
        layoutLoadFail.setReloadListener(reloadListener);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        adapter = new CommonRcvAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Data set before the views existed is kept and the overlay is updated for it; otherwise
        // the fragment starts with an empty list.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            updateEmptyState();
        }
        adapter.setItems(data);
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    public CommonRcvAdapter getAdapter() {
        return adapter;
    }

    public ArrayList<RecomBaseData> getData() {
        return data;
    }

    public void showLoading() {
        layoutLoadFail.showLoading();
    }

    /**
     * Before initViews only the reference is stored. After it, an empty or null list is not passed
     * to the adapter, while the overlay is still updated.
     */
    public void setData(ArrayList<RecomBaseData> data) {
        this.data = data;
        if (adapter != null) {
            if (ListUtils.isNotEmpty(data)) {
                adapter.setItems(data);
            }
            updateEmptyState();
        }
    }

    /**
     * No-op before initViews. Non-empty data calls showLoading on the overlay; empty data calls
     * showErrorState with the last stored state.
     */
    public void updateEmptyState() {
        if (layoutLoadFail == null) {
            return;
        }
        if (ListUtils.isNotEmpty(data)) {
            showLoading();
        } else {
            showErrorState(state);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (registerEnabled) {
            engineListener = new AdapterDataListener(this);
            PlayerEngine.getInstance().addDataChangeListener(engineListener);

            engineHandler = new AdapterRefreshHandler(this);
            PlayerEngine.getInstance().addHandler(engineHandler, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks skip cleanup when registration was off. Pending 1000 messages are dropped so
        // queued refreshes do not reach a destroyed fragment.
        if (engineListener != null) {
            PlayerEngine.getInstance().removeDataChangeListener(engineListener);
            engineListener = null;
        }
        if (engineHandler != null) {
            PlayerEngine.getInstance().removeHandler(engineHandler);
            engineHandler.removeMessages(1000);
            engineHandler.removeCallbacks(null);
            engineHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void loadData() {
    }

    public void setDataListener(DataReadyListener l) {
        dataListener = l;
    }

    public void setRegisterEnabled(boolean b) {
        registerEnabled = b;
    }

    /**
     * Stored for initViews and applied at once if the overlay already exists, so the call order
     * relative to view creation does not matter.
     */
    public void setReloadListener(LayoutLoadFail.OnRetryListener listener) {
        this.reloadListener = listener;
        LayoutLoadFail layoutLoadFail = this.layoutLoadFail;
        if (layoutLoadFail != null) {
            layoutLoadFail.setReloadListener(listener);
        }
    }

    /**
     * True when the visible bottom is within 100 px of the content end. For example, range 2000,
     * extent 800 and offset 1150 gives 1950 >= 1900. A null view gives false.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int range = recyclerView.computeVerticalScrollRange();
        // offset ：正在展示的内容相对于实际内容的y轴偏移值
        int offset = recyclerView.computeVerticalScrollOffset();
        // extent ：正在展示的内容区域的高度
        int extent = recyclerView.computeVerticalScrollExtent();
        int distance = 100;
        if ((offset + extent) >= (range - distance)) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_list;
    }
}

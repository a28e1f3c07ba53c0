/*
 * Shows the history items from HistoryManager as a list with a fixed "no more" footer. The adapter
 * reads the history only when it is built, so each change rebuilds it: RecommendRefreshListener is
 * registered in loadData, removed in onDestroy, and calls updateAdapter on every change. Video
 * items get a thumbnail and play badge, and tapping any row opens its detail page through
 * NewsItemClickListener. Pull-to-refresh is configured but disabled.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNGetNewsDetailPageData;
import cn.soltetro.protocol.CNGetSelectedListPageData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;
import cn.pelsarix.chinaradio.media.HistoryManager;

import java.util.ArrayList;

public class RecommendFragment2 extends LayoutFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    private RecommendAdapter adapter;
    private CNGetSelectedListPageData selectedList;
    private boolean loading = false;
    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    private HistoryManager.HistoryChangeListener refreshListener = new RecommendRefreshListener(this);

    /**
     * Builds a new adapter over the current history and swaps it in; an empty history calls
     * showLoadError with 3. It uses listView, so it only works after initViews has run.
     */
    final void updateAdapter() {
        adapter = new RecommendAdapter();
        listView.setAdapter(adapter);
        if (adapter.getCount() == 0) {
            showLoadError(3);
        }
    }

    private void checkLoading() {
        if (loading) {
        }
    }

    @Override
    public void onRefresh() {
        checkLoading();
    }

    @Override
    public void loadData() {
        checkLoading();

        // The listener stays registered until onDestroy.
        HistoryManager.getInstance().addListener(refreshListener);
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The pull gesture is switched off, so pulling does not call onRefresh.
        swipeRefreshLayout.setEnabled(false);

        listView = rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        {
            SearchMoreData moreData = new SearchMoreData();
            moreData.type = 34;
            moreData.title = getResources().getString(R.string.load_no_more);
            RecommendMoreHolder h = new RecommendMoreHolder(getContext(), null, moreData);
            h.bind(moreData);
            listView.addFooterView(h.itemView);
        }

        // A top padding of 7dp, converted to pixels for the device density.
        listView.setPadding(0, CommUtils.dip2px(getActivity(), 7.0F), 0, 0);
        updateAdapter();
    }

    @Override
    public void onReload() {
        super.onReload();
        checkLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops HistoryManager from calling updateAdapter on a destroyed fragment.
        HistoryManager.getInstance().removeListener(refreshListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    class RecommendAdapter extends BaseAdapter {

        private ArrayList<GeneralBaseData> items = new ArrayList<>();

        RecommendAdapter() {
            items = HistoryManager.getInstance().getHistory();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CNGetNewsDetailPageData getItem(int position) {
            // Each history item is cast to CNGetNewsDetailPageData, so an item of any other type
            // throws ClassCastException here.
            return (CNGetNewsDetailPageData) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so every visibility and text below is set again on each bind.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rec_most_read, null);
            }

            ImageView ivLogo = convertView.findViewById(R.id.iv_logo);
            ImageView ivPlayState = convertView.findViewById(R.id.iv_play_state);
            TextView tvTitle = convertView.findViewById(R.id.tv_title);
            TextView tvLocal = convertView.findViewById(R.id.tv_local);
            TextView tvSelected = convertView.findViewById(R.id.tv_selected);
            View layout_img = convertView.findViewById(R.id.layout_img);

            final CNGetNewsDetailPageData data = getItem(position);
            // Videos always show the image area and the play badge; other items hide the image
            // area when title_pic is empty.
            if (data.news_type.equals("video")) {
                ivPlayState.setVisibility(View.VISIBLE);
                CommUtils.displayImage(ivLogo, data.title_pic);
                layout_img.setVisibility(View.VISIBLE);
            } else {
                ivPlayState.setVisibility(View.GONE);
                if (TextUtils.isEmpty(data.title_pic)) {
                    layout_img.setVisibility(View.GONE);
                } else {
                    CommUtils.displayImage(ivLogo, data.title_pic);
                    layout_img.setVisibility(View.VISIBLE);
                }
            }

            tvTitle.setText(data.title);
            tvLocal.setText(data.position);
            tvSelected.setText(data.selected_name);

            // A new listener on each bind keeps a recycled row opening the item it currently
            // shows.
            convertView.setOnClickListener(new NewsItemClickListener(this, data));

            return convertView;
        }
    }
}

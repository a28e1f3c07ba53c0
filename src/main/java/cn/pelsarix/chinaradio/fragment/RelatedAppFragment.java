/*
 * Shows a pull-to-refresh list of related apps loaded through GetRelatedAppProtocol. The first
 * load, a reload and a swipe all go through requestData, which builds the protocol once around a
 * RefreshHandler2 for this fragment and then asks it to refresh. updateList copies the protocol's
 * data into the apps list behind the adapter, and onError picks an error screen only when nothing
 * is listed.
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

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.GetRelatedAppProtocol;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.bean.RelatedAppBean;

import java.util.ArrayList;

public class RelatedAppFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private RelatedAppAdapter adapter;
    private GetRelatedAppProtocol protocol;

    boolean isLoading = false;
    /**
     * Backing list for the adapter; it is refilled in place rather than replaced, so the adapter
     * keeps reading the same list object.
     */
    private ArrayList<RelatedAppBean> apps = new ArrayList<>();
    private Handler handler = new RefreshHandler2(this);

    /**
     * 更新列表.
     */
    final void updateList() {
        // When the protocol holds no data, the list is left as it was and load error 2 is shown.
        if (protocol != null
                && ListUtils.isNotEmpty(protocol.mData)) {
            // Clearing before addAll replaces the whole list, so a refresh never leaves duplicate
            // rows from the previous load.
            apps.clear();
            apps.addAll(protocol.mData);
            adapter.notifyDataSetChanged();
        } else {
            showLoadError(2);
        }
    }

    private void requestData() {
        // The protocol is built on the first request and reused, so later refreshes report to the
        // same handler.
        if (protocol == null) {
            protocol = new GetRelatedAppProtocol("", "", handler, null);
        }
        protocol.refresh("");
    }

    @Override
    public void loadData() {
        requestData();
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The pull distance comes from the down_pull_distance dimension, converted to whole
        // pixels.
        int px = getResources().getDimensionPixelOffset(R.dimen.down_pull_distance);
        refreshLayout.setDistanceToTriggerSync(px);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        adapter = new RelatedAppAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        requestData();
    }

    final void onError(int errorCode) {
        // An error screen appears only when the adapter is empty and the protocol has no data, so
        // a failed refresh while rows are showing leaves them in place.
        if (adapter.getCount() <= 0 && !ListUtils.isNotEmpty(protocol.mData)) {
            // ERROR_NO_NETWORK maps to load error 1; any other code maps to 0.
            if (errorCode == BaseProtocolPage.ERROR_NO_NETWORK) {
                showLoadError(1);
            } else {
                showLoadError(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    class RelatedAppAdapter extends BaseAdapter {
        final RelatedAppFragment fragment = RelatedAppFragment.this;

        private RelatedAppAdapter() {
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the ViewHolder kept in the view's tag, so the three
            // findViewById lookups run only when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_app_recomm,
                        parent, false);
                holder = new ViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RelatedAppBean bean = getItem(position);
            CommUtils.displayImage(holder.logoView, bean.logo);
            holder.titleView.setText(bean.appName);
            holder.contentView.setText(bean.curl);
            // A new listener is set on each bind, so a recycled row's download button acts on the
            // bean now shown, not the one it held before.
            convertView.findViewById(R.id.btn_download).setOnClickListener(new RelatedAppClickListener(this, bean));
            return convertView;
        }

        @Override
        public RelatedAppBean getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView logoView;
            TextView titleView;
            TextView contentView;
        }
    }
}

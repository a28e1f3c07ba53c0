/*
 * Shows the languages on offer in a pull-to-refresh list and lets the user pick one. Both the
 * first data load and every pull build a new language-list page request around the fragment's
 * handler and start it; the handler receives the response. Each row puts a check on the language
 * stored in LanguageSettings. Tapping the checked row goes to ShareClickListener, and any other
 * row opens the switch confirmation through LanguageConfirmClickListener.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.CNGetLanguageListPage;
import cn.soltetro.protocol.CNGetLanguageListPageData;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.util.ArrayList;

public class LanguageListFragment extends LayoutFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    LanguageAdapter adapter;
    CNGetLanguageListPage languagePage;
    private Handler handler = new RefreshHandler(this);


    /**
     * Each call creates a new request and replaces languagePage. The activity is passed only when
     * it is a BaseAppCmpatActivity; otherwise null is passed.
     */
    private void loadLanguages() {
        FragmentActivity act = getActivity();
        if (act instanceof BaseAppCmpatActivity) {
            languagePage = new CNGetLanguageListPage(handler, (BaseAppCmpatActivity) act);
        } else {
            languagePage = new CNGetLanguageListPage(handler, null);
        }
        languagePage.refresh("");
    }

    @Override
    public void loadData() {
        loadLanguages();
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

        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter starts with an empty list, so no rows appear until setItems is called.
        adapter = new LanguageAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        loadLanguages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }


    /**
     * Adapter over the language entries; it keeps the outer fragment so click listeners can reach
     * its activity.
     */
    class LanguageAdapter extends BaseAdapter {
        final LanguageListFragment fragment = LanguageListFragment.this;

        ArrayList<CNGetLanguageListPageData> items = new ArrayList<>();

        private LanguageAdapter() {
        }

        /**
         * Stores the given list reference without copying it, then notifyDataSetChanged makes the
         * ListView rebind its rows.
         */
        public void setItems(ArrayList<CNGetLanguageListPageData> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CNGetLanguageListPageData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Passing the parent with attachToRoot false lets the row use the parent's layout
                // params without being added to it here.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_setting_languages, parent, false);
            }

            ImageView checkView = convertView.findViewById(R.id.iv_checked);
            TextView tvTitle = convertView.findViewById(R.id.tv_title);
            TextView tvSubTitle = convertView.findViewById(R.id.tv_subTitle);

            // The subtitle is visible only when LanguageSettings reports Chinese for the activity.
            tvSubTitle.setVisibility(LanguageSettings.isChinese(getActivity()) ? View.VISIBLE : View.GONE);

            final CNGetLanguageListPageData item = getItem(position);

            // 当前语言显示勾选，其他语言点击后确认切换
            if (item.getLan_id().equals(LanguageSettings.getLanguageId(convertView.getContext()))) {
                checkView.setVisibility(View.VISIBLE);
                // Tapping the language already in use goes to ShareClickListener instead of the
                // switch dialog.
                convertView.setOnClickListener(new ShareClickListener(this));
            } else {
                checkView.setVisibility(View.GONE);
                // A new listener is attached on every bind, so a recycled row always acts on the
                // item it currently shows.
                convertView.setOnClickListener(new LanguageConfirmClickListener(this, item));
            }

            tvTitle.setText(item.getLan_name());
            tvSubTitle.setText(item.getZ_lan_name());

            return convertView;
        }

    }
}

/*
 * Shows the saved search keywords in a list whose footer clears them, and turns a keyword into a
 * search. searchKeyword opens the result page, stores the word in the SearchHistory singleton and
 * redraws the list. refreshHistory passes the current history to HistoryAdapter and hides the
 * footer when there is nothing to clear. The history is reloaded on every resume, and the
 * singleton is released when the activity is destroyed.
 */
package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelsarix.chinaradio.media.SearchHistory;

import java.util.ArrayList;

public class SearchActivity extends BaseAppCmpatActivity {
    private EditText searchEditText;
    private ListView listView;
    private HistoryAdapter historyAdapter;
    private TextView clearHistoryView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The tv_search view closes this page with a slide-right exit rather than starting a
            // search.
            case R.id.tv_search:
                ActivityNavigator.finishSlideRight(this);
                break;
        }
    }

    private void readIntent() {
        getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result page records the keywords searched there: show them on return.
        refreshHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SearchHistory singleton when this page is destroyed.
        SearchHistory.release();
    }

    private View createClearHistoryFooter() {
        View footer = LayoutInflater.from(this).inflate(R.layout.item_search_his_clear, null);
        // Kept in a field so refreshHistory can show or hide the footer as the history changes.
        clearHistoryView = (TextView) footer.findViewById(R.id.textView);
        clearHistoryView.setOnClickListener(new SearchCloseClickListener(this));
        return footer;
    }

    final void refreshHistory() {
        // Does nothing until initViews has created the adapter. The footer is built before the
        // adapter, so clearHistoryView is already set whenever this body runs.
        if (historyAdapter != null) {
            historyAdapter.setData(SearchHistory.getInstance().getHistory());
            // An empty history hides the clear footer, for example after the last entry is
            // deleted. One or more entries show it.
            clearHistoryView.setVisibility(historyAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    final void searchKeyword(String keyword) {
        // TextUtils.isEmpty treats null and an empty string alike, so neither opens a page nor is
        // stored.
        if (!TextUtils.isEmpty(keyword)) {
            //如果关键词为空，则不搜索,当关键词不为空时：
            ActivityNavigator.openSearchResultPage(this, keyword);
            // Recorded after the result page is opened. onResume refreshes the list again when the
            // user comes back.
            SearchHistory.getInstance().addHistory(keyword);
            refreshHistory();
        }
    }

    private void initViews() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        //添加清空记录的底部视图
        listView.addFooterView(createClearHistoryFooter());
        //创建适配器
        historyAdapter = new HistoryAdapter();
        listView.setAdapter(historyAdapter);

        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Fills the list once at creation, after both the adapter and the footer exist; onResume
        // repeats this on every return.
        refreshHistory();
    }

    /**
     * Backs the history list. Each row shows one keyword as a tappable text plus a delete icon,
     * and both get listeners built with the row position.
     */
    class HistoryAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<String>();
        final SearchActivity owner = SearchActivity.this;

        private HistoryAdapter() {}

        public void setData(ArrayList<String> data) {
            // Keeps the caller's list object itself rather than a copy, then tells the ListView to
            // redraw.
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as one.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the ListView has none to reuse. The
            // listeners below are replaced on each bind, so a reused row acts on its new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_his, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(getItem(position));
            //检索内容
            textView.setOnClickListener(new SearchResultClickListener(this, position));
            //删除历史记录
            convertView.findViewById(R.id.iv_delete).setOnClickListener(new SearchResultAddListener(this, position));
            return convertView;
        }

    }

}

/*
 * Shows system messages from MessageManager in a ListView, one page of pageSize at a time.
 * loadData starts a LoadThread, and the handler is a LoadStateHandler. loadMore moves the page
 * forward and showCurrentPage slices allMessages into pageMessages, then posts message 103 to the
 * handler. A "load more" footer with a click listener and a scroll listener are attached to the
 * list. onDestroy removes codes 101 to 103 and nulls the handler so no later post goes out.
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

import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;
import cn.pelsarix.chinaradio.database.MessageManager;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends LayoutFragment {

    MessageManager database;
    /**
     * The full message list that the pages are cut from; a null or empty list yields an empty
     * page.
     */
    ArrayList<SystemMsgBean> allMessages;

    ListView listView;

    TextView emptyView;

    TextView footerTitle;

    SystemMsgAdapter adapter;

    /**
     * One-based page number; showCurrentPage caps it at the last page.
     */
    private int page = 1;
    int pageSize = 20;

    ArrayList<SystemMsgBean> cachedMessages = new ArrayList<>();
    /**
     * Holds only the current page's slice and is cleared on every showCurrentPage, not added to
     * across pages.
     */
    ArrayList<SystemMsgBean> pageMessages = new ArrayList<>();

    boolean loading = false;

    /**
     * Set to null in onDestroy; showCurrentPage checks for null before posting.
     */
    Handler handler = new LoadStateHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void loadData() {
        LoadThread thread = new LoadThread(this);
        thread.start();
    }

    @Override
    public void initViews() {
        emptyView = rootView.findViewById(R.id.tv_nothing);
        listView = rootView.findViewById(R.id.listview);
        adapter = new SystemMsgAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener3(this));

        SearchMoreData searchMoreData = new SearchMoreData();
        searchMoreData.type = 34;
        searchMoreData.title = getActivity().getResources().getString(R.string.load_more);
        RecommendMoreHolder holder = new RecommendMoreHolder(getContext(), null, searchMoreData);
        // Keeps the footer's title view, built as a type-34 more row with the load_more text.
        footerTitle = holder.itemView.findViewById(R.id.title);
        holder.bind(searchMoreData);
        listView.addFooterView(holder.itemView);
        holder.itemView.setOnClickListener(new MoreClickListener(this));

        // The database is taken only after the views are set up.
        database = MessageManager.getInstance(getActivity());
    }

    /**
     * Moves forward only while loading is true; otherwise a call does nothing.
     */
    final void loadMore() {
        if (loading) {
            page++;
            showCurrentPage();
        }
    }

    /**
     * Pages are cut with ceiling division. With 45 messages and 20 per page there are 3 pages;
     * page 3 takes indices 40 to 44, since end 60 is capped at 45. Asking past the last page stays
     * on it.
     */
    final void showCurrentPage() {
        pageMessages.clear();
        if (allMessages != null && allMessages.size() > 0) {
            int count = allMessages.size();
            int pageCount = (count + pageSize - 1) / pageSize;
            if (page >= pageCount) {
                page = pageCount;
            }
            int startIndex = (page - 1) * pageSize;
            int endIndex = page * pageSize;
            if (endIndex >= count) {
                endIndex = count;
            }
            for (int i = startIndex; i < endIndex; i++) {
                pageMessages.add(allMessages.get(i));
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(103);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending codes and dropping the handler means a posted page update cannot reach
        // a destroyed fragment.
        if (handler != null) {
            handler.removeMessages(101);
            handler.removeMessages(102);
            handler.removeMessages(103);
            handler = null;
        }
    }

    class SystemMsgAdapter extends BaseAdapter {
        final SystemMsgFragment owner = SystemMsgFragment.this;
        private Context context;
        private List<SystemMsgBean> messages;

        public SystemMsgAdapter(Context context) {
            this.context = context;
            this.messages = new ArrayList<>();
        }

        /**
         * A null or empty list is ignored and the rows already shown stay. A non-empty list is
         * kept by reference, not copied.
         */
        public void setMessages(List<SystemMsgBean> messages) {
            if (ListUtils.isNotEmpty(messages)) {
                this.messages = messages;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public SystemMsgBean getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the message's own id, not from its position.
            return messages.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SystemMsgViewHolder holder;
            // Reuses the recycled row and its cached holder, so views are looked up only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null);
                holder = new SystemMsgViewHolder();
                holder.redDot = convertView.findViewById(R.id.iv_red_dot);
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.timeView = convertView.findViewById(R.id.tv_time);
                holder.contentView = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (SystemMsgViewHolder) convertView.getTag();
            }
            SystemMsgBean item = getItem(position);
            // The red dot shows only for readState 0.
            holder.redDot.setVisibility(item.readState == 0 ? View.VISIBLE : View.GONE);
            holder.titleView.setText(item.title);
            holder.contentView.setText(item.content);
            // The stored time string is parsed to milliseconds and shown as a relative time.
            holder.timeView.setText(DateUtils.getRelativeTime(CommUtils.parseTimeMillis(item.time), 1));

            // A new listener is bound on each call, so a recycled row always opens the item it
            // shows now.
            convertView.setOnClickListener(new MessageClickListener(this, item));
            return convertView;
        }

        class SystemMsgViewHolder {
            ImageView redDot;
            TextView titleView, timeView, contentView;
        }
    }
}

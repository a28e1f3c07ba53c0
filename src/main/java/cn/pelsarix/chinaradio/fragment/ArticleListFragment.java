/*
 * Shows a paged, pull-to-refresh list of articles for one category id, with a load-more footer.
 * loadData reads the id and fires the first request, and onRefresh resets to page 1. loadMore
 * advances the page when more results are allowed. requestArticles builds one GetArticleListPage
 * on first use and reuses it, and it reports results to LoadResultHandler. The loading flag
 * refuses a new request while one is in flight. initViews must run before any request, because
 * requestArticles uses swipeRefreshLayout.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.soltetro.protocol.GetArticleListPage;
import cn.soltetro.protocol.SearchMoreData;
import cn.soltetro.protocol.UpArticleListData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.layout.RecommendMoreHolder;

import java.util.ArrayList;

public class ArticleListFragment extends LayoutFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    /**
     * Category id sent with every request; it is 0 when the arguments lack it.
     */
    private int tid;

    ArticleAdapter adapter;
    TextView moreTitle;
    private View moreLine;

    /**
     * One-based page number for the next request; onRefresh sets it to 1 and loadMore increments
     * it before requesting.
     */
    int page = 1;
    /**
     * Set true when a request is issued; while it is true, requestArticles returns at once and
     * loadMore does nothing.
     */
    boolean loading = false;
    /**
     * Gates loadMore; it starts false, so no second page is fetched until it is set true.
     */
    boolean hasMore = false;

    /**
     * Kept apart from the adapter's own list, which only setArticles fills.
     */
    ArrayList<GetArticleDetailsPageData> articles = new ArrayList<>();

    /**
     * Created by the first request; loadMore also requires it to be non-null, so paging cannot
     * start before that first request.
     */
    GetArticleListPage articleListPage;

    /**
     * Given to GetArticleListPage as the handler for its results.
     */
    private Handler handler = new LoadResultHandler(this);

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the id under the key "tid", which loadData reads back.
     */
    public static BaseFragment newInstance(int tid) {
        ArticleListFragment instance = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void loadData() {
        // tid is read from the arguments newInstance wrote and becomes 0 when it is missing.
        Bundle args = getArguments();
        if (args != null) {
            tid = args.getInt("tid", 0);
        }
        requestArticles();
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.down_pull_distance));
        // The value 1 equals SwipeRefreshLayout.DEFAULT, the normal spinner size.
        swipeRefreshLayout.setSize(1);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        // The footer row is built from SearchMoreData type 34 and titled with the load_more
        // string.
        SearchMoreData moreData = new SearchMoreData();
        moreData.type = 34;
        moreData.title = getActivity().getResources().getString(R.string.load_more);

        RecommendMoreHolder moreHolder = new RecommendMoreHolder(getContext(), null, moreData);
        moreTitle = (TextView) moreHolder.itemView.findViewById(R.id.title);
        moreLine = moreHolder.itemView.findViewById(R.id.more_line);
        moreLine.setVisibility(View.GONE);
        moreHolder.bind(moreData);
        // The footer is added before setAdapter, which ListView required before API 19.
        listView.addFooterView(moreHolder.itemView);
        moreHolder.itemView.setOnClickListener(new RetryClickListener(this));

        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // If a request is already in flight, requestArticles returns and only the page reset takes
        // effect.
        page = 1;
        requestArticles();
    }

    /**
     * Holds its own copy of the rows, separate from the fragment's articles list.
     */
    class ArticleAdapter extends BaseAdapter {
        final ArticleListFragment fragment = ArticleListFragment.this;
        ArrayList<GetArticleDetailsPageData> articles = new ArrayList<>();

        /**
         * A list that ListUtils.isNotEmpty rejects leaves the current rows on screen; any other
         * list replaces all rows rather than appending to them.
         */
        public void setArticles(ArrayList<GetArticleDetailsPageData> articles) {
            if (ListUtils.isNotEmpty(articles)) {
                this.articles.clear();
                this.articles.addAll(articles);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public GetArticleDetailsPageData getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleViewHolder holder;
            // The row is inflated once, and its view lookups are cached in the tag for recycled
            // rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_article_list, null);
                holder = new ArticleViewHolder();

                holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.subTitle = (TextView) convertView.findViewById(R.id.subTitle);
                convertView.setTag(holder);
            } else {
                holder = (ArticleViewHolder) convertView.getTag();
            }

            GetArticleDetailsPageData article = getItem(position);
            holder.title.setText(article.name);
            holder.subTitle.setText(article.abstracts);
            CommUtils.displayImage(holder.headImage, article.small_pic);

            // A new listener is attached on every bind, so a recycled row opens the article it now
            // shows.
            convertView.setOnClickListener(new ArticleClickListener(this, article));

            return convertView;
        }

        class ArticleViewHolder {
            ImageView headImage;
            TextView title, subTitle;
        }
    }

    /**
     * Example: page 1 has loaded, hasMore is true and nothing is loading, so page becomes 2 and
     * the next request is sent.
     */
    final void loadMore() {
        if (hasMore && !loading && articleListPage != null) {
            page++;
            requestArticles();
        }
    }

    private void requestArticles() {
        if (loading) {
            return;
        }
        // Fresh request data is built on each call, carrying the current tid and page.
        UpArticleListData data = new UpArticleListData();
        data.tid = tid;
        data.pno = page;
        // Only the first call constructs the page object and turns off its wait dialog; later
        // calls pass the new data to refresh.
        if (articleListPage == null) {
            articleListPage = new GetArticleListPage(handler, data);
            articleListPage.setShowWaitDialogState(false);
        }
        swipeRefreshLayout.setRefreshing(true);
        // Set before refresh is called, so a second trigger during the call is refused.
        loading = true;
        articleListPage.refresh(data);
    }
}

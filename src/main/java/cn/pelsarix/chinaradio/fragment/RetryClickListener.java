/*
 * Click listener that retries the article list by asking the fragment to load more.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final ArticleListFragment owner;

    RetryClickListener(ArticleListFragment ea) {
        owner = ea;
    }

    @Override
    public void onClick(View v) {
        owner.loadMore();
    }
}

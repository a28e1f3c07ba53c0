/*
 * Click listener for one article row that converts the row's page data to the action form and
 * opens the article page from the adapter's fragment activity.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.pelsarix.chinaradio.ActivityNavigator;

class ArticleClickListener implements View.OnClickListener {
    final ArticleListFragment.ArticleAdapter owner;
    /**
     * Captured when the row is bound, so each listener opens the article it was built for.
     */
    final GetArticleDetailsPageData page;

    ArticleClickListener(ArticleListFragment.ArticleAdapter ea, GetArticleDetailsPageData d) {
        owner = ea;
        page = d;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openArticlePage(owner.fragment.getActivity(), page.convert2ActionArticleDetailData());
    }
}

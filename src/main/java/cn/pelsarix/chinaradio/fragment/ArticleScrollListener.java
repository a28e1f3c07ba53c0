/*
 * Forwards each vertical scroll offset of the article's NestedScrollView to updateTitleAlpha;
 * horizontal and previous offsets are ignored.
 */
package cn.pelsarix.chinaradio.fragment;

import androidx.core.widget.NestedScrollView;

class ArticleScrollListener implements NestedScrollView.OnScrollChangeListener {

	final ArticleDetailFragment article;

	ArticleScrollListener(ArticleDetailFragment article) {
		this.article = article;
	}

	@Override
	public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		article.updateTitleAlpha(scrollY);
	}

}

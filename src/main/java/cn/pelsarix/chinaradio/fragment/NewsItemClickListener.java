/*
 * Opens a news item's detail page when its row in the recommend list is tapped, passing the item
 * and its id.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;

import cn.soltetro.protocol.CNGetNewsDetailPageData;
import cn.pelsarix.chinaradio.ActivityNavigator;

class NewsItemClickListener implements View.OnClickListener {
    final RecommendFragment2.RecommendAdapter adapter;
    final CNGetNewsDetailPageData newsData;

    NewsItemClickListener(RecommendFragment2.RecommendAdapter adapter_, CNGetNewsDetailPageData data) {
        adapter = adapter_;
        newsData = data;
    }

    @Override
    public void onClick(View v) {
        String tag;
        // Only a news_type of exactly "video" gets the video tag; every other type opens with the
        // text-and-image tag.
        if (newsData.news_type.equals("video")) {
            tag = "TAG_NEWS_VIDEO";
        } else {
            tag = "TAG_NEWS_TEXT_IMAGE";
        }
        ActivityNavigator.openDetailPage(v.getContext(), tag, newsData, newsData.id);

    }
}

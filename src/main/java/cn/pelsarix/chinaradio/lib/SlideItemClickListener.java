/*
 * Forwards a click to the RecommendSlideItem stored as the clicked view's tag; any view using this
 * listener must carry such a tag, as the adapter's pages do.
 */
package cn.pelsarix.chinaradio.lib;

import android.view.View;

import cn.soltetro.protocol.RecommendSlideItem;

class SlideItemClickListener implements View.OnClickListener {

	final RecommendSlideAdapter outerClass;
	SlideItemClickListener(RecommendSlideAdapter args) {
		outerClass = args;
	}

	@Override
	public void onClick(View v) {
		RecommendSlideItem item = (RecommendSlideItem) v.getTag();
		item.OnClick(v);
	}
}

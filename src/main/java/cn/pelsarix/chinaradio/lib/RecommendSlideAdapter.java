/*
 * Serves RecommendSlideItem pages to a ViewPager, inflating one page per item up front with image,
 * caption and a clickable view tagged with its item. With two or more items getCount reports
 * Integer.MAX_VALUE so the pager can page endlessly, and instantiateItem maps any position back
 * onto the page array and item list by remainder. A null list acts as an empty one and gives zero
 * pages.
 */
package cn.pelsarix.chinaradio.lib;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import java.util.ArrayList;

public class RecommendSlideAdapter extends PagerAdapter {
	private final ArrayList<RecommendSlideItem> items;
	private RelativeLayout[] layouts;
	private Activity activity;
	public View.OnClickListener clickListener = new SlideItemClickListener(this);

	public RecommendSlideAdapter(ArrayList<RecommendSlideItem> list, int resId,Activity activity) {
		super();

		if(list == null){
			items = new ArrayList<RecommendSlideItem>();
		}else{
			items = list;
		}

		this.activity = activity;
		int count = items.size();
		// two items are doubled so that the endless paging has enough pages
		count = items.size() == 2 ? 4 : count;
		layouts = new RelativeLayout[count];
		for (int i = 0; i < count; i++) {
			RelativeLayout pageView = (RelativeLayout) activity
					.getLayoutInflater().inflate(resId, null);
			ImageView imageView = (ImageView) pageView
					.findViewById(R.id.image);
			ImageView clickBtn = (ImageView) pageView.findViewById(R.id.clickview);
			RecommendSlideItem item = items.get(i % items.size());
			clickBtn.setTag(item);
			// The tag is what SlideItemClickListener reads to find which item was clicked.
			clickBtn.setOnClickListener(clickListener);
			CommUtils.displayImage(imageView, item.pic_url, SolteTroApplication.getSlideHeadOption());
			TextView pageText = (TextView)pageView.findViewById(R.id.page_text);
			pageText.setText(item.hint_text);
			layouts[i] = pageView;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
    	if(layouts.length == 0)
    		return null;
    	// Example with two items and four pages: position 1000003 uses page 3 and item 1000003 % 2
    	// = 1, the same item page 3 was built with.
    	RelativeLayout v = layouts[position%layouts.length];
    	try {
    		container.addView(v, 0);
    		RecommendSlideItem item = items.get(position%items.size());
    		ImageView imageView = (ImageView)v.findViewById(R.id.image);
    		CommUtils.displayImage(imageView, item.pic_url, SolteTroApplication.getSlideHeadOption());
		} catch (Exception e) {

		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so the key and the view are the same
		// object.
		return arg0.equals(arg1);
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		// Zero or one item gives a plain count with no endless paging.
		if(items.size() <= 1)
			return items.size();

		return Integer.MAX_VALUE;
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so the pager restores no adapter state.
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

}

/*
 * Builds one grid cell for an ad or content item. It inflates the cell, sizes the image to half
 * the screen width minus spacing, and binds either a slide item or a Content entry. Both show a
 * picture, and a Content entry also shows a description line. Clicks on the cell go through
 * ContentClickListener2 to the bound data.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ContentAdHolder {
	public  View view;
	ContentBaseData data;
	
	RelativeLayout imageLayout;
	ImageView image;
	private TextView descText;

	public ContentAdHolder(Context context, ViewGroup parent, ContentBaseData data) {
		init(context, parent, data);
	}
	
	private void init(Context context, ViewGroup parent, ContentBaseData data) {
		this.data = data;
		// create a new view
		inflateView(context, parent);
		bind(this.data);
	}

	private void inflateView(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.recom_ad4_grid_layout, parent,
				false);
		
		imageLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
		descText = (TextView) view.findViewById(R.id.tv_des);
		image = (ImageView) view.findViewById(R.id.image);
		
		// Cell width is half of what remains after removing six 4dp gaps from the screen width.
		// Height keeps a 640 by 370 ratio using integer division. For example, a 1080px screen at
		// 3x density gives (1080 - 72) / 2 = 504 wide and 504 * 370 / 640 = 291 high.
		int width = (CommUtils.getScreenWidth() - CommUtils.dip2px(context, 4.0F) * 6) / 2;
    	int ph = width * 370 /640;
		
		image.getLayoutParams().width = width;
		image.getLayoutParams().height = ph;
		
		// clickListener is declared further down, but field initializers run before the
		// constructor body, so it is already set here.
		view.setOnClickListener(clickListener);
	}

	public void bind(ContentBaseData data) {
		this.data = data;
		if (this.data != null) {
			// Data of any other type leaves visibility and image unchanged; only null hides the
			// cell.
			if (this.data instanceof RecommendSlideItem) {
				final RecommendSlideItem rsi = (RecommendSlideItem) this.data;
				view.setVisibility(View.VISIBLE);
				
				DisplayImageOptions options = SolteTroApplication
						.getSecHeadOption();
				CommUtils.displayImage(image, rsi.pic_url, options);
			} else if (this.data instanceof Content) {
				final Content content = (Content) this.data;
				view.setVisibility(View.VISIBLE);
				
				DisplayImageOptions options = SolteTroApplication.getSecHeadOption();
				CommUtils.displayImage(image, content.background.pic_url,
						options);
				
				descText.setText(content.getSubLine1());
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener clickListener = new ContentClickListener2(this);

}

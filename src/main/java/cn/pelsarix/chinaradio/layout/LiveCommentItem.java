/*
 * Shows one live comment as a list row. The constructor inflates item_live_comment, and bind reads
 * the CNLiveCommentPageData inside the first content entry of a RecomAdData. A comment of type
 * "pic" treats its text as an image address and loads it through Universal Image Loader, with
 * CoverImageListener placing the result into contentImage. Any other type shows the text itself.
 * The presenter's photo, name and a yyyy/MM/dd HH:mm:ss time fill the rest of the row.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CNLiveCommentPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveCommentItem extends RecomItem {

	/**
	 * These fields are package-visible because CoverImageListener reads them when a load finishes.
	 * contentImage is reassigned on every bind.
	 */
	Context context;
	ImageView contentImage;

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_live_comment, root, false);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			CNLiveCommentPageData commentPageData = (CNLiveCommentPageData) content.data;
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_dj_name);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);

			if (commentPageData.type.equals("pic")) {
				contentImage.setVisibility(View.VISIBLE);
				// The tag holds the address last requested for this view. Rebinding the same
				// picture therefore skips a second download and keeps the bitmap already shown.
				if (contentImage.getTag() != null && TextUtils.equals(contentImage.getTag().toString(), commentPageData.text)) {
					
				} else {
					// The loader targets a new ImageView that is never shown. The visible image is
					// set only by CoverImageListener, from the loaded bitmap.
					ImageLoader.getInstance().displayImage(commentPageData.text, new ImageView(context), new CoverImageListener(this));
					// The tag is set when the load starts, not when it finishes.
					contentImage.setTag(commentPageData.text);
				}

				tvContent.setVisibility(View.GONE);
			} else {
				// Text comments leave the tag unchanged, so a later bind back to the same picture
				// address still skips loading.
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(commentPageData.text);
				contentImage.setVisibility(View.GONE);

			}

			CommUtils.displayImage(ivLogo, commentPageData.dj_photo, SolteTroApplication.getDjOption());
			tvName.setText(commentPageData.dj_name);
			tvTime.setText(DateUtils.formatMillis(Long.valueOf(commentPageData.this_time), "yyyy/MM/dd HH:mm:ss"));

		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public LiveCommentItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}

}

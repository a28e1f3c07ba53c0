/*
 * Fills one most-read row from the CNMostReadPageData inside the first content entry of a
 * RecomAdData. The row shows an optional picture, title, a play marker for video entries, position
 * and the selected_name label. The constructor inflates item_rec_most_read and binds once; a later
 * bind refills the same view, and null data hides it. Taps go to the page data, which is set as
 * the row's click listener.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CNMostReadPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class MostReadItem extends RecomItem {

	private Context context;

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_rec_most_read, root, false);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			// This cast throws ClassCastException if the content entry wraps any other page data
			// type.
			CNMostReadPageData pageData = (CNMostReadPageData) content.data;
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			ImageView ivPlayState = (ImageView) itemView.findViewById(R.id.iv_play_state);

			TextView tvSelected = (TextView) itemView.findViewById(R.id.tv_selected);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			TextView tvLocal = (TextView) itemView.findViewById(R.id.tv_local);

			// The logo is hidden rather than left blank when title_pic is null or empty.
			// Visibility is set in both branches because a reused row keeps whatever the last bind
			// set.
			if (TextUtils.isEmpty(pageData.title_pic)) {
				ivLogo.setVisibility(View.GONE);
			} else {
				ivLogo.setVisibility(View.VISIBLE);
				CommUtils.displayImage(ivLogo, pageData.title_pic);
			}
			tvTitle.setText(pageData.title);
			// isVideo decides the play marker, which is explicitly set to GONE for non-video
			// entries rather than left as it was.
			ivPlayState.setVisibility(pageData.isVideo() ? View.VISIBLE : View.GONE);
			tvLocal.setText(pageData.position);
			tvSelected.setText(pageData.selected_name);

			itemView.setOnClickListener(pageData);

		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public MostReadItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}
}

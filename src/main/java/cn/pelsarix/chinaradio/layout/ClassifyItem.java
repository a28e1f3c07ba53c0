/*
 * Builds and fills one news row in a recommendation list. The constructor inflates
 * item_rec_classify and then calls bind. bind unwraps CNGetNewsListBySelectedPageData from the
 * first content entry of a RecomAdData and writes its picture, title, position and time into the
 * row. The page data object is set as the row's click listener, so the data handles taps. bind can
 * be called again later to refill the same view with new data.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CNGetNewsListBySelectedPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.pelsarix.chinaradio.R;

public class ClassifyItem extends RecomItem {

	private Context context;

	/**
	 * The constructor path needs non-null data, because data.type is read before bind runs; only
	 * bind copes with null, by hiding the row.
	 */
	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	/**
	 * The context is kept, and the layout is inflated without attaching to root, so the caller
	 * decides where itemView is added.
	 */
	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_rec_classify, root, false);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			// The casts expect a RecomAdData whose first content entry is a ContentGeneralBaseData
			// wrapping CNGetNewsListBySelectedPageData. Any other shape throws ClassCastException,
			// and an empty content list throws on get(0).
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			CNGetNewsListBySelectedPageData pageData = (CNGetNewsListBySelectedPageData) content.data;
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			ImageView ivPlayState = (ImageView) itemView.findViewById(R.id.iv_play_state);
			TextView tvLocal = (TextView) itemView.findViewById(R.id.tv_local);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

			// A null or empty picture address hides the logo instead of leaving a blank image in
			// the row.
			if (!TextUtils.isEmpty(pageData.title_pic)) {
				CommUtils.displayImage(ivLogo, pageData.title_pic);
				ivLogo.setVisibility(View.VISIBLE);
			} else {
				ivLogo.setVisibility(View.GONE);
			}
			ivPlayState.setVisibility(pageData.isVideo() ? View.VISIBLE : View.GONE);
			tvTitle.setText(pageData.title);
			tvLocal.setText(pageData.position);
			// this_time goes through Long.valueOf and is formatted as yyyy-MM-dd HH:mm:ss. That
			// string is then passed to CommUtils.formatTimeText, with the view's context, to get
			// the displayed text.
			tvTime.setText(CommUtils.formatTimeText(DateUtils.formatMillis(Long.valueOf(pageData.this_time), "yyyy-MM-dd HH:mm:ss"), itemView.getContext()));
			itemView.setOnClickListener(pageData);

		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public ClassifyItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}
}

/*
 * Fills one live-program row from the CNGetLiveListPageData inside the first content entry of a
 * RecomAdData: picture, title, a live-or-recorded tag image and the start date. The constructor
 * inflates item_rec_live and binds once. bind may be called again to refill the row, and null data
 * hides it. The page data is set as the row's click listener.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CNGetLiveListPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.pelsarix.chinaradio.R;

public class LiveListItem extends RecomItem {

	private Context context;

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_rec_live, root, false);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			CNGetLiveListPageData liveListPageData = (CNGetLiveListPageData) content.data;
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);

			ImageView ivLive = (ImageView) itemView.findViewById(R.id.iv_live);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

			// Unlike the news rows, the picture is requested even when title_pic is empty, and the
			// logo is never hidden.
			CommUtils.displayImage(ivLogo, liveListPageData.title_pic);
			tvTitle.setText(liveListPageData.title);

			// Only the exact string "1" selects the live tag; every other value shows the record
			// tag.
			if (liveListPageData.is_live.equals("1")) {
				ivLive.setImageResource(R.drawable.ic_tag_live);
			} else {
				ivLive.setImageResource(R.drawable.ic_tag_record);
			}
			// start_time is shown as a date only, yyyy/MM/dd, with no CommUtils.formatTimeText
			// step.
			tvTime.setText(DateUtils.formatMillis(Long.valueOf(liveListPageData.start_time), "yyyy/MM/dd"));
			itemView.setOnClickListener(liveListPageData);

		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public LiveListItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}

}

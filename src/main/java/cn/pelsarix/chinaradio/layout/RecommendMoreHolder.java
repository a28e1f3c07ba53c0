/*
 * Shows one "more" entry titled from a SearchMoreData. Tapping the row passes through
 * RecommendMoreClickListener to that data.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.SearchMoreData;
import cn.pelsarix.chinaradio.R;

public class RecommendMoreHolder extends RecomItem {

	private TextView titleView;

	public RecommendMoreHolder(Context context, ViewGroup parent,
			RecomBaseData data) {
		init(context, parent, data);
	}

	private void init(Context context, ViewGroup parent, RecomBaseData data) {
		// data is first set by bind, after the views exist; a null value hides the row.
		inflateView(context, parent);
		bind(data);
	}

	private void inflateView(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(R.layout.recommend_more, parent, false);

		titleView = (TextView) itemView.findViewById(R.id.title);
		itemView.setOnClickListener(clickListener);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			SearchMoreData smd = (SearchMoreData) this.data;
			titleView.setText(smd.title);
			// The title gets a single non-breaking space as its description, while the row's
			// description is "进入" followed by the title.
			titleView.setContentDescription("" + (char) 0x00A0);
			itemView.setContentDescription("进入" + smd.title);
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Initialized before the constructor body runs, so inflateView can attach it to the row.
	 */
	public View.OnClickListener clickListener = new RecommendMoreClickListener(this);

}

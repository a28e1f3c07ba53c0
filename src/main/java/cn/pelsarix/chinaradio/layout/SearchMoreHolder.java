/*
 * Shows the "more" row in search results from a SearchMoreData. It works like RecommendMoreHolder
 * apart from its layout and a fallback title. Taps go through SearchMoreClickListener to the bound
 * data.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.SearchMoreData;
import cn.pelsarix.chinaradio.R;

public class SearchMoreHolder extends RecomItem {

	private TextView titleView;

	public SearchMoreHolder(Context context, ViewGroup parent,
			RecomBaseData data) {
		init(context, parent, data);
	}

	private void init(Context context, ViewGroup parent, RecomBaseData data) {
		inflateView(context, parent);
		bind(data);
	}

	private void inflateView(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(R.layout.search_all_more, parent, false);

		titleView = (TextView) itemView.findViewById(R.id.title);
		itemView.setOnClickListener(clickListener);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			SearchMoreData smd = (SearchMoreData) this.data;
			// An empty or null title shows the load_more string instead.
			if (TextUtils.isEmpty(smd.title)) {
				titleView.setText(R.string.load_more);
			} else {
				titleView.setText(smd.title);
			}
			titleView.setContentDescription("" + (char) 0x00A0);
			// The row's description uses smd.title, not the fallback text shown on screen.
			itemView.setContentDescription("进入" + smd.title);
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * inflateView attaches it.
	 */
	public View.OnClickListener clickListener = new SearchMoreClickListener(this);
}

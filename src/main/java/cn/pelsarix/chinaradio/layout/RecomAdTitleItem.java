/*
 * Shows a row that reports a data type as unsupported. It inflates recom_ad_title_layout and
 * writes the numeric type into the title; for example, type 7 shows "NotSupport type: 7".
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.RecomBaseData;
import cn.pelsarix.chinaradio.R;

public class RecomAdTitleItem extends RecomItem {

	private TextView titleView;

	public RecomAdTitleItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		inflate3(context, root);
		bind(data);
	}

	private void inflate3(Context context, ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		itemView = inflater.inflate(R.layout.recom_ad_title_layout, root, false);
		titleView = (TextView) itemView.findViewById(R.id.title);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		// Null data leaves the previous text and visibility as they were; unlike the other rows,
		// the view is not hidden.
		if (data == null)
			return;
		titleView.setText("NotSupport type: " + Integer.toString(data.type));
	}

}

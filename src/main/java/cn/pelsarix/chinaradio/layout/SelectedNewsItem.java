/*
 * Shows a selected-news group: a title with selected_name and a container filled with one
 * SelectedNewsChildItem per news entry. bind unwraps CNGetSelectedNewsListPageData from the first
 * content entry of a RecomAdData and rebuilds the children from newsList. It also makes a title
 * tap report the group through SelectedNewsClickListener. The constructor inflates
 * item_rec_selected and binds once.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.CNGetSelectedNewsListPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.pelsarix.chinaradio.R;

public class SelectedNewsItem extends RecomItem {

	private Context context;

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_rec_selected, root, false);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			CNGetSelectedNewsListPageData pageData = (CNGetSelectedNewsListPageData) content.data;
			TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			LinearLayout layout_content = (LinearLayout) itemView.findViewById(R.id.layout_content);
			// Old child rows are removed first, so binding again replaces the list instead of
			// appending to it; an empty newsList leaves the container empty.
			layout_content.removeAllViews();
			tv_title.setText(pageData.selected_name);
			for (int i = 0; i < pageData.newsList.size(); i++) {
				// Each entry must be a CNGetSelectedNewsListItemPageData, because the child row
				// casts content.data to that type.
				final GeneralBaseData baseData = pageData.newsList.get(i);

				// Each news entry is wrapped as its own item and shown as a child row
				RecomAdData ad2 = new RecomAdData();
				// The wrapper must hold its content before the child is constructed, because the
				// child's constructor binds immediately and reads contentList.get(0).
				ContentGeneralBaseData content2 = new ContentGeneralBaseData();
				content2.data = baseData;
				ad2.contentList.add(content2);
				ad2.type = 42;
				// The child inflates against layout_content without attaching, and addView then
				// places it. The following bind runs again on the same data, which only redraws
				// it.
				SelectedNewsChildItem childItem = new SelectedNewsChildItem(layout_content.getContext(), layout_content, ad2);
				layout_content.addView(childItem.itemView);
				childItem.bind(ad2);
			}

			tv_title.setOnClickListener(new SelectedNewsClickListener(SelectedNewsItem.this, pageData));
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public SelectedNewsItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}
}

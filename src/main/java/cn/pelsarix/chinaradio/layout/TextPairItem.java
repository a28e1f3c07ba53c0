/*
 * Fills a two-slot text layout from a list of Content entries. Each slot shows an entry's
 * subtitle1 text and forwards taps to that entry through ContentClickListener3. Entries are
 * assigned to slots by position modulo 2.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.pelsarix.chinaradio.R;

import java.util.ArrayList;

public class TextPairItem {
	public View rootView;

	private ArrayList<ContentBaseData> items;
	private ArrayList<TextView> textViews = new ArrayList<TextView>();

	public TextPairItem(Context content, ViewGroup root, ArrayList<ContentBaseData> data) {
		super();
		init(content, root, data);
	}

	private void init(Context content, ViewGroup root, ArrayList<ContentBaseData> data) {
		items = data;
		inflate4(content, root);
		bind(items);
	}

	private void inflate4(Context context, ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		rootView = inflater.inflate(R.layout.layout_2x1_text, root, false);
		textViews.add(findTextView(R.id.textView1));
		textViews.add(findTextView(R.id.textView2));

	}

	private TextView findTextView(int id) {
		TextView view = (TextView) rootView.findViewById(id);
		return view;
	}

	public void bind(ArrayList<ContentBaseData> data) {

		items = data;
		if (items != null && items.size() > 0) {
			rootView.setVisibility(View.VISIBLE);
			// With more than two items, later ones overwrite earlier ones: for 3 items, textView1
			// gets item 0 and then item 2, and textView2 gets item 1. With a single item,
			// textView2 keeps its previous text and listener. Each entry must be a Content, or the
			// cast throws.
			for (int i = 0; i < items.size(); i++) {
				int idx = i % 2;
				TextView view = textViews.get(idx);
				Content item = (Content) items.get(i);
				view.setText(item.subtitle1.text);
				view.setOnClickListener(new ContentClickListener3(TextPairItem.this, item));
			}
		} else {
			// A row hidden here is made visible again by a later non-empty bind.
			rootView.setVisibility(View.GONE);
		}

	}

}

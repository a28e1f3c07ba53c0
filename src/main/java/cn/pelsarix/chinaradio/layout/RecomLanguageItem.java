/*
 * Shows a language entry as a title and a subtitle taken from the first content entry of a
 * RecomAdData, with a LanguageItemClickListener on the whole row. The subtitle view is visible
 * only when LanguageSettings.isChinese returns true for the context at inflate time.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.language.LanguageSettings;

public class RecomLanguageItem extends RecomItem {

	private TextView subtitleView;

	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate2(context, root);
		bind(data);
	}

	TextView titleView;

	/**
	 * Subtitle visibility is decided once here, so a later language change does not show or hide
	 * it on rebinding.
	 */
	private void inflate2(Context context, ViewGroup root) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		itemView = inflater.inflate(R.layout.recom_language, root, false);

		titleView = (TextView)itemView.findViewById(R.id.textView);
		subtitleView = (TextView)itemView.findViewById(R.id.textView_sub);
		subtitleView.setVisibility(LanguageSettings.isChinese(context)? View.VISIBLE:View.GONE);

		itemView.setOnClickListener(clickListener);

	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if(this.data!=null){
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData)this.data;
			ContentBaseData content = ad.contentList.get(0);
			titleView.setText(content.getTitle());

			// Only a Content entry carries nexttitle; for any other ContentBaseData, the subtitle
			// keeps whatever text it had.
			if (content instanceof Content) {
				Content cont = (Content)content;

				subtitleView.setText(cont.nexttitle.text);
			}

		}
		else{
			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Instance field initializers run after super() and before the constructor body. clickListener
	 * therefore already exists when init reaches inflate2 and attaches it.
	 */
	private View.OnClickListener clickListener = new LanguageItemClickListener(this);

	public RecomLanguageItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}

}

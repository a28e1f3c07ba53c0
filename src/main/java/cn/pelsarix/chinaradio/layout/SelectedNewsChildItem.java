/*
 * Renders one news entry inside a selected-news group: picture if present, title, position and a
 * time string, with the page data itself as click listener. Two entry points fill the same views.
 * bind unwraps CNGetSelectedNewsListItemPageData from the first content entry of a RecomAdData,
 * while bindItem takes that page data directly. SelectedNewsItem builds one of these for each news
 * entry and adds its itemView to its own container.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.CNGetSelectedNewsListItemPageData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.DateUtils;
import cn.pelsarix.chinaradio.R;

public class SelectedNewsChildItem extends RecomItem {

	private Context context;

	/**
	 * data must be non-null here, because data.type is read before bind. The inflated view is not
	 * attached to root, so the caller must add itemView itself.
	 */
	private void init(Context context, ViewGroup root, RecomBaseData data) {
		this.data = data;
		inflate(context, root, data.type);
		bind(data);
	}

	private void inflate(Context context, ViewGroup root, int type) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.context = context;
		
		itemView = inflater.inflate(R.layout.item_rec_selected_child, root, false);
	}

	/**
	 * Each call looks the views up again and overwrites every shown field, so binding the same
	 * data twice only redraws the row.
	 */
	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
			RecomAdData ad = (RecomAdData) this.data;
			ContentGeneralBaseData content = (ContentGeneralBaseData) ad.contentList.get(0);

			CNGetSelectedNewsListItemPageData pageData = (CNGetSelectedNewsListItemPageData) content.data;
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			TextView tvLocal = (TextView) itemView.findViewById(R.id.tv_local);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

			if (!TextUtils.isEmpty(pageData.title_pic)) {
				CommUtils.displayImage(ivLogo, pageData.title_pic);
				ivLogo.setVisibility(View.VISIBLE);
			} else {
				ivLogo.setVisibility(View.GONE);
			}
			tvTitle.setText(pageData.title);
			tvLocal.setText(pageData.position);
			
			// The time is first formatted from this_time as yyyy/MM/dd HH:mm:ss and then passed to
			// CommUtils.formatTimeText with the row's context. bindItem repeats these steps, so
			// both paths show the same string.
			tvTime.setText(CommUtils.formatTimeText(
					DateUtils.formatMillis(Long.valueOf(pageData.this_time), "yyyy/MM/dd HH:mm:ss"), itemView.getContext()));
			itemView.setOnClickListener(pageData);

		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	public SelectedNewsChildItem(Context context, ViewGroup root, RecomBaseData data) {
		super();
		init(context, root, data);
	}

	/**
	 * Gives the same rendering as bind but without the RecomAdData wrapper. It leaves the data
	 * field untouched, so data still holds whatever the last bind set. Null hides the row.
	 */
	public void bindItem(CNGetSelectedNewsListItemPageData pageData) {

		if (pageData != null) {
			itemView.setVisibility(View.VISIBLE);
			ImageView ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
			TextView tvLocal = (TextView) itemView.findViewById(R.id.tv_local);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

			if (!TextUtils.isEmpty(pageData.title_pic)) {
				CommUtils.displayImage(ivLogo, pageData.title_pic);
				ivLogo.setVisibility(View.VISIBLE);
			} else {
				ivLogo.setVisibility(View.GONE);
			}
			tvTitle.setText(pageData.title);
			tvLocal.setText(pageData.position);
			
			tvTime.setText(CommUtils.formatTimeText(
					DateUtils.formatMillis(Long.valueOf(pageData.this_time), "yyyy/MM/dd HH:mm:ss"), itemView.getContext()));
			itemView.setOnClickListener(pageData);

		} else {
			itemView.setVisibility(View.GONE);
		}

	}
}

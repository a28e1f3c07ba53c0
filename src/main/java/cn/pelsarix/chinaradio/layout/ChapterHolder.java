/*
 * Builds and fills one chapter row of a recommendation list. The constructor inflates the row
 * layout, caches its child views and binds the given data. bind can be called again later with new
 * data to reuse the row. Only the play area reacts to clicks, through ChapterClickListener, which
 * reads the holder's data when tapped. The data must be a RecomAdData whose first content entry
 * carries the chapter to show.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.util.ArrayList;

public class ChapterHolder extends RecomItem {
	Context context;
	/**
	 * Created together with the holder, so it already exists when inflateView attaches it to the
	 * play area.
	 */
	private View.OnClickListener clickListener = new ChapterClickListener(this);
	
	TextView durationText;
	ImageView durationImage;
	
	LinearLayout playLayout;
	ImageView headImage;
	TextView titleText;
	ImageView moreImage;
	View div;
	
	TextView upTimeText;
	TextView praiseCountText;
	Handler handler;
	ImageView praiseImage;

    /************子项赞，踩，转发，下载************************/
    TextView goodNumberText;
	TextView errorText;
	TextView shareText;
	TextView pointGoodText;
	ImageView goodImage;
	TextView addGoodNumberText;
	TextView downloadText;
	RelativeLayout textLayout;
    
	/************排行************************/
    LinearLayout rankLayout;
    TextView rankText;

    private int mode;
	private int position;
	public ChapterHolder(Context context, ViewGroup parent, RecomBaseData data, int layoutid, int position) {
		init(context, parent, data, position);
	}

	private void init(Context context, ViewGroup parent, RecomBaseData data, int position) {
		this.data = data;
		this.context = context;
		this.position = position;
		// The views must exist before bind runs, because bind writes into them.
		inflateView(context,  parent, data.type);
		bind(this.data);
	}

	private void inflateView(Context context, ViewGroup parent, int viewMode) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.recom_chapter_layout, parent, false);

        playLayout = (LinearLayout) itemView.findViewById(R.id.special_playLayout);
        headImage = (ImageView) itemView.findViewById(R.id.special_headImage);
        titleText = (TextView) itemView.findViewById(R.id.special_title);
        moreImage = (ImageView) itemView.findViewById(R.id.special_more);
        div = itemView.findViewById(R.id.special_divid_view);
        upTimeText = (TextView) itemView.findViewById(R.id.special_up_time);
        praiseImage = (ImageView) itemView.findViewById(R.id.special_praise_image);
        praiseCountText = (TextView) itemView.findViewById(R.id.special_praise_count);
        durationText = (TextView) itemView.findViewById(R.id.special_duration_time);
        durationImage = (ImageView) itemView.findViewById(R.id.special_duration_image);

        
        goodNumberText = (TextView) itemView.findViewById(R.id.special_good_number);
        errorText = (TextView) itemView.findViewById(R.id.special_text_error);
        shareText = (TextView) itemView.findViewById(R.id.special_text_share);
        pointGoodText = (TextView) itemView.findViewById(R.id.special_text_pointgood);
        goodImage = (ImageView) itemView.findViewById(R.id.special_good_image);
        addGoodNumberText = (TextView) itemView.findViewById(R.id.addgoodnumber);
        downloadText = (TextView) itemView.findViewById(R.id.special_text_download);
        textLayout = (RelativeLayout) itemView.findViewById(R.id.special_textlayout);
        
        /******************排行******************/
        rankLayout = (LinearLayout) itemView.findViewById(R.id.rank_layout);
        rankText = (TextView) itemView.findViewById(R.id.rank);
        // Only the play area gets a click action; the row itself is given none.
        playLayout.setOnClickListener(clickListener);
        itemView.setOnClickListener(null);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		if (this.data != null) {
			itemView.setVisibility(View.VISIBLE);
		} else {
			itemView.setVisibility(View.GONE);
			return;
		}
		
		if (this.data.hasDivid) {
			div.setVisibility(View.VISIBLE);
		} else {
			div.setVisibility(View.GONE);
		}
		
		// Assumes data is a RecomAdData with at least one content entry. Only the first entry is
		// displayed.
		ArrayList<ContentBaseData> list = ((RecomAdData)data).contentList;
		ContentBaseData cbd = list.get(0);
		 if (this.data.hasRank) {
	            rankLayout.setVisibility(View.VISIBLE);
	 			// The rank is the zero-based index plus one, and only ranks 1 to 20 get a number.
	 			// For example, index 0 shows "1" and index 19 shows "20". Index 20 shows an empty
	 			// label while the rank area stays visible.
	 			int rank =  ((RecomAdData)data).index + 1;
	 			String num = "";
	 			if (rank <= 20) {
	 				num = Integer.toString(rank); 
	 			}
			    rankText.setText(num);
			    int color1 = itemView.getContext().getResources().getColor(R.color.tab_def);
			    int color2 = itemView.getContext().getResources().getColor(R.color.tab_sel);
			    // The rank text always takes the tab_sel color.
			    rankText.setTextColor(color2);
			    
		 } else {
			 rankLayout.setVisibility(View.GONE);
		 }
		// A Content entry leaves the row's title, image and counters as they were from any earlier
		// bind.
		if (cbd instanceof Content) {
			final Content ct = (Content) cbd;
			
		} else if (cbd instanceof ContentGeneralBaseData) {
			ContentGeneralBaseData cgb = (ContentGeneralBaseData) cbd;
			if (cgb.data != null) {
				// The general entry's payload is cast to ChaptersData.
				final ChaptersData at = (ChaptersData) cgb.data;
				titleText.setText(at.name);
				String logo = at.logo;
				// A chapter without its own logo falls back to its album's logo. With neither, the
				// empty or null value is passed on to the image loader.
				if (TextUtils.isEmpty(logo)) {
					if (at.album != null) {
						logo = at.album.logo;
					}
				}
				CommUtils.displayImage(headImage, logo, 
						SolteTroApplication.getAlbumRoundOption(context.getApplicationContext()));

				
				// An empty or "0" praise count clears the text and hides the icon. For example,
				// "12" shows the icon and "12".
				if (TextUtils.isEmpty(at.praise_count) || at.praise_count.equals("0")) {
					goodNumberText.setText("");
					goodImage.setVisibility(View.GONE);
				} else {
					goodImage.setVisibility(View.VISIBLE);
					goodNumberText.setText(at.praise_count);
				}
				// The added-praise label is hidden on every bind.
				addGoodNumberText.setVisibility(View.GONE);
				
				// The listened count goes into the praise-named views and follows the same
				// empty-or-"0" rule.
				if (TextUtils.isEmpty(at.listened_count) || at.listened_count.equals("0")) {
					praiseCountText.setText("");
					praiseImage.setVisibility(View.GONE);
				} else {
					praiseImage.setVisibility(View.VISIBLE);
					praiseCountText.setText(at.listened_count);
				}
				
				// Formats the update time and hides the label when the result is empty. The same
				// call is repeated to set the text.
				if (CommUtils.formatTimeText(at.uptime, context).equals("")) {
					upTimeText.setVisibility(View.GONE);
				} else {
					upTimeText.setVisibility(View.VISIBLE);
					upTimeText.setText(CommUtils.formatTimeText(at.uptime, context));
				}
				
				// Duration text is shown as given, and an empty value hides its icon.
				if (TextUtils.isEmpty(at.duration)) {
					durationText.setText("");
					durationImage.setVisibility(View.GONE);
				} else {
					durationImage.setVisibility(View.VISIBLE);
					durationText.setText(at.duration);
				}
			} 
		}
	}
}

/*
 * Builds a row of tag-style labels in a flow layout beneath a title. On each bind it clears the
 * flow layout and turns every non-general content entry into a green label TextView. General
 * entries are used only to set the title. It then measures the labels and gives the flow layout an
 * explicit height that fits all wrapped rows.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.XCFlowLayout;

import java.util.ArrayList;

public class RecomLabelHolder extends RecomItem {

	TextView titleView;
	private XCFlowLayout labelLayout;

	public RecomLabelHolder(Context context, ViewGroup parent, RecomBaseData data) {
		init(context, parent, data);
	}
	
	private void init(Context context, ViewGroup parent, RecomBaseData data) {
		this.data = data;
		// create a new view
		inflateView(context, parent);
		bind(this.data);
	}

	private void fillLabels() {
		// Clearing first keeps labels from an earlier bind from piling up when the holder is
		// reused.
		labelLayout.removeAllViews();
		// data must be a RecomAdData. A null or empty content list leaves the layout empty,
		// keeping its previous height.
		ArrayList<ContentBaseData> list = ((RecomAdData)data).contentList;
    	if (list != null && list.size() > 0) {
    		
			ViewGroup.MarginLayoutParams params1 = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixel values, not converted from dp.
			params1.leftMargin = 8;
			params1.rightMargin = 8;
			params1.topMargin = 5;
			params1.bottomMargin = 5;
			
    		for (int i = 0; i < list.size(); i++) {
				ContentBaseData ct = list.get(i);
				if (ct instanceof ContentGeneralBaseData) {
					ContentGeneralBaseData cgb = (ContentGeneralBaseData) ct;
					// Each general entry overwrites the title, so the last such entry wins.
					titleView.setText(cgb.data.name);
				} else {
	        		String str = ct.getTitle();
					TextView text = new TextView(itemView.getContext());
					text.setText(str);
					text.setBackgroundResource(R.drawable.searchhotbg);
					text.setTextColor(Color.parseColor("#52c276"));
					text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					labelLayout.addView(text, params1);
				}
			}
        	
			// the first row is as high as the first label
			int firstW = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int firstH = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// With only general entries no label was added, and the height stays unchanged.
			if (labelLayout.getChildCount() == 0) {
				return;
			}
			TextView first = (TextView) labelLayout.getChildAt(0);
			first.measure(firstW, firstH);
			int totalheight = first.getMeasuredHeight();
			
			int totalwidth = 0;
			// Adds 10 pixels of spacing to the first row.
			totalheight += 10;
			int maxwidth = CommUtils.getScreenWidth();
			// wrap the labels at the screen width, adding a row height on each wrap
			for (int i = 0; i < labelLayout.getChildCount(); i++) {
				int w = View.MeasureSpec.makeMeasureSpec(0,
    					View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				TextView child = (TextView) labelLayout.getChildAt(i);
				child.measure(w, h);
				
				totalwidth += child.getMeasuredWidth();
				
				// When the running width exceeds the screen width minus 20, the current label
				// starts a new row and its height plus 10 is added. For example, take a 1080px
				// screen, a 40px-high first label and three 400px labels. Height starts at 50, the
				// third label pushes the width to 1200, so it wraps and the height becomes 100.
				if (maxwidth - 20 < totalwidth) {
					totalwidth = child.getMeasuredWidth();
					totalheight += 10;
					totalheight += child.getMeasuredHeight();
					
				}
			}
			
			ViewGroup.LayoutParams li = labelLayout.getLayoutParams();
			li.height = totalheight;
			labelLayout.setLayoutParams(li);
    	}
	}
	
	private void inflateView(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(R.layout.category_label_layout, parent,
				false);
		
		titleView = (TextView) itemView.findViewById(R.id.title);
		labelLayout = (XCFlowLayout) itemView.findViewById(R.id.labellayout);
		itemView.setOnClickListener(null);
	}

	@Override
	public void bind(RecomBaseData data) {
		this.data = data;
		fillLabels();
	}
	
}

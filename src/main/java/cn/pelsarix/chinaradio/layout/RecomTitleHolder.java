/*
 * Builds a section title row for the recommendation list, with a title that can carry a left
 * drawable, an optional divider, and a more link. The more link forwards clicks through
 * RecomTitleClickListener. bind shows or hides each piece from a RecomTitleData, and null data
 * hides the whole row.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecomTitleData;
import cn.soltetro.utils.TextDrawableUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

public class RecomTitleHolder extends RecomItem {


    private View dividerView;
    private TextView titleView, moreView;

    public View.OnClickListener clickListener = new RecomTitleClickListener(this);

    public RecomTitleHolder(Context context, ViewGroup parent, RecomBaseData data) {
        init(context, parent, data);
    }

    private void init(Context context, ViewGroup parent, RecomBaseData data) {
        createView(context, parent);
        bind(data);
    }


    private void createView(Context context, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = vi.inflate(R.layout.recom_title_layout, parent, false);
        titleView = (TextView) itemView.findViewById(R.id.title);
        // In gray mode the title's compound drawables get the theme gray tint.
        if(SolteTroApplication.showGray()){
            titleView.setCompoundDrawableTintList(context.getResources().getColorStateList(R.color.theme_gray));
        }
        moreView = (TextView) itemView.findViewById(R.id.more);
        dividerView = itemView.findViewById(R.id.divid_view);
        // The divider is hidden by default, and bind shows it only when under_line is set.
        dividerView.setVisibility(View.GONE);
        moreView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(RecomBaseData rData){

        data =rData;
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
            RecomTitleData titleData = (RecomTitleData) data;
            dividerView.setVisibility(titleData.under_line?View.VISIBLE:View.GONE);
            titleView.setText(titleData.title);
            // Only a false left_drawalbe calls setLeftDrawable with -1. A true value leaves the
            // title's drawable untouched.
            if(!titleData.left_drawalbe){
                TextDrawableUtils.setLeftDrawable(titleView,-1);
            }
            // The more link is hidden when the shortcut text is empty, but its text is set either
            // way. shortcut itself must not be null.
            if(TextUtils.isEmpty(titleData.shortcut.text)){
                moreView.setVisibility(View.GONE);
            }else{moreView.setVisibility(View.VISIBLE);}
            moreView.setText(titleData.shortcut.text);
            titleView.setContentDescription("\u00A0");
            // The more link's description is 进入 followed by the section title, while the title
            // gets a non-breaking space.
            moreView.setContentDescription("进入"+titleData.title);
        } else{itemView.setVisibility(View.GONE);}

    }

}

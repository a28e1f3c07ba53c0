/*
 * Shows a one-line recommendation: the title of the first entry in a RecomAdData, an optional rank
 * number and an optional divider. The constructor logs, inflates once and binds. bind can run
 * again to refill the views, and it stores the data that LayoutAd5ClickListener forwards taps to.
 * The rank view starts hidden and appears only when the data asks for a rank.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentSearchData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

public class LayoutRecomAd5 extends RecomItem {

    private TextView rankText;
    private TextView titleText;
    private View divider;

    private View.OnClickListener clickListener = new LayoutAd5ClickListener(this);


    public LayoutRecomAd5(Context context, ViewGroup parent, RecomBaseData recomData) {
        Tool.getLogger().log("LayoutRecommAd5 init");
        setup(context, parent, recomData);
    }

    private void setup(Context context, ViewGroup parent, RecomBaseData recomData) {
        // data is not set here; bind stores it, and the click listener reads it from there at tap
        // time.
        inflateViews(context, parent, recomData.type);
        bind(recomData);
    }

    private void inflateViews(Context context, ViewGroup parent, int styleType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.recom_ad5_layout, parent, false);

        View view = itemView.findViewById(R.id.clickLayout1);

        divider = itemView.findViewById(R.id.divid_view);
        titleText = (TextView) view.findViewById(R.id.text);
        rankText = (TextView) view.findViewById(R.id.rank);
        // Hidden until bind finds hasRank set.
        rankText.setVisibility(View.GONE);
        view.setOnClickListener(clickListener);
    }


    @Override
    public void bind(RecomBaseData recomData) {
        data = recomData;

        if (data != null) {
            if (data.hasDivid) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            if (rankText != null) {
                if (data.hasRank) {
                    rankText.setVisibility(View.VISIBLE);

                    if (data instanceof RecomAdData) {
                        // Zero-based index, so index 0 displays 1; the number is only set when
                        // data is a RecomAdData.
                        rankText.setText(Integer.toString(((RecomAdData) data).index + 1));
                    }
                } else {
                    rankText.setVisibility(View.GONE);
                }
            }

            // The title comes from the first content entry when the list is non-empty: Content
            // uses its title text, ContentSearchData its title with a fixed dark colour and 14 sp
            // size. Other entry types leave the previous text in place.
            if (titleText != null
                    && (((RecomAdData) data).contentList != null)
                    && (((RecomAdData) data).contentList.size() > 0)) {
                ContentBaseData item = ((RecomAdData) data).contentList.get(0);

                if (item instanceof Content) {
                    Content c = (Content) item;
                    titleText.setText(c.title.text);
                } else if (item instanceof ContentSearchData) {
                    titleText.setText(((ContentSearchData) item).title);
                    titleText.setTextColor(Color.parseColor("#303030"));
                    titleText.setTextSize(14);
                }
            }
        }
    }
}

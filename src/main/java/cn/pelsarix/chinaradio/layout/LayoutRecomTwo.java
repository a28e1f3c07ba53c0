/*
 * Lays out a row of two side-by-side cells, each a ContentAdHolder fed by one entry of a
 * RecomAdData's content list. The row layout is chosen once by style type, and the holders are
 * created and added to it at half the usable screen width. bind then hands each holder its entry,
 * or null when the list is shorter. bind can be called again with new data, and it reuses the same
 * two holders.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import java.util.ArrayList;

public class LayoutRecomTwo extends RecomItem{
    private ArrayList<ContentAdHolder> items = new ArrayList<>();
    /**
     * Fixed cell count; inflateLayout creates exactly this many holders and bind reads that many
     * back by index.
     */
    public static final int ITEM_COUNT = 2;

    public LayoutRecomTwo(Context context, ViewGroup parent, RecomBaseData recomData) {
        super();
        setup(context, parent, recomData);
    }

    private void setup(Context context, ViewGroup parent, RecomBaseData recomData) {
        // data must be set before inflateLayout, which reads the content list from it to create
        // the holders.
        data = recomData;
        inflateLayout(context, parent, recomData.type);
        bind(recomData);
    }

    private void inflateLayout(Context context, ViewGroup parent, int styleType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int margin = CommUtils.dip2px(context, 4);

        // 10, 11 and 12 pick the top, middle and bottom row variants
        if (styleType == 10) {
            itemView = inflater.inflate(R.layout.recom_two_layout_top, parent, false);
        } else if (styleType == 11) {
            itemView = inflater.inflate(R.layout.recom_two_layout_mid, parent, false);
        } else if (styleType == 12) {
            itemView = inflater.inflate(R.layout.recom_two_layout_bottom, parent, false);
        } else {
            // Any other style type falls back to the recom_two_layout_one layout.
            itemView = inflater.inflate(R.layout.recom_two_layout_one, parent, false);
        }
        // The row root must be a LinearLayout because the cells are added to it directly.
        LinearLayout layout = (LinearLayout) itemView;

        // Each cell gets half the screen width after removing two margins. Example: on a 1080 px
        // screen with a 12 px margin, (1080 - 24) / 2 = 528 px per cell.
        int width = (CommUtils.getScreenWidth() - margin * 2) / 2;
        ContentBaseData item;

        RecomAdData ad = (RecomAdData)data;

        for (int i = 0; i < ITEM_COUNT; i++) {
            // Missing entries give null, so a one-entry list still creates both holders.
            if (i < ad.contentList.size()) {
                item = ad.contentList.get(i);
            } else {
                item = null;
            }
            ContentAdHolder holder = new ContentAdHolder(context, parent, item);
            items.add(holder);
            layout.addView(holder.view);

            ViewGroup.LayoutParams params = holder.view.getLayoutParams();
            // Width is applied only when the holder's view already has layout params.
            if (params != null) {
                params.width = width;
            }
        }

        itemView.setOnClickListener(null);
    }

    @Override
    public void bind(RecomBaseData recomData) {
        data = recomData;

        ContentBaseData item;

        for (int i = 0; i < ITEM_COUNT; i++) {

            ContentAdHolder holder = items.get(i);
            item = null;
            // Null data binds both holders with null; otherwise entries beyond the list size also
            // bind as null.
            if (data != null) {
                RecomAdData ad = (RecomAdData) data;
                if (i < ad.contentList.size()) {
                    item = ad.contentList.get(i);
                }
            }

            holder.bind(item);
        }
    }

}

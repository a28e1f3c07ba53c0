/*
 * Builds a recommendation subject card with a full-width banner image, a title and a subtitle,
 * filled from the first entry of a RecomAdData content list. Clicks on the card go to
 * TitleClickListener, which forwards them to the data bound at click time. Null data hides the
 * card.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.RecommendSlideItem;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class RecomSubjectHolder extends RecomItem {


    TextView titleView, subTitleView;
    ImageView image;

    public RecomSubjectHolder(Context context, ViewGroup parent,
                              RecomBaseData data) {
        init(context, parent, data);
    }

    private void init(Context context, ViewGroup parent, RecomBaseData data) {
        this.data = data;
        createView(context, parent);
        bind(this.data);
    }

    private void createView(Context context, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = vi.inflate(R.layout.recom_subject_title, parent, false);
        subTitleView = (TextView) itemView.findViewById(R.id.tv_subTitle);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        image = (ImageView) itemView.findViewById(R.id.imageView);
        image.getLayoutParams().width = CommUtils.getScreenWidth();
        // The height is half the width; for example, a 1080 px wide banner is 540 px tall.
        image.getLayoutParams().height = image.getLayoutParams().width / 2;
        // clickListener is declared last, but field initializers run before the constructor body,
        // so it is already set here.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(RecomBaseData rData) {
        data = rData;
        if (data != null) {
            // Non-null data must be a RecomAdData with at least one content entry, because the
            // cast and get(0) are unchecked.
            RecomAdData recomAdData = (RecomAdData) data;
            ContentBaseData contentBaseData = recomAdData.contentList.get(0);
            itemView.setVisibility(View.VISIBLE);
            // Only a Content entry fills the views. A RecommendSlideItem or any other entry leaves
            // the image and texts as they were.
            if (contentBaseData instanceof Content) {
                Content content = (Content) contentBaseData;
                CommUtils.displayImage(image, content.background.pic_url);
                titleView.setText(content.getSubLine1());
                subTitleView.setText(content.uptime);
            } else if (contentBaseData instanceof RecommendSlideItem) {

            }

        } else {
            itemView.setVisibility(View.GONE);
        }

    }

    private void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickListener = new TitleClickListener(this);


}

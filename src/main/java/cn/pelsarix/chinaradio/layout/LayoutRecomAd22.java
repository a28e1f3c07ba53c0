/*
 * Builds and fills a recommendation row from the first entry of a RecomAdData. The row has a cover
 * image, a title with an optional tag, two sublines, a label icon chosen by the entry's show type,
 * and an optional rank badge. The constructor caches Resources, inflates the layout once and
 * binds. bind can be called again to refill the same views, and it hides the row for null data.
 * Taps on the inner click area go through LayoutAd22ClickListener to whichever data is bound at
 * tap time. When a rank is shown, a second divider takes the place of the normal one.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LayoutRecomAd22 extends RecomItem
{

    ImageView headImage;
    ImageView labelIcon;
    View rankLayout;
    TextView rank;
    TextView title;
    TextView firstSubLine;
    TextView secondSubLine;
    TextView titleTag;
    TextView titleNum;
    TextView liveText;
    View divider;
    private View secondDivider;
    private Resources resources;

    private ImageView topIcon;

    private View.OnClickListener clickListener = new LayoutAd22ClickListener(this);

    public LayoutRecomAd22(Context context, ViewGroup parent, RecomBaseData recomData)
    {
        super();
        // Cached before setup because bind, which setup calls, reads the rank colour from it.
        resources = context.getResources();
        setup(context, parent, recomData);
    }

    private void setup(Context context, ViewGroup parent, RecomBaseData recomData)
    {
        data = recomData;
        inflateViews(context, parent, recomData.type);
        bind(recomData);
    }

    private void inflateViews(Context context, ViewGroup parent, int styleType)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.recom_ad2_2_layout, parent, false);
        // Content views are looked up inside the inner click area; both dividers are looked up on
        // the whole row.
        View view = itemView.findViewById(R.id.clickLayout1);
        headImage = (ImageView) view.findViewById(R.id.headImage);
        labelIcon = (ImageView) view.findViewById(R.id.layble);
        rankLayout = view.findViewById(R.id.rank_layout);
        rank = (TextView) view.findViewById(R.id.rank);
        title = (TextView) view.findViewById(R.id.title);
        firstSubLine = (TextView) view.findViewById(R.id.subLine1);
        secondSubLine = (TextView) view.findViewById(R.id.subLine2);
        titleTag = (TextView) view.findViewById(R.id.title_tag);
        titleNum = (TextView)view.findViewById(R.id.title_num);
        liveText = (TextView)view.findViewById(R.id.tv_live);
        topIcon = (ImageView) view.findViewById(R.id.iv_top);
        divider = itemView.findViewById(R.id.divid_view);
        secondDivider = itemView.findViewById(R.id.divid_view_2);
        // The second divider starts hidden; bind shows it only for ranked rows that also have a
        // divider.
        secondDivider.setVisibility(View.GONE);
        view.setOnClickListener(clickListener);
        itemView.setOnClickListener(null);
    }

    @Override
    public void bind(RecomBaseData recomData)
    {
        boolean isDj = false;
        data = recomData;
        if (data != null)
        {
            itemView.setVisibility(View.VISIBLE);
            // The divider follows hasDivid here, but the rank branch below overrides it for ranked
            // rows.
            if (data.hasDivid)
                divider.setVisibility(View.VISIBLE);
            else
                divider.setVisibility(View.GONE);
            // Precondition: data is a RecomAdData with at least one content entry; only the first
            // is shown.
            ContentBaseData item = ((RecomAdData) data).contentList.get(0);
            String strTitle = item.getTitle();
            // In debug mode the style type is shown in front of the title
            if (Tool.isDebug())
            {
                strTitle = (new StringBuilder("[")).append(item.getStyleType()).append("]")
                        .append(item.getTitle()).toString();
            }
            title.setText(strTitle);
            // The upper subline shows getSubLine2 and the lower one getSubLine1; the upper line,
            // titleNum and liveText are reset here so a rebind starts from the same state.
            firstSubLine.setText(item.getSubLine2());
            secondSubLine.setText(item.getSubLine1());
            firstSubLine.setVisibility(View.VISIBLE);
            titleNum.setVisibility(View.GONE);
            liveText.setVisibility(View.GONE);
            // liveText is shown only for Content entries.
            if (item instanceof Content)
            {
                liveText.setVisibility(View.VISIBLE);
            }
            // Show type picks the label: 0 keeps the second line and hides the first for DJ and
            // album data; 9 hides the label and first line; 1 to 4 use layble1 to layble4; 5 uses
            // layble3 again; any other value hides the label. Example: show type 2 shows layble2
            // with both sublines.
            if (item.getshowtype() == 0)
            {
                secondSubLine.setVisibility(View.VISIBLE);
                if (item instanceof ContentGeneralBaseData)
                {
                    GeneralBaseData base = ((ContentGeneralBaseData)item).data;
                    if ((base instanceof DjData) || (base instanceof AlbumData))
                        firstSubLine.setVisibility(View.GONE);
                }
            } else
            if (item.getshowtype() == 9)
            {
                labelIcon.setVisibility(View.GONE);
                firstSubLine.setVisibility(View.GONE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            if (item.getshowtype() == 1)
            {
                CommUtils.setImageResource(labelIcon, R.drawable.layble1);
                labelIcon.setVisibility(View.VISIBLE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            if (item.getshowtype() == 2)
            {
                CommUtils.setImageResource(labelIcon, R.drawable.layble2);
                labelIcon.setVisibility(View.VISIBLE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            if (item.getshowtype() == 3)
            {
                CommUtils.setImageResource(labelIcon, R.drawable.layble3);
                labelIcon.setVisibility(View.VISIBLE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            if (item.getshowtype() == 4)
            {
                CommUtils.setImageResource(labelIcon, R.drawable.layble4);
                labelIcon.setVisibility(View.VISIBLE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            if (item.getshowtype() == 5)
            {
                CommUtils.setImageResource(labelIcon, R.drawable.layble3);
                labelIcon.setVisibility(View.VISIBLE);
                secondSubLine.setVisibility(View.VISIBLE);
            } else
            {
                labelIcon.setVisibility(View.GONE);
                secondSubLine.setVisibility(View.VISIBLE);
            }
            // Title width is the screen width less 110 converted by dip2px, less the tag estimate,
            // less a further 70. Example: a 1080 px screen, 330 px for 110, a 3-character tag at
            // 30 px and 210 px for 70 leave 1080 - 330 - 300 = 450 px.
            int maxWidth = CommUtils.getScreenWidth() - CommUtils.dip2px(itemView.getContext(), 110);
            int realMaxWidth = 0;
            String tag = item.getTagText();
            if (!TextUtils.isEmpty(tag))
            {
                titleTag.setVisibility(View.VISIBLE);
                titleTag.setBackgroundColor(item.getTagColor());
                titleTag.setText(tag);
                realMaxWidth = (int)((float)tag.length() * titleTag.getTextSize());
            } else
            {
                titleTag.setVisibility(View.GONE);
            }
            realMaxWidth += CommUtils.dip2px(itemView.getContext(), 70);
            title.setMaxWidth(maxWidth - realMaxWidth);
            // Album image options by default, DJ options once isDj is set.
            DisplayImageOptions options = SolteTroApplication.getAlbumOption();
            String imgUrl = null;
            // Content entries use the background picture; general entries use the data logo, with
            // no fallback when it is empty.
            if (item instanceof Content)
            {
                Content content = (Content) item;
                imgUrl = content.background.pic_url;
                // action type 4 opens a DJ
                if (content.getActionType() == 4)
                    isDj = true;
            } else
            if (item instanceof ContentGeneralBaseData)
            {
                GeneralBaseData base = ((ContentGeneralBaseData) item).data;
                if (base != null)
                {
                    imgUrl = base.logo;
                    // data type 4 is a DJ
                    if (base.type == 4)
                        isDj = true;
                }
            }
            if (isDj)
            {
                options = SolteTroApplication.getDjOption();
            }
            // DJ entries get the big-corner background behind the image and the rest get the
            // recommendation-icon background.
            int defResourceID = isDj ? R.drawable.comm_press_bg_big_corner : R.drawable.comm_press_bg_recom_icon;
            CommUtils.setViewBackground((View) headImage, defResourceID);

            CommUtils.displayImage(headImage, imgUrl, options);
            // With a rank, the normal divider is always hidden and the second divider takes its
            // place when hasDivid is true.
            if (data.hasRank)
            {
                rankLayout.setVisibility(View.VISIBLE);
                if (data.hasDivid)
                {
                    secondDivider.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else
                {
                    secondDivider.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                // Zero-based index plus one is the displayed rank: 1 to 3 show a visible top icon
                // with empty text, 4 to 20 hide the icon and show the number, and above 20 the
                // text is blank. Example: index 2 shows ic_top3, index 5 shows 6.
                int index = ((RecomAdData) data).index + 1;
                if (index < 4) {
                    topIcon.setVisibility(View.VISIBLE);
                    if (index == 1) {
                        topIcon.setImageResource(R.drawable.ic_top1);
                    } else if (index == 2) {
                        topIcon.setImageResource(R.drawable.ic_top2);
                    } else if (index == 3) {
                        topIcon.setImageResource(R.drawable.ic_top3);
                    }

                    rank.setText("");
                } else {
                    // Clearing the drawable and hiding the icon keep a rebound row from showing an
                    // earlier top-three badge.
                    topIcon.setImageDrawable(null);
                    topIcon.setVisibility(View.GONE);

                    String strIndex;
                    if (index <= 20) {
                        strIndex = Integer.toString(index);
                    } else {
                        strIndex = "";
                    }

                    rank.setText(strIndex);
                    int defColor = resources.getColor(R.color.tab_def);
                    int selColor = resources.getColor(R.color.default_text_3);
                    // The rank number is coloured with default_text_3.
                    rank.setTextColor(selColor);
                }
            } else
            {
                // Without a rank both the rank area and the second divider hide, and the normal
                // divider keeps what hasDivid set above.
                rankLayout.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }
        } else
        {
            itemView.setVisibility(View.GONE);
        }
    }
}

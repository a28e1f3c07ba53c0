/*
 * Builds and fills one recommendation row from the first entry of a RecomAdData. The row has a
 * cover image, a title with an optional coloured tag and a subtitle, and can add a rank badge, an
 * arrow, a divider, a play-state icon and a third line for playable items. The constructor stores
 * the data, inflates the row once, then calls bind. bind can be called again later with other data
 * to refill the same views, and null data hides the whole row. Taps on the inner click area go
 * through LayoutAd21ClickListener to whatever data is bound at that moment, so a rebind also
 * changes which data receives the tap.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.TextDrawableUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LayoutRecomAd21 extends RecomItem {

    ImageView headImage;
    View rankLayout;
    TextView rank;
    TextView title;
    TextView subTitle;
    TextView titleTag;
    ImageView arrow;

    ImageView topIcon;

    View divider;

    ImageView playState;
    LinearLayout line3Layout;
    TextView timeText;
    TextView djText;
    /**
     * Created during field initialisation, so it exists before setup runs; it reads the inherited
     * data field on every tap rather than keeping its own reference to the data.
     */
    private View.OnClickListener clickListener = new LayoutAd21ClickListener(this);

    public LayoutRecomAd21(Context context, ViewGroup parent, RecomBaseData recomData) {
        super();
        setup(context, parent, recomData);
    }

    private void setup(Context context, ViewGroup parent, RecomBaseData recomData) {
        data = recomData;
        // bind needs every view looked up, so inflation must come first.
        inflateViews(context, parent);
        bind(recomData);
    }

    private void inflateViews(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false lets the inflater use the parent's layout
        // params without adding the row to it.
        itemView = inflater.inflate(R.layout.recom_ad2_1_layout, parent, false);
        // Title, image, rank, tag, arrow and top icon are looked up inside this inner click area;
        // the divider, play state, third line, time and DJ views are looked up on the whole row.
        View view = itemView.findViewById(R.id.clickLayout1);
        headImage = (ImageView) view.findViewById(R.id.headImage);
        rankLayout = view.findViewById(R.id.rank_layout);
        rank = (TextView) view.findViewById(R.id.rank);
        title = (TextView) view.findViewById(R.id.title);
        subTitle = (TextView) view.findViewById(R.id.subTitle);
        titleTag = (TextView) view.findViewById(R.id.title_tag);
        arrow = (ImageView) view.findViewById(R.id.arrtips);

        topIcon = (ImageView) view.findViewById(R.id.iv_top);

        divider = itemView.findViewById(R.id.divid_view);
        playState = (ImageView) itemView.findViewById(R.id.iv_play_state);
        line3Layout = (LinearLayout) itemView.findViewById(R.id.layout_line3);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        djText = (TextView) itemView.findViewById(R.id.tv_dj);
        // Only the inner area forwards taps to the data; the outer row's own click listener is
        // cleared.
        view.setOnClickListener(clickListener);
        itemView.setOnClickListener(null);
    }

    @Override
    public void bind(RecomBaseData recomData) {
        // Stored before the null check, so a null rebind also changes what LayoutAd21ClickListener
        // forwards to.
        data = recomData;
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);

            // Reset the subtitle drawable and hide every optional piece first, so a rebind does
            // not keep what the previous item switched on; the branches below turn back on only
            // what this item needs.
            TextDrawableUtils.setLeftDrawable(subTitle,-1);
            playState.setVisibility(View.GONE);
            line3Layout.setVisibility(View.GONE);
            djText.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            if (data.hasDivid) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // Precondition: data is a RecomAdData whose contentList holds at least one entry; only
            // the first entry is shown.
            ContentBaseData item = ((RecomAdData) data).contentList.get(0);

            String strTitle = item.getTitle();
            // In debug mode the style type is shown in front of the title
            if (Tool.isDebug()) {
                strTitle = "[" + item.getStyleType() + "]" + item.getTitle();
            }

            title.setText(strTitle);
            subTitle.setText(item.getSubLine1());

            String tag = item.getTagText();
            // Title width budget is the screen width less 110 converted by dip2px, less an
            // estimate of the tag width (text size in px times character count). Example: a 1080
            // px screen, 330 px for the 110 and a 3-character tag at 30 px give 1080 - 330 - 90 =
            // 660 px for the title.
            int maxWidth = CommUtils.getScreenWidth() - CommUtils.dip2px(itemView.getContext(), 110);
            int realMaxWidth = 0;
            if (!TextUtils.isEmpty(tag)) {
                titleTag.setVisibility(View.VISIBLE);
                titleTag.setBackgroundColor(item.getTagColor());
                titleTag.setText(tag);
                realMaxWidth = (int) (titleTag.getTextSize() * tag.length());
            } else {
                titleTag.setVisibility(View.GONE);
            }
            title.setMaxWidth(maxWidth - realMaxWidth);


            // Album image options are the default; they are swapped for DJ options further down
            // once isDj is known.
            DisplayImageOptions options = SolteTroApplication.getAlbumOption();



            String imgUrl = null;
            boolean isDj = false;

            if(item instanceof Content)
            {
                Content c = (Content)item;
                // Content entries take their image from the background picture.
                imgUrl = c.background.pic_url;
                // action type 4 opens a DJ
                if (c.getActionType() == 4)
                    isDj = true;
            }
            else if(item instanceof ContentGeneralBaseData)
            {
                // General entries take their image from the data's logo; nothing below runs when
                // that data is null.
                GeneralBaseData base = ((ContentGeneralBaseData)item).data;
                if (base != null) {
                    imgUrl = base.logo;
                    // Chapter data without a logo falls back to its album's logo, but only when
                    // the album is present.
                    if (TextUtils.isEmpty(imgUrl)) {
                        if ((((ContentGeneralBaseData) item).data) instanceof ChaptersData
                                && (((ChaptersData)((ContentGeneralBaseData) item).data).album != null))
                            imgUrl = ((ChaptersData)((ContentGeneralBaseData) item).data).album.logo;
                    }
                    // data type 4 is a DJ
                    if (((ContentGeneralBaseData) item).data.type == 4) {
                        playState.setVisibility(View.GONE);
                        isDj = true;
                    }
                    else if(((ContentGeneralBaseData) item).data.type == 6)
                    {
                        // Type 6 must hold AlbumData for this cast to succeed; the play icon is
                        // shown and, for style 23, today's play time fills the third line when it
                        // is non-empty.
                        AlbumData ad = (AlbumData)((ContentGeneralBaseData) item).data;
                        playState.setVisibility(View.VISIBLE);

                        if(ad.getStyleType() == 23) {
                            String scheduleDesc = ad.getTodayPlayTime();
                            if (!TextUtils.isEmpty(scheduleDesc)) {
                                line3Layout.setVisibility(View.VISIBLE);
                                timeText.setVisibility(View.VISIBLE);
                                timeText.setText(scheduleDesc);
                            }
                        }

                        // The icon shows the playing image while the player engine reports this
                        // item as current, otherwise the live image; it only changes on the next
                        // bind.
                        if (PlayerEngine.getInstance().isCurrentPlaying(ad)) {
                            playState.setImageResource(R.drawable.ic_s_playing);
                        } else {
                            playState.setImageResource(R.drawable.ic_s_live);
                        }
                    }
                    else if(((ContentGeneralBaseData) item).data.type == 115)
                    {
                        // Types 115 and 7 follow the same pattern for SongData and ChaptersData:
                        // the type code must match the class being cast to, then the icon follows
                        // the player's current item.
                        SongData song = (SongData)((ContentGeneralBaseData) item).data;
                        playState.setVisibility(View.VISIBLE);
                        if (PlayerEngine.getInstance().isCurrentPlaying(song)) {
                            playState.setImageResource(R.drawable.ic_s_playing);
                        } else {
                            playState.setImageResource(R.drawable.ic_s_live);
                        }
                    }
                    else if(((ContentGeneralBaseData) item).data.type == 7)
                    {
                        ChaptersData cd = (ChaptersData)((ContentGeneralBaseData) item).data;
                        playState.setVisibility(View.VISIBLE);
                        if (PlayerEngine.getInstance().isCurrentPlaying(cd)) {
                            playState.setImageResource(R.drawable.ic_s_playing);
                        } else {
                            playState.setImageResource(R.drawable.ic_s_live);
                        }
                    }
                    else if(((ContentGeneralBaseData) item).data.type == 2)
                    {
                        // Radio entries (type 2): time and DJ text are made visible here, but they
                        // only appear once line3Layout is made visible below.
                        playState.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.VISIBLE);
                        djText.setVisibility(View.VISIBLE);
                        RadioData radio = (RadioData)((ContentGeneralBaseData) item).data;
                        String strLive = item.getSubLine1();
                        if (PlayerEngine.getInstance().isCurrentPlaying(radio)) {
                            playState.setImageResource(R.drawable.ic_s_playing);
                        } else {
                            playState.setImageResource(R.drawable.ic_s_live);
                        }

                        // Style 14 shows the first subline as it is, with no live drawable and no
                        // third line.
                        if (item.getStyleType() == 14)
                        {
                            subTitle.setText(strLive);
                            TextDrawableUtils.setLeftDrawable(subTitle,-1);
                            line3Layout.setVisibility(View.GONE);
                        } else {
                            // With no current live subline the no_live string replaces it;
                            // otherwise the subtitle gets the live drawable and one line, and the
                            // third line shows the current program's time and, when known, the DJ
                            // name.
                            if(TextUtils.isEmpty(strLive))
                            {
                                subTitle.setText(R.string.no_live);
                                TextDrawableUtils.setLeftDrawable(subTitle,-1);
                                line3Layout.setVisibility(View.GONE);
                            } else {
                                line3Layout.setVisibility(View.VISIBLE);
                                subTitle.setMaxLines(1);

                                TextDrawableUtils.setLeftDrawable(subTitle,R.drawable.ic_live);

                                ProgramData pd = radio.getCurPData();
                                if (pd != null) {
                                    // Example: start_time 08:00 and end_time 09:00 display as
                                    // 08:00-09:00; with no current program the time text is blank.
                                    timeText.setText(pd.start_time + "-" + pd.end_time);
                                } else {
                                    timeText.setText("");
                                }

                                String dj = radio.getDjName();
                                if (!TextUtils.isEmpty(dj)) {
                                    djText.setText(dj);
                                    djText.setVisibility(View.VISIBLE);
                                } else {
                                    djText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            if(isDj)
            {
                options = SolteTroApplication.getDjOption();
            }

            // DJ entries use the big-corner background behind the image and others the
            // recommendation-icon background; it is set before the image is displayed into
            // headImage.
            int defResourceID = isDj ? R.drawable.comm_press_bg_big_corner : R.drawable.comm_press_bg_recom_icon;
            CommUtils.setViewBackground((View) headImage, defResourceID);

            CommUtils.displayImage(headImage, imgUrl, options);
            if (data.hasRank) {
                rankLayout.setVisibility(View.VISIBLE);
                // index is zero-based, so adding one gives the displayed rank.
                int index = ((RecomAdData) data).index;
                index++;
                // Ranks 1 to 3 get a top icon and empty rank text; ranks 4 to 20 show the number;
                // above 20 the text is blank. Example: index 0 shows ic_top1, index 9 shows 10,
                // index 25 shows nothing.
                if (index < 4) {

                    if ((index == 1)) {
                        topIcon.setImageResource(R.drawable.ic_top1);
                    } else if (index == 2) {
                        topIcon.setImageResource(R.drawable.ic_top2);
                    } else if (index == 3) {
                        topIcon.setImageResource(R.drawable.ic_top3);
                    }
                    rank.setText("");
                } else {
                    // Clearing the icon keeps a row rebound from a top-three rank from still
                    // showing its badge.
                    topIcon.setImageDrawable(null);

                    String strIndex;
                    if (index <= 20) {
                        strIndex = Integer.toString(index);
                    } else {
                        strIndex = "";
                    }

                    rank.setText(strIndex);
                    int defColor = itemView.getContext().getResources().getColor(R.color.tab_def);
                    int selColor = itemView.getContext().getResources().getColor(R.color.tab_sel);

                    // Only the tab_sel colour is applied to the rank number.
                    rank.setTextColor(selColor);
                }

            } else {
                rankLayout.setVisibility(View.GONE);
            }


            if (data.hasArr) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }

        } else {
            // Null data hides the row instead of leaving the previous content visible.
            itemView.setVisibility(View.GONE);
        }
    }
}

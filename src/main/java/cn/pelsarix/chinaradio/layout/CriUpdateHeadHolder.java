/*
 * Builds a header row showing one GetCriListPageData: a title, a play control and a blurred
 * background made from its logo. The constructor inflates the layout and then binds. bind reads
 * the first content entry and fills the header only when its payload is a GetCriListPageData. Each
 * bind creates a fresh AlbumPlayClickListener and AlbumImageLoadListener for that list data. The
 * image listener reaches back into blurBg, which is why that field is package-visible.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetCriListPageData;
import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.widget.BlurBg;
import cn.pelsarix.chinaradio.R;
import cn.zalvaza.engine.PlayerEngine;

import java.util.ArrayList;

public class CriUpdateHeadHolder extends RecomItem {

    private ImageView playControl;
    private TextView titleText;

    Context context;
    /**
     * Blurred background view; AlbumImageLoadListener writes the loaded bitmap into it.
     */
    BlurBg blurBg;

    public CriUpdateHeadHolder(Context context, ViewGroup parent,
            RecomBaseData data) {
        init(context, parent, data);
    }

    private void init(Context context, ViewGroup parent, RecomBaseData data) {
        this.data = data;
        inflateView(context, parent);
        bind(this.data);
    }

    private void inflateView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        itemView = inflater.inflate(R.layout.layout_cri_update_head_img,
                parent, false);
        titleText = (TextView) itemView.findViewById(R.id.textView);
        playControl = (ImageView) itemView.findViewById(R.id.iv_play_control);
        blurBg = (BlurBg) itemView.findViewById(R.id.blurBg);
    }

    @Override
    public void bind(RecomBaseData data) {
        this.data = data;
        if (this.data != null) {
            itemView.setVisibility(View.VISIBLE);
            // Assumes data is a RecomAdData with a non-empty content list. Entries or payloads of
            // other types leave the title, button and image untouched.
            ArrayList<ContentBaseData> list = ((RecomAdData) data).contentList;
            ContentBaseData cbd = list.get(0);
            if (cbd instanceof ContentGeneralBaseData) {
                ContentGeneralBaseData cgb = (ContentGeneralBaseData) cbd;
                if (cgb.data != null) {
                    GeneralBaseData gbd = cgb.data;
                    if (gbd instanceof GetCriListPageData) {
                        GetCriListPageData listData = (GetCriListPageData) gbd;
                        titleText.setText(listData.getName());
                        // The icon reflects playback only at bind time. It shows
                        // ic_update_head_play when a chapter of this same album id is playing, and
                        // ic_update_head_pause for another chapter, a paused engine or non-chapter
                        // playback.
                        if (PlayerEngine.getInstance().isPlaying()
                                && PlayerEngine.getInstance().getCurPlayData() != null
                                && PlayerEngine.getInstance().getCurPlayData() instanceof ChaptersData) {
                            if (TextUtils.equals(
                                    ((ChaptersData) PlayerEngine.getInstance().getCurPlayData())
                                            .album.id, listData.id)) {
                                playControl
                                        .setImageResource(R.drawable.ic_update_head_play);
                            } else {
                                playControl
                                        .setImageResource(R.drawable.ic_update_head_pause);
                            }
                        } else {
                            playControl
                                    .setImageResource(R.drawable.ic_update_head_pause);
                        }

                        playControl
                                .setOnClickListener(new AlbumPlayClickListener(
                                        this, listData));

                        // Loads the logo into the background's image view with no display options.
                        // The listener then passes the bitmap on to the blur.
                        CommUtils.displayImage(blurBg.getImageView(), listData.logo, null,
                                new AlbumImageLoadListener(this, listData));
                    }
                }
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}

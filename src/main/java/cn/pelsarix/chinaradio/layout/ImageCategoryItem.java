/*
 * Builds one image tile for a grid of three per row. It inflates the layout, sizes the image box
 * from the screen width, and binds either a Content item (image plus optional title) or a
 * ContentGeneralBaseData item (logo only). A touch listener shows coverView while the tile is
 * pressed and fires the click on release. The click forwards to whatever data is bound at that
 * moment.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltetro.protocol.Content;
import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageCategoryItem {
    public View rootView; // 总布局view
    RelativeLayout imageLayout;
    ImageView image;
    View coverView;
    TextView titleView;
    ContentBaseData data;

    public ImageCategoryItem(Context parent, ViewGroup parentView, ContentBaseData data) {
        init(parent, parentView,data);
    }

    private void init(Context parent, ViewGroup parentView,ContentBaseData data) {
        this.data = data;
        createView(parent, parentView);
        bind(data);
    }

    /**
     * Like clickListener, this is initialized before the constructor body runs, so both listeners
     * exist when createView attaches them.
     */
    private View.OnTouchListener touchListener = new CoverTouchListener(this);

    private View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    private View.OnClickListener clickListener = new CoverClickListener(this);

    private View.OnClickListener getClickListener() {
        return clickListener;
    }

    private void createView(Context context, ViewGroup parentView) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = vi.inflate(R.layout.category_image_item_layout, parentView, false);
        // title must run first, because imageScanner resizes imageLayout, which title looks up.
        title(context);
        imageScanner(context);
        rootView.setOnTouchListener(getTouchListener());
        rootView.setOnClickListener(getClickListener());
    }

    private void imageScanner(Context parent) {
        int padding = CommUtils.dip2px(parent, 4);
        int widthPx = CommUtils.getScreenWidth();
        // Each tile takes one third of the screen after a padding of 4 dp on each side. For
        // example, 1080 px with 4 dp at 12 px gives (1080 - 24) / 3 = 352 wide and 352 - 24 = 328
        // high.
        int actuallyWidth = (widthPx - padding * 2) / 3;
        imageLayout.getLayoutParams().width = actuallyWidth;
        imageLayout.getLayoutParams().height = actuallyWidth - padding * 2;
    }

    private void title(Context parent) {
        RelativeLayout itemLayout = (RelativeLayout) rootView;
        imageLayout = itemLayout.findViewById(R.id.image_layout);
        titleView = itemLayout.findViewById(R.id.title);
        image = itemLayout.findViewById(R.id.image);
        coverView = itemLayout.findViewById(R.id.image_cover);
    }

    public void bind(ContentBaseData rData){
        data =rData;
        if (data != null) {
            // Content is checked before ContentGeneralBaseData. A non-null item of neither type
            // leaves the tile's visibility and contents as they were.
            if (data instanceof Content){
            Content cData = (Content) data;
            rootView.setVisibility(View.VISIBLE);
            setTextOrHide(titleView, cData.getSubLine1());
            titleView.setContentDescription("\u00A0");
            String imageappDiskUrl = cData.background.pic_url;
            DisplayImageOptions albumOption = SolteTroApplication.getAlbumOption();
            CommUtils.displayImage(image, imageappDiskUrl, albumOption);
        }else if (data instanceof ContentGeneralBaseData){
                GeneralBaseData giData = ((ContentGeneralBaseData) data).data;
                rootView.setVisibility(View.VISIBLE);
                // This branch never shows a title, whatever the item holds.
                titleView.setVisibility(View.GONE);
                DisplayImageOptions albumOption = SolteTroApplication.getAlbumOption();
                // Types 35 and 36 use the collect display options instead of the album ones.
                if (giData.type == 36 ||giData.type == 35) albumOption = SolteTroApplication.getCollectOption();
                titleView.setContentDescription("\u00A0");
                String imageappDiskUrl = giData.logo;
                CommUtils.displayImage(image, imageappDiskUrl, albumOption);
            }
        }else {
            rootView.setVisibility(View.GONE);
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
}

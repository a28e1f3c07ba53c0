/*
 * Builds one two-by-one category cell from a content item. It inflates the layout, shows the
 * title, the first subline and the logo image, and hides the cell when given null. A click
 * anywhere on the cell goes through ContentClickListener. That listener reads data at click time,
 * so rebinding with bind also changes what a click opens.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.protocol.ContentBaseData;
import cn.soltetro.protocol.ContentGeneralBaseData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Category2x1Item {
    public View rootView; // 总布局view
    ImageView headImage;
    TextView  titleView;
    TextView  subLineView;
    LinearLayout clickLayout;
    public ContentBaseData data;

    public Category2x1Item(Context parent, ViewGroup parentView, ContentBaseData rData) {
        init(parent, parentView,rData);
    }

    private void init(Context parent, ViewGroup parentView,ContentBaseData rData) {
        data = rData;
        createView(parent, parentView);
        bind(data);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * createView attaches it.
     */
    private View.OnClickListener clickListener = new ContentClickListener(this);

    private View.OnClickListener getClickListener() {
        return clickListener;
    }

    private void createView(Context context, ViewGroup parentView) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attach set to false gives the view its layout parameters without
        // adding it. The caller must add rootView itself.
        rootView = vi.inflate(R.layout.category_2x1, parentView, false);
        clickLayout = rootView.findViewById(R.id.clickLayout1);
        headImage =  rootView.findViewById(R.id.headImage);
        titleView = rootView.findViewById(R.id.title);
        subLineView = rootView.findViewById(R.id.subLine1);
        rootView.setOnClickListener(getClickListener());
    }

    public void bind(ContentBaseData rData){
        data =rData;
        if (data != null) {
            rootView.setVisibility(View.VISIBLE);
            titleView.setText(rData.getTitle());
            subLineView.setText(rData.getSubLine1());
           // Non-null data must be a ContentGeneralBaseData, because this cast is unchecked.
           GeneralBaseData giData = ((ContentGeneralBaseData) rData).data;
           DisplayImageOptions albumOption = SolteTroApplication.getAlbumOption();
            CommUtils.displayImage(headImage, giData.logo, albumOption);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}

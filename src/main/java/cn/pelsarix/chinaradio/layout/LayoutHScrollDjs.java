package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;

import java.util.List;

/**
 * Horizontal row of DJs (photo and name); a tap on one opens that DJ. Hidden when there is none.
 */
public class LayoutHScrollDjs extends HorizontalScrollView {
    private LinearLayout container;

    public LayoutHScrollDjs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setData(List<? extends GeneralBaseData> djs) {
        container.removeAllViews();
        setVisibility(djs == null || djs.isEmpty() ? GONE : VISIBLE);
        if (djs == null) {
            return;
        }
        int size = CommUtils.dip2px(getContext(), 56);
        int padding = CommUtils.dip2px(getContext(), 8);
        for (GeneralBaseData dj : djs) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(photo, new LinearLayout.LayoutParams(size, size));
            CommUtils.displayImage(photo, dj.logo, SolteTroApplication.getDjOption());
            TextView name = new TextView(getContext());
            name.setText(dj.name);
            name.setSingleLine(true);
            cell.addView(name);
            cell.setOnClickListener(dj);
            container.addView(cell);
        }
    }
}

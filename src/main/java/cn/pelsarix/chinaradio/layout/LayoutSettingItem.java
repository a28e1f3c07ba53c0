package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;

/**
 * One row of the settings page: icon, name, a tip text and an optional switch.
 */
public class LayoutSettingItem extends LinearLayout {
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_tip;
    private CheckBox btn_sw;

    public LayoutSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommUtils.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        iv_icon = new ImageView(context);
        addView(iv_icon);
        tv_name = new TextView(context);
        tv_name.setPadding(padding, 0, padding, 0);
        addView(tv_name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_tip = new TextView(context);
        addView(tv_tip);
        btn_sw = new CheckBox(context);
        addView(btn_sw);
    }

    /**
     * With switchClickable the switch itself also passes its taps to the listener; otherwise only
     * the row takes taps.
     */
    public LayoutSettingItem setup(int icon, int name, boolean hasSwitch, String tip, boolean switchClickable, View.OnClickListener listener) {
        iv_icon.setImageResource(icon);
        tv_name.setText(name);
        tv_tip.setText(tip);
        btn_sw.setVisibility(hasSwitch ? VISIBLE : GONE);
        btn_sw.setClickable(switchClickable);
        if (switchClickable) {
            btn_sw.setOnClickListener(listener);
        }
        setOnClickListener(listener);
        return this;
    }

    public CheckBox getBtn_sw() {
        return btn_sw;
    }

    public TextView getTv_tip() {
        return tv_tip;
    }
}

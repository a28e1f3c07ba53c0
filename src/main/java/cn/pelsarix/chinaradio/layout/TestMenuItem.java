/*
 * Supplies the action view for a menu item: onCreateActionView inflates tv_main_tab with no parent
 * and sets its text to the literal "1111".
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import cn.pelsarix.chinaradio.R;

public class TestMenuItem extends ActionProvider {
    /**
     * The context from the constructor is kept for inflating the view when the menu asks for it.
     */
    private Context context;

    public TestMenuItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        View view = null;
        TextView tabView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.tv_main_tab, null);
		tabView.setText("1111");
		view = tabView;
        return view;
    }
}

/*
 * A modal dialog showing a title and a scrollable description. Touches outside the dialog are
 * ignored, so the close icon is the only way to dismiss it.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class DetailDescriptionDialog extends Dialog {
    private TextView titleView;
    private TextView descriptionView;
    private ImageView closeButton;

    public DetailDescriptionDialog(Context context) {
        super(context, R.style._dialog_bg);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_description);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_des);
        // Caps the description at 430 dp, converted to pixels, so long text scrolls inside the
        // view through ScrollingMovementMethod instead of growing the dialog.
        descriptionView.setMaxHeight(CommUtils.dip2px(getContext(), 430.0F));
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton = findViewById(R.id.iv_cancel);
        closeButton.setOnClickListener(new DetailCloseListener(this));
    }

    public void setTitleAndDescription(String title, String description) {
        if (descriptionView != null) {
            // Concatenating with "" turns a null argument into the text "null" rather than passing
            // null to setText.
            descriptionView.setText("" + description);
        }
        if (titleView != null) {
            titleView.setText("" + title);
        }
    }
}

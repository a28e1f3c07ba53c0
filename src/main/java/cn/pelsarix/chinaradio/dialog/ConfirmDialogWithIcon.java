/*
 * A confirmation dialog whose two choices are image buttons, with two lines of text and a
 * background that can be changed. The constructor inflates the layout and wires both image buttons
 * to onClick. onClick cancels the dialog and then calls the left or right listener, if one has
 * been set. Text, background and listeners are each set through separate setters.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners.LeftClickListener;
import cn.pelsarix.chinaradio.dialog.DialogListeners.RightClickListener;

public class ConfirmDialogWithIcon extends Dialog implements View.OnClickListener {

    private TextView firstTextView;
    private TextView secondTextView;
    /**
     * The layout view found by the ll_language_bg id; setLayoutBackground restyles it.
     */
    private LinearLayout backgroundLayout;
    private ImageButton rightIconButton;
    private LeftClickListener leftListener;
    private ImageButton leftIconButton;
    private RightClickListener rightListener;

    public ConfirmDialogWithIcon(Context context) {
        super(context, R.style._dialog_bg);
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_confirm_icon);
        backgroundLayout = findViewById(R.id.ll_language_bg);
        firstTextView = findViewById(R.id.content1);
        secondTextView = findViewById(R.id.content2);
        leftIconButton = findViewById(R.id.imagebutton1);
        rightIconButton = findViewById(R.id.imagebutton2);
        leftIconButton.setOnClickListener(this);
        rightIconButton.setOnClickListener(this);
    }

    /**
     * Takes a string resource id, while setFirstText takes literal text; both write the same view,
     * so whichever runs later wins.
     */
    public void setFirstTextRes(int resId) {
        if (firstTextView != null) {
            firstTextView.setText(resId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton1:
                cancel();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                break;
            case R.id.imagebutton2:
                cancel();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setSecondText(String text) {
        if (secondTextView != null) {
            secondTextView.setText(text);
        }
    }

    /**
     * The int argument goes unchanged to CommUtils.setViewBackground together with the layout
     * view; nothing happens if that view was not found.
     */
    public void setLayoutBackground(int layout) {
        if (backgroundLayout != null) {
            CommUtils.setViewBackground(backgroundLayout, layout);
        }
    }

    public void setFirstText(String text) {
        if (firstTextView != null) {
            firstTextView.setText(text);
        }
    }

    /**
     * A listener can be replaced at any time, and the one stored when a button is clicked is used;
     * null means the click only closes the dialog.
     */
    public void setLeftListener(LeftClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(RightClickListener listener) {
        rightListener = listener;
    }

}

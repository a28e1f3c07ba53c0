/*
 * A themed confirmation dialog with a message, up to three text buttons (left, right and an
 * optional neutral one) and an optional checkbox. Both constructors inflate the same layout
 * through initViews and let a touch outside cancel the dialog. The neutral button starts hidden,
 * and only the two-argument constructor called with true shows it. Callers set labels and
 * listeners through the setters. Any button click cancels the dialog and then forwards the click
 * to the matching listener, if one was set.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners.LeftClickListener;
import cn.pelsarix.chinaradio.dialog.DialogListeners.NeutralClickListener;
import cn.pelsarix.chinaradio.dialog.DialogListeners.RightClickListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private CheckBox checkBox;
    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;
    private TextView neutralButton;
    /**
     * Listeners stay null until a button setter assigns them; a click with a null listener only
     * closes the dialog.
     */
    private LeftClickListener leftListener;
    private RightClickListener rightListener;
    private NeutralClickListener neutralListener;

    public ConfirmDialog(Context context, boolean showNeutralButton) {
        super(context, R.style._dialog_bg);
        initViews();
        setCanceledOnTouchOutside(true);
        // This must run after initViews, which forces the neutral button to GONE; with false the
        // button stays hidden.
        if (showNeutralButton) {
            neutralButton.setVisibility(View.VISIBLE);
        }
    }

    public ConfirmDialog(Context context) {
        super(context, R.style._dialog_bg);
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_confirm);
        contentText = findViewById(R.id.content);
        leftButton = findViewById(R.id.textView1);
        rightButton = findViewById(R.id.textView2);
        neutralButton = findViewById(R.id.textView3);
        neutralButton.setVisibility(View.GONE);
        checkBox = findViewById(R.id.checkBox);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);
    }

    /**
     * Returns false when the layout has no checkbox view, so callers can read the choice without
     * checking first.
     */
    public boolean isCheckBoxChecked() {
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }

    public void setCheckBoxChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    /**
     * Makes the checkbox visible and labels it; callers read the choice later through
     * isCheckBoxChecked, for example from a button listener.
     */
    public void showCheckBox(String text) {
        if (checkBox != null) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView1:
                // Each button closes the dialog through cancel() before notifying its listener;
                // the right and neutral cases follow the same order.
                cancel();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                break;
            case R.id.textView2:
                cancel();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                break;
            case R.id.textView3:
                cancel();
                if (neutralListener != null) {
                    neutralListener.onClick(v);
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

    public void setContentText(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    /**
     * Unlike setLeftButton, an empty or null label hides the left button (TextUtils.isEmpty covers
     * both), so showLeftButton("", l) leaves only the right button while still storing l. A
     * non-empty label does not make a previously hidden button visible again.
     */
    public void showLeftButton(String content, LeftClickListener leftButtonListener) {
        if (leftButton != null) {
            leftButton.setText(content);
            if (TextUtils.isEmpty(content)) {
                leftButton.setVisibility(View.GONE);
            }
            leftListener = leftButtonListener;
        }
    }

    public void setLeftButton(String content, LeftClickListener leftButtonListener) {
        if (leftButton != null) {
            leftButton.setText(content);
            leftListener = leftButtonListener;
        }
    }

    public void setNeutralButton(String content, NeutralClickListener neutralButtonListener) {
        if (neutralButton != null) {
            neutralButton.setText(content);
            neutralListener = neutralButtonListener;
        }
    }

    /**
     * Hides both main buttons, which leaves only the neutral one if it was enabled; unlike the
     * setters, this assumes initViews found both views.
     */
    public void HideLeftAndRightButtons() {
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public void setRightButton(String content, RightClickListener rightButtonListener) {
        if (rightButton != null) {
            rightButton.setText(content);
            rightListener = rightButtonListener;
        }
    }

}

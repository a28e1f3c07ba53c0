/*
 * A small status dialog that shows either a spinner with a message (loading) or an icon with a
 * message. Each show method sets the visibility of the progress bar and the icon for its mode,
 * sets the text, and decides whether an outside touch cancels the dialog. Each one then calls
 * show() itself, so callers need not call it separately. The String and resource-id variants
 * behave the same way.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;

public class MsgDialog extends Dialog {
    private TextView messageView;
    private ImageView iconView;
    private ProgressBar progressBar;

    public MsgDialog(Context context) {
        super(context, R.style._dialog_bg);
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setContentView(R.layout.dialog_msg);
        messageView = findViewById(R.id.tv_content);
        iconView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.pBar);
    }

    public void showLoading(String message, boolean cancelable) {
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        messageView.setText(message);
        // Passing cancelable false keeps a loading dialog open when the user touches outside it;
        // the message modes always turn outside-touch cancelling back on.
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    public void showLoadingRes(int messageRes, boolean cancelable) {
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        messageView.setText(messageRes);
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    public void showMessage(String message) {
        showIconMessage(-1, message);
    }

    public void showIconMessage(int iconRes, String message) {
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        // Only a positive id replaces the image. showMessage passes -1, so the icon keeps whatever
        // it last showed, such as an earlier showIconMessage icon or the layout's default.
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
        messageView.setText(message);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void showMessageRes(int messageRes) {
        showIconMessageRes(-1, messageRes);
    }

    public void showIconMessageRes(int iconRes, int messageRes) {
        progressBar.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
        messageView.setText(messageRes);
        setCanceledOnTouchOutside(true);
        show();
    }
}

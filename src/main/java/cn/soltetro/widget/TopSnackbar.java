/*
 * A dialog shown as a full-width strip, 45 dp tall, at the bottom-left of the window, with content
 * text, an optional action text and two icons, set up through chained setters that return this.
 * Views exist from construction, so setters can run before show. Each show posts a delayed message
 * with what 198 to a handler built with this dialog, after duration seconds, and dismiss removes
 * any such message still pending. Instances come only from create.
 */
package cn.soltetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

public class TopSnackbar extends Dialog
{
    private TextView contentView;
    private TextView actionView;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private final int DISMISS_WHAT = 198;

    /**
     * Seconds before the delayed message; the default of 3 gives 3000 ms, and it is read at show
     * time, so setDuration must come before show.
     */
    private int duration;

    private Handler handler = new DialogDismissHandler(this); //一个handler的子类，此handler主要用于对话框的隐藏操作

    private TopSnackbar(@NonNull Context context)
    {
        super(context, R.style._dialog_bg);

        duration = 3;

        initViews();
        
        // A touch outside the strip cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    public static TopSnackbar create(Context context)
    {
        return new TopSnackbar(context);
    }

    public TopSnackbar setBackgroundColor2(@ColorInt int color)
    {
        // Colors the root_layout view of snackbar_top rather than the dialog window.
        View rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(color);
        return this;
    }

    public TopSnackbar setContentColor(@ColorInt int color)
    {
        contentView.setTextColor(color);
        return this;
    }

    public TopSnackbar setDuration(int duration)
    {
        this.duration = duration;
        return this;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Removing pending messages stops a message left from an earlier show from arriving after
        // a manual dismiss.
        handler.removeMessages(DISMISS_WHAT);
    }

    public TopSnackbar setLeftIcon(int resId)
    {
    	leftIcon.setImageResource(resId);
        return this;
    }

    @Override
    public void show()
    {
        // Window gravity, animation and size are applied on every show, before super.show.
        getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style._dialog_animation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width, and the 45 dp height is converted to pixels for this context.
        params.width = CommUtils.getScreenWidth();
        params.height = CommUtils.dip2px(getContext(), 45.0F);
        getWindow().setAttributes(params);
        super.show();
        
        scheduleDismiss();
    }

    private void initViews()
    {
        setContentView(R.layout.snackbar_top);

        contentView = (TextView)findViewById(R.id.tv_content);
        actionView = (TextView)findViewById(R.id.tv_action);

        leftIcon = (ImageView)findViewById(R.id.imageView1);
        rightIcon = (ImageView)findViewById(R.id.imageView2);
    }

    public TopSnackbar setContentText(String content)
    {
        contentView.setText(content);
        return this;
    }

    public TopSnackbar setActionColor(@ColorInt int color)
    {
        actionView.setTextColor(color);
        return this;
    }

    private void scheduleDismiss()
    {
        // Removing first keeps only one message pending when show is called again; with a duration
        // of 5 it arrives 5000 ms later.
        handler.removeMessages(DISMISS_WHAT);
        handler.sendEmptyMessageDelayed(DISMISS_WHAT, duration * 1000);
    }

    public TopSnackbar setAction(String buttonText, int resId, View.OnClickListener onClickListener)
    {
        // The action text and right icon both become visible and share the one listener, so a tap
        // on either runs it.
        actionView.setText(buttonText);
        rightIcon.setImageResource(resId);
        actionView.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(onClickListener);
        rightIcon.setOnClickListener(onClickListener);
        return this;
    }
}

/*
 * Shows a full-width banner with an icon and a message at the top of the screen by adding a view
 * directly to the WindowManager as an overlay window. The private constructor inflates and fills
 * the view and prepares the window parameters. The static factories choose the context, icon and
 * background. show() adds the view once and schedules a ToastRemovalTask on the instance's own
 * Timer; that task removes the view and clears the shown flag.
 */
package cn.pelsarix.chinaradio.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.util.Timer;

public class PopToast {
    View contentView;
    boolean longDuration;
    /**
     * True from addView until ToastRemovalTask removes the view; it stops show() from adding the
     * same view twice.
     */
    boolean shown;
    WindowManager.LayoutParams layoutParams;
    Timer timer;
    WindowManager windowManager;

    private PopToast(Context context, int message, int icon, int iconBackground, boolean longDuration) {
        this.longDuration = longDuration;
        shown = false;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_toast, null);
        }
        TextView textView = this.contentView.findViewById(R.id.pop_toast_title);
        View mainLayout = this.contentView.findViewById(R.id.pop_toast_main_layout);
        ImageView iconView = this.contentView.findViewById(R.id.pop_toast_icon);
        textView.setText(message);
        // The factories pass color resources here, which setBackgroundResource accepts as well as
        // drawables.
        mainLayout.setBackgroundResource(iconBackground);
        iconView.setImageResource(icon);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(1);
        toast.setView(this.contentView);
        this.timer = new Timer();
        initLayoutParams();
    }

    public static PopToast makeToast(Context context, int message, int icon, int iconBackground) {
        return new PopToast(SolteTroApplication.mContext, message, icon, iconBackground, true);
    }

    public static PopToast makeSuccessToast(Context context, int message) {
        return new PopToast(SolteTroApplication.mContext, message, R.drawable.poptoast_sucess_icon, R.color.pop_toast_red, true);
    }

    public static PopToast makeFailToast(Context context, int message) {
        return new PopToast(context, message, R.drawable.poptoast_fail_icon, R.color.pop_toast_yellow, true);
    }

    public static PopToast makeAppToast(int message, int icon, int iconBackground) {
        return new PopToast(SolteTroApplication.mContext, message, icon, iconBackground, true);
    }

    public static PopToast makeAppSuccessToast(int message) {
        return new PopToast(SolteTroApplication.mContext, message, R.drawable.poptoast_sucess_icon, R.color.pop_toast_red, true);
    }

    private void initLayoutParams() {
        this.layoutParams = new WindowManager.LayoutParams();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, giving a banner as wide as the screen and as
        // tall as its content.
        this.layoutParams.height = -2;
        this.layoutParams.width = -1;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = R.style.pop_toast_view;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // the overlay window type only exists from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The banner never takes focus or touches, so input passes through to whatever is below
        // it; the screen also stays on while the banner is visible.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.layoutParams.gravity = Gravity.TOP;
    }

    public void show() {
        // Overlay windows need the draw-over-apps permission. Without it the user gets a plain
        // text toast asking them to enable the floating window permission in settings, and nothing
        // is scheduled.
        if (!Tool.permission().hasOverlayPermission()) {
            Tool.toast().show("权限不足，请到设置中打开'悬浮窗'权限");
        } else if (!this.shown) {
            this.shown = true;
            this.windowManager.addView(this.contentView, this.layoutParams);
            // Every factory passes longDuration true, so banners stay for 3500 ms; false would
            // give 2000 ms.
            this.timer.schedule(new ToastRemovalTask(this), this.longDuration ? 3500 : 2000);
        }
    }

}

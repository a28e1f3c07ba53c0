/*
 * Manages one floating overlay window for the application, whose width switches between dip2px of
 * 41 and of 85. getInstance creates the shared instance, whose constructor inflates float_ball and
 * prepares its layout parameters; show and hide add and remove the view, with attached tracking
 * that state. expand widens the window and posts AUTO_HIDE_MSG to FloatBallHandler, which calls
 * collapse 3000 ms later, and collapse cancels any pending message. showIfBackground shows only
 * when no other app is judged on top, hideIfForeground hides only when another app is, and destroy
 * removes the view and drops the instance.
 */
package cn.pelsarix.chinaradio.floatball;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

import java.util.List;

public class FloatingBall {
    /**
     * Must equal the 10020 that FloatBallHandler checks.
     */
    private static final int AUTO_HIDE_MSG = 10020;
    private Application app;
    private static FloatingBall instance;

    WindowManager.LayoutParams layoutParams = null;
    private WindowManager windowManager;
    private View floatView;

    private ImageView hideIcon;
    private ImageView showIcon;

    private boolean expanded = false;
    boolean attached = false;
    private Handler handler = new FloatBallHandler(this);
    private int lastOffset = 0;

    private FloatingBall(Application application) {
        this.app = application;
        initView();
    }

    private void initView() {
        try {
            // TYPE_APPLICATION_OVERLAY is used from API 26, TYPE_TOAST for API 19 through 24 and
            // TYPE_PHONE for every other level.
            int type = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Starts at the collapsed width of dip2px(41); not focusable and not touch-modal, so
            // key input and touches outside the ball go to the windows behind it.
            layoutParams = new WindowManager.LayoutParams(
                    CommUtils.dip2px(app, 41.0F), ViewGroup.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            layoutParams.x = CommUtils.getScreenWidth();
            // Places the ball dip2px(120) above the vertical centre: if that returns 360 on a
            // 1920-pixel-tall screen, y is 960 − 360 = 600.
            layoutParams.y = CommUtils.getScreenHeight() / 2 - CommUtils.dip2px(app, 120.0F);

            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            floatView = inflater.inflate(R.layout.float_ball, null);

            hideIcon = (ImageView)floatView.findViewById(R.id.iv_hide);
            hideIcon.setOnClickListener(new HideClickListener(this));
            showIcon = (ImageView)floatView.findViewById(R.id.iv_show);
            showIcon.setOnClickListener(new ShowClickListener(this));
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the handler and from the show icon's click; removing AUTO_HIDE_MSG keeps a
     * pending auto-hide from collapsing again later.
     */
    final void collapse() {
        layoutParams.width = CommUtils.dip2px(app, 41.0F);
        windowManager.updateViewLayout(floatView, layoutParams);
        showIcon.setVisibility(View.GONE);
        hideIcon.setVisibility(View.VISIBLE);

        expanded = false;
        handler.removeMessages(AUTO_HIDE_MSG);
    }

    /**
     * Removes the view only if attached, since the window manager rejects removing a view it does
     * not hold, then drops the references.
     */
    private void removeFromWindow() {
        handler.removeMessages(AUTO_HIDE_MSG);

        if (attached) {
            windowManager.removeView(floatView);
        }
        windowManager = null;
        floatView = null;
    }

    final void expand() {
        layoutParams.width = CommUtils.dip2px(app, 85.0F);
        windowManager.updateViewLayout(floatView, layoutParams);
        hideIcon.setVisibility(View.GONE);
        showIcon.setVisibility(View.VISIBLE);

        expanded = true;
        // Schedules the automatic collapse for 3000 ms later.
        handler.sendEmptyMessageDelayed(AUTO_HIDE_MSG, 3000);
    }

    public void showIfBackground() {
        if (!isOtherAppOnTop(app)) {
            show();
        }
    }

    public void hideIfForeground() {
        if (isOtherAppOnTop(app)) {
            hide();
        }
    }

    public void show() {
        // Prevents adding the same view to the window a second time.
        if (attached) {
            return;
        }

        if (floatView == null || windowManager == null) {
            Tool.logger().log("FloatingBall try show but is null");
            return;
        }

        windowManager.addView(floatView, layoutParams);
        attached = true;
    }

    public static FloatingBall getInstance(Application application) {
        // The whole check-and-create runs under the class lock, so concurrent callers share one
        // instance; the Application from the first call is kept and later arguments are ignored.
        synchronized (FloatingBall.class) {
            if (instance == null) {
                synchronized (FloatingBall.class) {
                    instance = new FloatingBall(application);
                }
            }
        }

        return instance;
    }

    public void hide() {
        if (!attached) {
            return;
        }

        if (floatView == null || windowManager == null) {
            Tool.logger().log("FloatingBall try hide but is null");
            return;
        }

        // Collapsing first cancels any pending auto-hide and leaves the ball at the narrow width
        // for the next show.
        collapse();

        windowManager.removeView(floatView);
        attached = false;

        lastOffset = 0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * After this, getInstance builds a fresh ball with a newly inflated view.
     */
    public static void destroy() {
        if (instance != null) {
            synchronized (FloatingBall.class) {
                instance.removeFromWindow();
                instance = null;
            }
        }
    }

    /**
     * From API 21 checks whether this process is in the foreground; earlier, inspects only the
     * single top task, and an empty task list counts as this app being on top.
     */
    private boolean isOtherAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == android.os.Process.myPid()) {
                        // Returns true when this process is not at foreground importance; if the
                        // process is not listed, the method ends with false.
                        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        }
        // getRunningTasks(1) returns at most the top task, whose top activity's package is
        // compared with this app's.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Runs the app's launch screen. onCreate shows the bundled background and applies a stored
 * language if one exists. Startup waits behind a privacy dialog that reappears on each launch
 * until it is accepted. After that, API 23 and up requests any missing runtime permissions, and a
 * single denial in the result stops short of init. init calls proceedToNext, which either forwards
 * a push-campaign entry to the handler and stops, or starts location, the splash image and the
 * push service. Every next step travels as a message through handler4, and checkLaunchState picks
 * that step from the first-run flag and the stored language values.
 */
package cn.pelsarix.chinaradio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.soltetro.protocol.ActivityItem;
import cn.soltetro.protocol.UmengData;
import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.LocationManager2;
import cn.soltetro.utils.YtService;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.openscreen.OpenScreenImageCache;

import com.kobais.common.Tool;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Welcome extends BaseAppCmpatWithoutLanuageActivity {
    private RelativeLayout rootLayout;
    private AnimationSet fadeAnimation;
    private ImageView bgImageView;
    /**
     * Message codes sent to handler4; onDestroy removes pending MSG_HOME_DELAYED and
     * MSG_START_PUSH.
     */
    private static final int MSG_HOME_DELAYED = 3;
    private static final int MSG_START_PUSH = 4;
    private static final int MSG_HOME = 5;
    private static final int MSG_GUIDE = 6;
    private static final int MSG_CHECK_LAUNCH = 7;
    private static final int MSG_SPLASH_END = 8;

    GestureDetector gestureDetector;

    String[] requiredPermissions;
    {
        // Filled by the instance initializer each time a Welcome object is constructed.
        requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION};
    }


    /**
     * Used as the fade duration, so the fade-in lasts one second.
     */
    private int delayMillis = 1000;
    private boolean isNavigating = false;

    private OpenScreenImageCache openScreen;

    private OpenScreenImageCache getOpenScreen() {
        // Created once on first use; onCreate calls this early so the cache exists before
        // proceedToNext shows the image.
        if (openScreen == null)
            openScreen = new OpenScreenImageCache();
        return openScreen;
    }

    private void initFadeAnimation() {
        // Built only once. It fades from fully transparent to opaque over delayMillis.
        if (fadeAnimation == null) {
            fadeAnimation = new AnimationSet(true);
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(delayMillis);
            fadeAnimation.addAnimation(aa);
        }
    }

    /**
     * 根据首次运行标记和语言配置发送下一步消息
     */
    final void checkLaunchState() {
        // Path choice: if the first-run flag is true, MSG_SPLASH_END follows after 500 ms.
        // Otherwise MSG_GUIDE is sent when either language value is empty, and MSG_HOME when both
        // are set.
        if (hasWelcomeImage())// 本版本首次运行
        {
            handler4.sendEmptyMessageDelayed(MSG_SPLASH_END, 500);
        } else {
            String language2;
            String languageId;
            language2 = LanguageSettings.getLanguage2(this);
            languageId = LanguageSettings.getLanguageId(this);
            // Example: language2 is set but languageId is empty, so MSG_GUIDE is sent and the
            // return keeps MSG_HOME from also being sent.
            if (TextUtils.isEmpty(language2) || TextUtils.isEmpty(languageId)) {
                // 无语言配置
                handler4.sendEmptyMessage(MSG_GUIDE);
                return;
            }
            handler4.sendEmptyMessage(MSG_HOME);
        }
    }

    /**
     * 初始化完成后的后续流程
     */
    private void proceedToNext() {
        Tool.getLogger().error("onNext start");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without the ClearState extra, or with it set to false, normal startup below runs.
            boolean clearState = bundle.getBoolean("ClearState", false);
            Tool.getLogger().log("Umeng welcome clearState " + clearState);
            // 友盟活动页
            if (clearState) {
                // 读取活动数据
                UmengData umd = (UmengData) getIntent().getSerializableExtra("ClearData");
                // what is never set, so the handler receives code 0, with the show time in arg1
                // and the campaign data under "UmengData".
                Message tempMsg = new Message();
                // 配置参数
                ActivityItem item = umd.mActivityList.get(umd.index);
                // 当界面为闪屏页时，延迟发送显示时间和活动数据
                if (item.activityName.toLowerCase().equals("welcome")) {
                    tempMsg.arg1 = item.showTime;
                    Tool.getLogger().log("Umeng welcome message.arg1 " + tempMsg.arg1);
                    bundle = new Bundle();
                    bundle.putSerializable("UmengData", umd);
                    tempMsg.setData(bundle);
                    handler4.sendMessageDelayed(tempMsg, 500);
                }
                // Returns whether or not the entry matched, so a campaign launch skips location,
                // the splash image and the push service.
                return;
            }
        }

        SolteTroApplication.mRunning = true;

        // This tip flag is written as true on every normal startup.
        AppPreferences.putBoolean(getApplicationContext(), "data_flow_download_tip", true);

        // Location results are delivered through the same handler4 that drives launch navigation.
        new LocationManager2(getApplicationContext(), handler4).start();

        Tool.getLogger().log("cid " + SolteTroApplication.getChannelID() + " --  sid " + SolteTroApplication.getSubVersionID());

        bgImageView = (ImageView) findViewById(R.id.iv_bg);
        rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
        if (rootLayout != null) {
            // Replaces the touch listener set in onCreate, because a view keeps only one touch
            // listener.
            rootLayout.setOnTouchListener(new WelcomeDetailTouchListener(this));
        }
        // First-run flag true shows the bundled background; otherwise the cached open-screen image
        // is shown.
        if (hasWelcomeImage()) {
            CommUtils.setImageResource(this, bgImageView, R.drawable.bg_welcome);
        } else {
            showWelcomeImage(bgImageView);
        }

        Tool.getLogger().error("onNext start1");
        handler4.sendEmptyMessage(MSG_START_PUSH);

        // The push service is started with the "start_push_umeng" action and a "welcome" tag
        // extra.
        Intent intent = new Intent(this, YtService.class);
        intent.setAction("start_push_umeng");
        intent.putExtra("tig", "welcome");
        startService(intent);
        Tool.getLogger().error("onNext end");

    }

    final void startBackgroundTask() {
        new WelcomeInitThread(this).start();
    }

    private Movie movie = null;

    private Boolean loadMovie(String fileName) {
        if (fileName == null) {
            return false;
        }
        // The field takes the decode result, so a failed decode leaves movie null and the method
        // returns false.
        movie = Movie.decodeFile(fileName);
        if (movie == null) {
            return false;
        }
        return true;
    }

    private void showPrivacyDialog() {
        // Side margins of 30 dp, with 16 dp for the vertical margins and the padding and 8 dp for
        // the bottom padding, converted to pixels.
        int width = Tool.getDisplay().dpToPx(30.0F);
        int v_width = Tool.getDisplay().dpToPx(16.0F);
        int v_height = Tool.getDisplay().dpToPx(8.0F);
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_welcome_law_tip))
                .setContentBackgroundResource(R.drawable.bg_common_dialog_white_radius_8)
                .setMargin(width, v_width, width, v_width)
                .setPadding(v_width,v_width, v_width, v_height)
                .setContentHeight(-2)
                .setGravity(17)
                .setContentWidth(-1)
                .setCancelable(false)
                .setOnClickListener(new WelcomeWebClickListener(this))
                .setOnDismissListener(new WelcomeWebListener(this))
                .create().show();
    }

    final void onPrivacyDialogButton(DialogPlus dlg, int viewId) {
        // On agreement the dialog closes and startup continues. is_first is then set to false, so
        // onCreate skips the dialog on later launches.
        if (viewId == R.id.ok) { // 同意隐私政策
            dlg.dismiss();
            if (Build.VERSION.SDK_INT >= 23) { // 6.0以上系统才动态申请权限
                requestRuntimePermissions();
            } else {
                init();
            }
            Tool.getPrefs().putBoolean("is_first", false);
        } else if (viewId == R.id.cancel) { // 不同意
            if (dlg.findViewById(R.id.law_cancel_tip) != null) {
                dlg.findViewById(R.id.law_cancel_tip).setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.confirm) { // 不同意后再点击返回应用
            if (dlg.findViewById(R.id.law_cancel_tip) != null) {
                dlg.findViewById(R.id.law_cancel_tip).setVisibility(View.GONE);
            }
        } else if (viewId == R.id.show_user_policy) { // 服务协议
            ActivityNavigator.openUserPolicyPage(this);
        } else if (viewId == R.id.show_private_policy) { // 隐私政策
            ActivityNavigator.openPrivacyPolicyPage(this);
        }
    }

    private void showPermissionDeniedDialog() {
        ConfirmDialog dlg = new ConfirmDialog(this);
        dlg.setContentText(getString(R.string.pls_open_permission_in_settings));
        dlg.setLeftButton(getString(R.string.cancel), (DialogListeners.LeftClickListener) null);
        dlg.setRightButton(getString(R.string.ok), new WelcomeExitClickListener(this));
        // Right and neutral buttons go to the exit and finish listeners; the left button has no
        // listener.
        dlg.setNeutralButton(getString(R.string.cancel), new WelcomeFinishClickListener(this));
        // Cannot be cancelled by back or by an outside touch, so one of the buttons must be
        // pressed.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }


    private void showWelcomeImage(ImageView bgLaout) {
        Drawable dra = getOpenScreen().getOpenScreenDrawable();
        bgLaout.setImageDrawable(dra);
        Tool.getLogger().log("welcome_1", "GetConf.getInstance().getWelcomPath()=" + GetConf.getInstance().getWelcomPath());
    }

    // 首次运行标记的键
    public static String getFirstRunVersion() {
        return "first_3.0.0";
    }

    private boolean hasWelcomeImage() {
        // Defaults to true, so a key that was never written counts as a first run.
        return AppPreferences.getBoolean2(this, getFirstRunVersion(), true);
    }

    @Override
    public boolean isFullSrceen() {
        return true;
    }

    /**
     * 运行时权限申请
     */
    @RequiresApi(api = 23)
    private void requestRuntimePermissions() {
        // Only permissions not yet granted are requested; if all four are already granted, init
        // runs directly.
        List<String> requestList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ListUtils.isNotEmpty(requestList)) {
            // The list is copied into an array for requestPermissions; the result arrives
            // asynchronously in onRequestPermissionsResult.
            String[] permissions = new String[requestList.size()];
            for (int i = 0; i < requestList.size(); i++) {
                permissions[i] = requestList.get(i);
            }
            requestPermissions(permissions, 1);
        } else {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any single denial shows the permission dialog and returns without init. An empty
        // grantResults passes this check and continues.
        if (grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_DENIED) {
                    showPermissionDeniedDialog();
                    return;
                }
            }
        }
        // Reached only when no result was a denial. The image loader is set up before init starts
        // the screen's normal startup.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SolteTroApplication.initImageLoader(getApplicationContext());
        init();
    }

    @Override
    public boolean isShowFloatingBall() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Tool.getLogger().log("Welcome.onCreate " + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        bgImageView = (ImageView) findViewById(R.id.iv_bg);
        rootLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
        if (rootLayout != null) {
            rootLayout.setOnTouchListener(new WelcomeWebViewTouchListener(this));
        }
        CommUtils.setImageResource(this, bgImageView, R.drawable.bg_welcome);

        Tool.getLogger().error("onCreate start");

        // 预先加载打开的启动图片
        getOpenScreen();

        // A stored language id means a language was chosen before, so it is applied at once;
        // otherwise checkLaunchState later sends MSG_GUIDE.
        String languageId = LanguageSettings.getLanguageId(this);
        if (!TextUtils.isEmpty(languageId)) {
            initLanguage();
        }

        // is_first defaults to true, so a fresh install always sees the privacy dialog first.
        if (Tool.getPrefs().getBoolean("is_first", true)) {
            showPrivacyDialog();
        } else {
            if (Build.VERSION.SDK_INT >= 23)    // 6.0以上系统才动态申请权限
                requestRuntimePermissions();
            else
                init();
        }

        Tool.getLogger().error("onCreate end");
    }

    @Override
    public void init() {
        // The base init runs before proceedToNext starts this screen's own startup.
        super.init();
        Tool.getLogger().error("init start");
        proceedToNext();
        Tool.getLogger().error("init end");
    }

    /**
     * Created when the object is constructed, before onCreate runs, so every path above can post
     * to it.
     */
    Handler handler4 = new WelcomeHandler(this); // 统一处理消息

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Tool.getLogger().log("Welcome.onDestroy " + this);
            // Drops pending delayed-home and push messages so they are not handled after the
            // screen is gone; any exception here is ignored.
            handler4.removeMessages(MSG_HOME_DELAYED);
            handler4.removeMessages(MSG_START_PUSH);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // The first back press finishes the screen and exits the app; repeats from a held
                // key fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    CommUtils.finishActivity(this);
                    CommUtils.exitApp(getApplicationContext());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

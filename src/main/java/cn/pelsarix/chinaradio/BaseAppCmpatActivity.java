/*
 * Base activity for the app's screens. It wires locale, media playback, the status bar, the title
 * bar and third-party share results into the standard lifecycle. onCreate starts MusicService,
 * builds a MediaBrowserCompat for it and creates the action handler. onStart connects that
 * browser, and onStop unregisters the controller callback and disconnects it again.
 * connectToSession attaches a controller for a session token. setContentView either shows a
 * blocking root-device dialog or styles the status bar through the isNeedFullControl and
 * isFullSrceen hooks. A shared application context is pointed at whichever activity was last
 * resumed.
 */
package cn.pelsarix.chinaradio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.keyboard.SoftKeyboardFixer;
import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.thirdparty.FaceBookUtils;
import cn.soltetro.thirdparty.ShareCallback;
import cn.soltetro.thirdparty.ShareTarget;
import cn.soltetro.thirdparty.SinaUtils;
import cn.soltetro.thirdparty.ThirdPartyBase;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.thirdparty.TwitterUtils;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.LocaleUtils;
import cn.pelsarix.chinaradio.bluetooth.MusicService;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.MsgDialog;
import cn.pelsarix.chinaradio.floatball.FloatingBall;
import cn.pelsarix.chinaradio.fragment.PlayStateFragment;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaseAppCmpatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pages registered through addProtocolPage. onDestroy cancels each one and detaches its
     * handlers and activities, then empties the list.
     */
    private ArrayList<BaseProtocolPage> mProtocolPageList = new ArrayList<>();
    /**
     * Created in onCreate. actionLoadOnClick and the request-code-100 branch of onActivityResult
     * post to it, so they depend on onCreate having already run.
     */
    private Handler fHandler = null;

    /**
     * Message what value used by actionLoadOnClick. The action list travels in the message Bundle
     * under MSG_PARAM_ACTION.
     */
    private static final int MSG_WHAT_ACTION_LOAD = 103;
    private static final String MSG_PARAM_ACTION = "action";
    private static final int DIALOG_WAIT = 102;

    private TextView tv_right; // 标题栏右侧
    private TextView tv_left; // 标题栏左侧
    private View tv_select; // 标题栏中间侧
    /**
     * Created on the first showRootDialog call and reused after that.
     */
    private ConfirmDialog rootDialog; // root提示框
    /**
     * Created at most once per activity by initPlayState.
     */
    public PlayStateFragment playStateFragment = null;

    /**
     * Created lazily by getMsgDialog. dissMissDialog only acts once it exists.
     */
    private MsgDialog msgDailog;
    public ImageView iv_back; // 标题栏左侧
    public TextView tv_title; // 标题栏中间
    /**
     * Bound to MusicService in onCreate, connected in onStart and disconnected in onStop.
     */
    MediaBrowserCompat mMediaBrowser;
    /**
     * Both callbacks are built with this activity and live as long as it does.
     */
    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new BaseAppCmpatMediaConnectionCallback(this);
    private final MediaControllerCompat.Callback mMediaControllerCallback =
            new BaseAppCmpatMediaControllerCallback(this);

    public ImageView getBackView() {
        return iv_back;
    }

    public TextView getLeftView() {
        return tv_left;
    }

    public TextView getRightView() {
        return tv_right;
    }

    public TextView getTitleView() {
        return tv_title;
    }

    public View getSelectView() {
        return tv_select;
    }

    /**
     * The title setters do nothing until initTitle has found tv_title in the current layout.
     */
    @Override
    public void setTitle(int resid) {
        if (tv_title != null)
            tv_title.setText(resid);
    }

    public void setTitle(String title) {
        if (tv_title != null)
            tv_title.setText(title);
    }

    /**
     * Like the other title-bar setters, this is a no-op if the layout has no tv_right or initTitle
     * has not run.
     */
    public void setRightBtnTitle(int resid) {
        if (tv_right != null)
            tv_right.setText(resid);
    }

    /**
     * type is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightVisble(int type) {
        if (tv_right != null)
            tv_right.setVisibility(type);
    }

    public void setBacktVisble(int type) {
        if (iv_back != null)
            iv_back.setVisibility(type);
    }

    /**
     * Applies the saved locale first, then publishes this activity as the shared context before
     * the CommUtils and channel setup calls that follow. onCreate calls it after the action
     * handler exists.
     */
    public void init() {
        LocaleUtils.setAppLocale(this, LanguageSettings.getLocale(this));
        SolteTroApplication.mContext = this;
        CommUtils.initEnvironment();
        CommUtils.initAppState(this);
        CommUtils.initSettings();
        SolteTroApplication.setIntChannelIDCode(this);
        CommUtils.initParams();
    }

    /**
     * setMediaController must come before shouldShowControls, because that check reads the
     * controller back through MediaControllerCompat.getMediaController(this). The callback
     * registered here is the one onStop unregisters. Building the controller can throw
     * RemoteException, which is passed to the caller.
     */
    final void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);

        if (shouldShowControls()) {
            showPlaybackControls();
        } else {
            Tool.logger().debug("ttt", "connectionCallback.onConnected: " + "hiding controls because metadata is null");
            hidePlaybackControls();
        }
        onMediaControllerConnected();
    }

    /**
     * Picks the transparent full-screen style or the solid-colour style, depending on the
     * isFullSrceen hook.
     */
    private void initStatusBar() {
        if (isFullSrceen())
            refreshStatusFull();
        else
            refreshStatusColor();
    }

    /**
     * Colour used by refreshStatusColor on both API branches, both for the real bar and for the
     * substitute bar view. Subclasses override it to tint differently.
     */
    public int getStatusColor() {
        return getResources().getColor(R.color.baseColor);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first so that the status-bar code can find the content frame's
        // first child.
        super.setContentView(layoutResID);
        // On a rooted device, or where root permission is already held, only the dialog is shown.
        // Status-bar styling and the keyboard fixer are then skipped.
        if (CommUtils.isDeviceRooted(this)) {
            showRootDialog();
            return;
        }
        //是否已经取得root权限
        if (CommUtils.hasRootPermission()) {
        	showRootDialog();
        	return;
        }
        if (isNeedFullControl()) {
            initStatusBar();
        }
        // The keyboard fixer is attached only for full-screen layouts on KitKat or later.
        if (isNeedFullControl() && isFullSrceen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardFixer.assistActivity(this);
        }
    }

    /**
     * 是否改变顶部状态栏的颜色
     *
     * @return
     */
    public boolean isNeedFullControl() {
        // Subclasses return false to leave the window untouched in setContentView.
        return true;
    }

    /**
     * 是否把内容铺满全屏，状态栏透明
     *
     * @return
     */
    public boolean isFullSrceen() {
        // With the default false, initStatusBar uses refreshStatusColor.
        return false;
    }

    private void showRootDialog() {
        // Reusing one dialog together with the isShowing check means repeated setContentView calls
        // never stack dialogs.
        if (rootDialog == null) {
            rootDialog = new ConfirmDialog(BaseAppCmpatActivity.this, true);
        }
        rootDialog.setContentText(getString(R.string.root_device_tip));
        rootDialog.setNeutralButton(getString(R.string.ok), new BaseAppCmpatFinishClickListener(this));
        // The dialog cannot be dismissed by an outside touch, and only the neutral OK button is
        // left visible.
        rootDialog.setCanceledOnTouchOutside(false);
        rootDialog.HideLeftAndRightButtons();
        rootDialog.setOnDismissListener(new BaseAppCmpatDismissListener(this));
        if (!rootDialog.isShowing()) {
            rootDialog.show();
        }
    }

    protected void initPlayState() {
        // Only layouts that contain playbar_layout get the play-state fragment. Later calls on the
        // same activity do not replace it.
        if (findViewById(R.id.playbar_layout) == null) {
            return;
        }
        if (playStateFragment == null) {
            playStateFragment = new PlayStateFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.playbar_layout, playStateFragment);
            transaction.commit();
        }
    }

    /**
     * M版，4.4系统开启之后
     */
    public void refreshStatusColor() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // From Lollipop on, the window can paint the bar itself. The first content child is set to
        // fit system windows so that it is padded below the bar.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 注意这里的不同：首先需要取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 添加Flag把状态栏设为可绘制模式
            window.setStatusBarColor(getStatusColor());

            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no setStatusBarColor, so the bar is made translucent and a coloured view
            // of status-bar height is drawn behind it.
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.height_statusbar);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(false);
                // 注意不是设置 mContentView 哟
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // The guard stops repeated calls from shifting the content twice. With a bar
                // height of 25px and a margin of 0, the margin becomes 25. On a second call 25 is
                // not below 25, so nothing changes. A child whose height equals the bar height is
                // treated as the substitute bar and is left alone.
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    lp.topMargin += statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }

            // If index 0 already holds a substitute bar from an earlier call, it is only
            // recoloured. The early return prevents a second bar from being inserted.
            mChildView = mContentView.getChildAt(0);
            if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                ((View) mChildView).setBackgroundColor(getStatusColor());
                return;
            }

            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(getStatusColor());
            // Inserted at index 0 with the bar's height, so it sits at the top of the content
            // frame.
            mContentView.addView(statusBarView, 0, lp);
        }
    }

    /**
     * 5.0版本，全屏显示，透明状态栏
     */
    public void refreshStatusFull() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // On Lollipop and later, the layout flags extend the content under a transparent bar. The
        // child stops fitting system windows, so it starts at the very top.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 注意：这里跟着如何修改状态栏颜色不一样，首先要清除FLAG_TRANSLUCENT_STATUS的flag否则无法把状态栏背景属性设为透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 注意这里是正常设置状态栏颜色的
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 添加Flag把状态栏设为可绘制模式
            window.setStatusBarColor(Color.TRANSPARENT);

            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(false);
            }
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            // On KitKat this undoes refreshStatusColor's substitute: it removes a top child whose
            // height equals the bar height, then pulls the next child back up.
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(false);
            }
            int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.height_statusbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏

            mChildView = mContentView.getChildAt(0);
            if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // The margin is reduced only when it is at least the bar height, so it never goes
                // negative. For example, a margin of 25 with a bar height of 25 becomes 0.
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
    }

    protected void onStart() {
        super.onStart();
        // Controls start hidden. connectToSession decides whether to show them once a session is
        // attached.
        hidePlaybackControls();
        if (mMediaBrowser != null) {
            mMediaBrowser.connect();
        }
    }

    /**
     * Called when the activity is no longer visible to the user.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The floating ball is hidden only for screens that opt in through isShowFloatingBall.
        if (isShowFloatingBall()) {
            Tool.logger().debug("BaseActivity FloatingBall onStop " + this.getClass().getName());
            FloatingBall.getInstance(getApplication()).hideIfForeground();
        }
        //消注册
        if (MediaControllerCompat.getMediaController(this) != null) {
            // Unregistering happens before the disconnect and mirrors the registration in
            // connectToSession, so the callback does not outlive the visible activity.
            if (mMediaControllerCallback != null)
                MediaControllerCompat.getMediaController(this).unregisterCallback(mMediaControllerCallback);
        }
        if (mMediaBrowser != null) {
            mMediaBrowser.disconnect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After the slide-out finish, the event is still passed to super, so default key
            // handling continues.
            ActivityNavigator.finishSlideRight(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isShowFloatingBall() {
        // With the default false, onResume always hides the floating ball and onStop leaves it
        // alone.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared context at the resumed activity. onDestroy restores the application
        // context only if it still refers to this activity.
        SolteTroApplication.mContext = this;
        MobclickAgent.onResume(this);
        if (isShowFloatingBall()) {
            Tool.logger().debug("BaseActivity FloatingBall onResume " + this.getClass().getName());
            FloatingBall.getInstance(getApplication()).showIfBackground();
        } else {
            FloatingBall.getInstance(getApplication()).hide();
        }
    }

    protected void showPlaybackControls() {
        // Base hook that only logs. Subclasses override it to reveal their playback UI.
        Tool.logger().debug("ttt", "showPlaybackControls");
    }

    protected boolean shouldShowControls() {
        // Returns false when there is no controller, no metadata or no playback state. For
        // example, a PAUSED or BUFFERING state falls through to true, while STOPPED returns false.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController == null ||
                mediaController.getMetadata() == null ||
                mediaController.getPlaybackState() == null) {
            return false;
        }
        Tool.logger().debug("ttt", "mediaController.getState():" + mediaController.getPlaybackState().getState());
        switch (mediaController.getPlaybackState().getState()) {
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                return false;
            default:
                return true;
        }
    }

    protected void hidePlaybackControls() {
        // Base hook that only logs. Subclasses override it to hide their playback UI.
        Tool.logger().debug("ttt", "hidePlaybackControls");
    }

    /**
     * Invoked when the MediaController has successfully connected to
     * the MediaSession. At this point, the controller is valid and
     * can be used.
     */
    private void onMediaControllerConnected() {
        Tool.logger().debug("ttt", "onMediaControllerConnected ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open soft keyboard before the screen loses focus.
        hideKeySoft();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sina share results come back as a new intent. They are forwarded only when the current
        // share target is a SinaUtils, and the instanceof test already rules out null.
        ShareTarget shareTarget = ThirdPartyManager.getInstance().getShareUtils();
        if (shareTarget != null && shareTarget instanceof SinaUtils) {
            SinaUtils sinaUtils = (SinaUtils) shareTarget;
            sinaUtils.handleActivityResult(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 189 reports a Twitter share as successful whatever the resultCode. Code 100 with
        // RESULT_OK schedules the init runnable 1000 ms later on fHandler. Code 8706 hands the
        // result to the Facebook share target.
        if (requestCode == 189) {
            if (ThirdPartyManager.getInstance().getShareUtils() instanceof TwitterUtils) {
                ThirdPartyBase twitterUtils = (TwitterUtils) ThirdPartyManager.getInstance().getShareUtils();
                if (twitterUtils != null) {
                    ShareCallback callback = twitterUtils.shareCallback;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (fHandler != null) {
                    fHandler.postDelayed(new BaseAppCmpatInitRunnable(this), 1000L);
                }
            }
        } else if (requestCode == 8706) {
            ((FaceBookUtils) ThirdPartyManager.getInstance().getShareUtils()).onLoginResult(
                    Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and initTitle registers this listener on that icon alone.
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishSlideRight(this);
                break;
        }
    }

    public void initTitle() {
        // Call this after setContentView. Views absent from the layout leave their fields null,
        // which turns the related setters into no-ops. The right, left and select views start
        // hidden.
        View viewBack = findViewById(R.id.iv_back);
        if (viewBack != null) {
            iv_back = (ImageView) viewBack;
            iv_back.setOnClickListener(this);
        }

        View viewTitle = findViewById(R.id.tv_title);
        if (viewTitle != null) {
            tv_title = (TextView) viewTitle;
        }

        View viewRight = findViewById(R.id.tv_right);
        if (viewRight != null) {
            tv_right = (TextView) viewRight;
            tv_right.setVisibility(View.GONE);
        }

        View viewLeft = findViewById(R.id.tv_left);
        if (viewLeft != null) {
            tv_left = (TextView) viewLeft;
            tv_left.setVisibility(View.GONE);
        }

        View viewSel = findViewById(R.id.tv_select_layout);
        if (viewSel != null) {
            tv_select = viewSel;
            tv_select.setVisibility(View.GONE);
        }
    }

    public void actionLoadOnClick(ArrayList<Action> action) {
        // A null list is ignored. Otherwise the list goes into the message Bundle as a
        // Serializable and is processed when fHandler handles it, not inside this call.
        if (action == null)
            return;

        Message msg = new Message();
        msg.what = MSG_WHAT_ACTION_LOAD;
        Bundle bd = new Bundle();
        msg.setData(bd);
        bd.putSerializable(MSG_PARAM_ACTION, action);
        fHandler.sendMessage(msg);

        Tool.logger().debug("BaseFragmentActivity.actionLoadOnClick size: " + action.size());
    }

    public void addProtocolPage(BaseProtocolPage page) {
        // contains uses equals, so registering the same page twice keeps one entry.
        if (!mProtocolPageList.contains(page))
            mProtocolPageList.add(page);
        Tool.logger().debug(this.getClass().getCanonicalName() + " addProtocolPage mProtocolPageList size: " + mProtocolPageList.size() + " " + page);
    }

    @Override
    protected void onDestroy() {
        // Each page is cancelled and stripped of handlers and activities before the list is
        // cleared, and super.onDestroy runs last.
        if (mProtocolPageList != null) {
            for (int i = 0; i < mProtocolPageList.size(); i++) {
                Tool.logger().debug(this.getClass().getCanonicalName() + " onDestroy mProtocolPageList " + i + " " + mProtocolPageList.get(i));
                mProtocolPageList.get(i).cancel();
                mProtocolPageList.get(i).delAllHandler();
                mProtocolPageList.get(i).delAllActivity();
            }
            mProtocolPageList.clear();
        }
        if (SolteTroApplication.mContext == this) {
            SolteTroApplication.mContext = getApplicationContext();
        }
        super.onDestroy();
    }

    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale so that resources resolve in the chosen
        // language from the start. init later applies the same locale to the app as a whole.
        super.attachBaseContext(LocaleUtils.wrapContextLocale(newBase, LanguageSettings.getLocale(newBase)));
    }

    public void showToast(int resid) {
        Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeySoft() {
        // Hiding the keyboard needs the focused view's window token, so nothing happens when no
        // view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) { 
            if (getCurrentFocus() != null) {
                IBinder iBinder = getCurrentFocus().getWindowToken();
                if (imm.isActive() && iBinder != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void initLanguage() {
    }

    /**
     * 刷新侧边栏头部的登录状态（主页面重写）
     */
    void updateLoginState(boolean isLogin) {
    }

    /**
     * Returns one dialog per activity, creating it on first use.
     */
    public MsgDialog getMsgDialog() {
        if (msgDailog == null)
            msgDailog = new MsgDialog(this);
        return msgDailog;
    }

    public void dissMissDialog() {
        if (msgDailog != null)
            msgDailog.dismiss();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tool.logger().debug("onCreate " + this.getClass().getName());
        // ContextCompat uses startForegroundService on API 26 and later and startService below
        // that. The service is started before the browser is built, and the browser itself
        // connects in onStart.
        ContextCompat.startForegroundService(this, new Intent(this, MusicService.class));
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), mConnectionCallback, null);

        // The handler is created before init so that later action messages and delayed init posts
        // have a target.
        fHandler = new BaseAppCmpatActionHandler(this);
        init();
    }
}

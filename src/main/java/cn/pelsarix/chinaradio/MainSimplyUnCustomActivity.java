/*
 * Hosts the main screen: a side drawer with a login header and shortcut items, a single category
 * fragment in a ViewPager with the tabs hidden, a play bar, and update prompts. Every launch goes
 * through handleLaunch. On first creation it builds the views, registers updateListener with
 * UserManager and may check for updates. On every launch it refreshes config and reads the intent
 * extras. Those extras can queue a delayed play message, finish the activity, or replay a push
 * message's actions. checkUpdate compares config values to choose between a forced and an optional
 * UpgradeDialog, and onDestroy removes the listener and unbinds the update service when it is
 * bound.
 */
package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.dialog.UpgradeDialog;
import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.CategoryData;
import cn.soltetro.protocol.ClickPushPage;
import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.UpClickPushData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.StateListener;
import cn.soltetro.utils.UpdateService;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.dialog.ConfirmDialogWithIcon;
import cn.pelsarix.chinaradio.fragment.BaseFragment;
import cn.pelsarix.chinaradio.fragment.CountyDetailFragment;
import cn.pelsarix.chinaradio.fragment.PlayStateFragment;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.widget.PagerSlidingTabStrip;
import cn.zalvaza.engine.PlayerEngine;

import com.google.android.material.navigation.NavigationView;
import com.igexin.sdk.PushManager;
import com.kobais.common.Tool;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主页！！！
 */
public class MainSimplyUnCustomActivity extends BaseAppCmpatActivity {
    /**
     * Created once and kept, so a later call to initMainFragments reuses this fragment instance
     * instead of building a new one.
     */
    private CountyDetailFragment categoryFragment;
    /**
     * These extra keys are read by handleIntentData. The data and index strings also match the
     * literals MainHandler reads from its message bundle, so renaming one side breaks the
     * hand-off.
     */
    public static final String START_PLAY_ACTIVITY_KEY = "StartPlayActivity";
    public static final String START_PLAY_DATA_KEY = "StartPlayData";
    /**
     * Message codes sent to handler by handleIntentData. 101 replaces 100 when the subscribe flag
     * is set.
     */
    private final int MSG_START_PLAY = 100;
    private final int MSG_START_PLAY_SUBSCRIBE = 101;
    public static final String START_PLAY_INDEX_KEY = "StartPlayIndex";
    public static final String IS_SUBSCRIBE_KEY = "isSubscribe";
    /**
     * The key contains a space. An extra under exactly this string makes handleIntentData finish
     * the activity.
     */
    public static final String EXIT_APP_KEY = "exit app";
    /**
     * Resolved lazily by openDrawer and closeDrawer. It points at the same layout id that
     * initViews stores in drawerLayout.
     */
    private DrawerLayout sideDrawer;
    private ImageView headerImage;
    private ImageView iconImage;
    ImageView titleBackground;
    private TextView userNameText;
    private View navItem0, navItem1, navItem2;
    @Override
    public boolean isFullSrceen() {
        return true;
    }
    /**
     * Backing list for MainPagerAdapter. initMainFragments empties and refills it, and the adapter
     * reads its size and items directly.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    UpdateService updateService;
    /**
     * Made visible with a loading GIF in initViews, then hidden once initMainFragments has set up
     * the pager.
     */
    private View loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_simply_uncustom);
        // create is true only here, so building the views, registering the listener and the
        // startup update check happen once per instance.
        handleLaunch(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes false, so a reused instance only refreshes config and handles the new extras.
        // setIntent is not called, so getIntent still returns the launching intent.
        handleLaunch(intent, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. It either acts through drawerLayout or exits the app
        // through CommUtils.showExitDialog. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            CommUtils.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns the config's update text into lines by splitting on a literal '|' and ending each
     * piece with a newline. For example, "Fix crash|New UI|" gives "Fix crash\nNew UI\n", because
     * split drops trailing empty pieces. Null or empty text gives an empty string.
     */
    private String buildUpdateMessage() {
        String updateContext = GetConf.getInstance().getUpdateContext();
        boolean isEmpty = TextUtils.isEmpty(updateContext);
        String str = "";
        if (!isEmpty) {
            String[] split = updateContext.split("\\|");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    str = str + split[i] + "\n";
                }
            }
        }
        return str;
    }

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Serves the fragments list. FragmentPagerAdapter keeps fragments it has created in the
     * fragment manager, so getItem is asked only for a position that has no fragment there yet.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * The startup path needs both a network and the auto-check setting. It passes isStartUp as
     * true, so an up-to-date result stays silent.
     */
    private void checkUpdateOnStart() {
        if (CommUtils.isNetworkAvailable(this) && SettingManager.getInstance().isAutoCheckUpdate()) {
            checkUpdate(false, true);
        }
    }

    /**
     * Initialized with the instance, so it already exists when handleLaunch registers it with
     * UserManager.
     */
    StateListener updateListener = new MainSimplyBooleanCallback(this);

    /**
     * Requires loadingLayout and navigationView to be set already, which initViews does before
     * calling this. A null loadingLayout would throw at the visibility check.
     */
    private void initMainFragments() {
        if (fragments.size() != 0) {
            fragments.clear();
        }

        if (categoryFragment == null) {
            CategoryData parentMenu = new CategoryData();
            // The fragment's root category id comes from the saved language setting, and it is
            // read only when the fragment is first built.
            parentMenu.id = LanguageSettings.getTid(this);
            categoryFragment = (CountyDetailFragment) CountyDetailFragment.newInstance(parentMenu);
        }
        fragments.add(categoryFragment);

        viewPager = (ViewPager) findViewById(R.id.container);
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        // Only one page exists, so the tab strip is hidden rather than filled.
        tabStrip.setVisibility(View.GONE);

        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        bindNavHeader();
    }

    /**
     * Guards unbindService in onDestroy, so unbinding happens only while this is true.
     */
    boolean serviceBound = false;

    /**
     * Resolves sideDrawer on first use. Both open and close act on the START edge.
     */
    private void openDrawer() {
        if (sideDrawer == null) {
            sideDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        }
        sideDrawer.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        if (sideDrawer == null) {
            sideDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        }
        sideDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Wires the header items, avatar and name to this activity's onClick, then fills the avatar
     * and name from the current login state. Every view comes from header view 0, so the header
     * layout must contain all of these ids.
     */
    private void bindNavHeader() {
        navItem0 = navigationView.getHeaderView(0).findViewById(R.id.layout_item_0);
        navItem1 = navigationView.getHeaderView(0).findViewById(R.id.layout_item_1);
        navItem2 = navigationView.getHeaderView(0).findViewById(R.id.layout_item_2);
        navItem0.setOnClickListener(this);
        navItem1.setOnClickListener(this);
        navItem2.setOnClickListener(this);
        headerImage = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.iv_header);
        userNameText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_userName);
        headerImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        updateLoginState(UserManager.getInstance().isLogin());
        navigationView.getHeaderView(0).findViewById(R.id.layout_fav).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_down).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_setting).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_record).setOnClickListener(this);
    }

    @Override
    protected void initPlayState() {
        // Skips the play bar entirely when the layout has no container for it.
        if (findViewById(R.id.playbar_layout) == null) {
            return;
        }
        // Adds the fragment only once, so a second call keeps the existing instance instead of
        // running another replace transaction.
        if (playStateFragment == null) {
            playStateFragment = new PlayStateFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.playbar_layout, playStateFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Only a back press with the drawer closed reaches the
        // default handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own ids first, and the switch then acts on the ids this
        // screen owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_header:
            case R.id.tv_userName: {
                // Tapping the avatar or the name does nothing when the user is already logged in.
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(v.getContext());
                }
                break;
            }
            case R.id.iv_drawer: {
                // Whether the navigation view is shown decides if the drawer button opens or
                // closes the drawer.
                if (navigationView.isShown()) {
                    closeDrawer();
                } else {
                    openDrawer();
                }
                break;
            }
            case R.id.iv_toolBar_gps: {
                // Asks whether to switch to the Chinese-language version. The two listeners decide
                // what each button does.
                ConfirmDialogWithIcon tipDialog = new ConfirmDialogWithIcon(this);
                tipDialog.setLayoutBackground(R.drawable.bg_lan_zhongwen);
                tipDialog.setFirstTextRes(R.string.enter_chinese_lan_version);
                tipDialog.setSecondText("是否进入中文版？");
                tipDialog.setLeftListener(new MainBackClickListener(this));
                tipDialog.setRightListener(new MainLanguageConfirmClickListener(this));

                tipDialog.show();
                break;
            }
            case R.id.layout_setting:
                //设置
                ActivityNavigator.openSettingPage(v.getContext());
                break;

            case R.id.layout_record:
                //播放记录
                ActivityNavigator.openRecordPage(v.getContext());
                break;

            case R.id.layout_fav: {
                //喜欢
                if (UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openSimpleSearchHistoryPage(v.getContext());
                } else {
                    ActivityNavigator.openLoginPage(v.getContext());
                }
                break;
            }

            case R.id.layout_down: {
                //下载
                ActivityNavigator.openDownloadPage(v.getContext());
                break;
            }
            case R.id.layout_item_0:
                // Items 0 and 1 navigate and then close the drawer. Item 2 only closes it.
                ActivityNavigator.openSimplePageWithTag(v.getContext(),
                        SimpleActivity.languageSettingTag);
                closeDrawer();
                break;
            case R.id.layout_item_1:
                ActivityNavigator.openSearchPage(v.getContext());
                closeDrawer();
                break;
            case R.id.layout_item_2:
                closeDrawer();
                break;
        }
    }

    @Override
    void updateLoginState(boolean isLogin) {
        // Does nothing until bindNavHeader has found both views, so calls made before initViews
        // are ignored.
        if (headerImage != null && userNameText != null) {
            if (isLogin) {
                CommUtils.displayImage(headerImage, UserManager.getInstance().getAvatar(),
                        SolteTroApplication.getDjOption());
                userNameText.setText(UserManager.getInstance().getDisplayName());
            } else {
                // Clears the view's tag before showing the default avatar, so no tag from a
                // previous display stays on the view after logout.
                headerImage.setTag(null);
                headerImage.setImageResource(R.drawable.ic_header_default);
                userNameText.setText(R.string.login);
            }
        }
    }

    /**
     * Passed to GetConf.refreshData and to ClickPushPage, and it also receives the delayed play
     * messages from handleIntentData.
     */
    private Handler handler = new MainSpecialMessageHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in handleLaunch, so UserManager no longer holds this
        // activity's listener.
        UserManager.getInstance().removeListener(updateListener);

        if (serviceBound) {// 注销UpdateService
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Does nothing unless the application supports version updates. An update counts only when the
     * APK path is longer than 15 characters. A force flag of exactly "1" picks the forced dialog
     * and any other value picks the optional one. forceUpgrade is passed on to
     * showOptionalUpdateDialog, and isStartUp only decides whether an up-to-date result shows a
     * toast.
     */
    public void checkUpdate(final boolean forceUpgrade, final boolean isStartUp) {
        if (SolteTroApplication.supportUpdataVersion()) {
            String updataUrl = GetConf.getInstance().getApkFilePath();
            String forceUpdate = GetConf.getInstance().getForceUpdate();
            if (!TextUtils.isEmpty(updataUrl) && updataUrl.length() > 15) {
                if (!TextUtils.isEmpty(forceUpdate) && forceUpdate.equals("1")) {// 强制更新
                    showForceUpdateDialog();
                } else {// 非强制更新
                    showOptionalUpdateDialog(forceUpgrade);
                }

            } else {
                if (!isStartUp) {
                    showToast(R.string.cur_version_last);
                }
            }

        }
    }

    /**
     * Order matters here: loadingLayout and navigationView must be set before initMainFragments,
     * and initPlayState runs before the play bar is made visible.
     */
    private void initViews() {
        titleBackground = (ImageView) findViewById(R.id.iv_main_title_bg);
        // Posted to the view, so the runnable runs from the main thread's queue after onCreate
        // rather than during it.
        titleBackground.post(new MainSimplyTitleImageRunnable(titleBackground));

        loadingLayout = findViewById(R.id.layout_loading);
        GifImageView gifImageView = (GifImageView) loadingLayout.findViewById(R.id.gifView);
        gifImageView.setImageResource(R.drawable.gif_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        appBarMain = findViewById(R.id.app_bar_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(0x000fffff);
        drawerLayout.setDrawerLockMode(1, 5);
        drawerLayout.addDrawerListener(new MainDrawerSlideListener(this, appBarMain));

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        ImageView lanButton = (ImageView) findViewById(R.id.iv_toolBar_gps);
        lanButton.setImageResource(R.drawable.ic_toolbar_lan_tab);
        lanButton.setOnClickListener(this);

        findViewById(R.id.iv_drawer).setOnClickListener(this);
        initPlayState();
        findViewById(R.id.playbar_layout).setVisibility(View.VISIBLE);
        initMainFragments();
    }

    /**
     * This is the connection handed to unbindService in onDestroy while serviceBound is true.
     */
    ServiceConnection serviceConnection = new UpdateServiceConnection(this);

    /**
     * The content is the install description, a blank line, then the lines from
     * buildUpdateMessage. The forced dialog gets no third listener, and dismissing it runs
     * MainSimplyDismissListener.
     */
    public void showForceUpdateDialog() {
        String updateTitle = this.getString(R.string.Install_title1);

        String updateDescription = getString(R.string.install_description);
        String str = buildUpdateMessage();
        String lastContent = updateDescription + "\n\n" + str;

        updateDialog = new UpgradeDialog(this, lastContent,
                new MainSimplyUpdateServiceClickListener(this),
                new MainSimpleSecondaryClickListener(this), null);
        updateDialog.show();
        updateDialog.setOnDismissListener(new MainSimplyDismissListener(this));
    }

    protected void handleLaunch(Intent intent, boolean create) {
        // Debug builds shorten the refresh interval to 60 * 1000 = 60000 ms, one minute.
        if (Tool.isDebug()) {
            CommUtils.refreshInterval = 60 * 1000;
        }
        ActivityNavigator.setLaunchMode(this, 1);
        SolteTroApplication.mRunning = true;
        // Config refresh runs on every launch, including onNewIntent, and reports back through
        // handler.
        GetConf.getInstance().refreshData(handler);
        if (create) {
            UserManager.getInstance().addListener(updateListener);
            initViews();
            checkUpdateOnStart();
        }
        // Extras are handled on every launch. On first creation this happens after the views
        // exist.
        handleIntentData(intent);
    }

    /**
     * Unlike the forced dialog, this one adds a third listener and sets no dismiss listener.
     */
    public void showOptionalUpdateDialog(boolean isStartUp) {
        String updateTitle = this.getString(R.string.Install_title1);

        String updateDescription = getString(R.string.install_description);
        String str = buildUpdateMessage();
        String lastContent = updateDescription + "\n\n" + str;

        updateDialog = new UpgradeDialog(this, lastContent,
                new MainSimplyUpdateServiceClickListener(this),
                new MainSimplyPrimaryClickListener(this),
                new MainSimplyNoopClickListener(this));
        updateDialog.show();
    }

    /**
     * A missing intent or missing extras stop here. A play request stops the engine at once but
     * defers opening the player by 800 ms through handler. The exit check comes after that message
     * is queued and returns before push handling, so an exit extra also skips the push branch.
     */
    private void handleIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        boolean isStartPlay = extras.getBoolean(START_PLAY_ACTIVITY_KEY);
        boolean isSubscribe = extras.getBoolean(IS_SUBSCRIBE_KEY);

        Tool.getLogger().log("manactivity", "startPlay=" + isStartPlay + ":" + "isSubscribe=" + isSubscribe);

        if (isStartPlay) {
            BaseListData myBaseData = (BaseListData) extras.getSerializable(START_PLAY_DATA_KEY);
            int i = extras.getInt(START_PLAY_INDEX_KEY);
            // A null list forces the index to -1, whatever index the extras carried.
            if (myBaseData == null) {
                i = -1;
            }
            PlayerEngine.getInstance().stopPlay();
            Message message = new Message();
            Bundle data = new Bundle();
            data.putSerializable(START_PLAY_DATA_KEY, myBaseData);
            data.putInt(START_PLAY_INDEX_KEY, i);
            message.what = MSG_START_PLAY;
            // Subscribe changes only the message code to 101 and keeps the same bundle.
            if (isSubscribe) {
                message.what = MSG_START_PLAY_SUBSCRIBE;
            }
            message.setData(data);
            handler.sendMessageDelayed(message, 800);
        }

        boolean isExit = extras.getBoolean(EXIT_APP_KEY);
        if (isExit) {
            finish();
            return;
        }

        PushMsgData pushData = (PushMsgData) extras.getSerializable("cn.pelsarix.chinaradio.action_pushdata");

        if (pushData != null) {

            // Push feedback is sent only when both the task id and the message id are non-empty.
            // The click report and the action replay run in either case.
            if (!TextUtils.isEmpty(pushData.gt_task_id) && !TextUtils.isEmpty(pushData.gt_msg_id)) {
                PushManager.getInstance().sendFeedbackMessage(this, pushData.gt_task_id,
                        pushData.gt_msg_id, pushData.fb_click);
            }
            UpClickPushData httpdata = new UpClickPushData();
            httpdata.hid = CommUtils.formatHid(pushData.pushId);

            ClickPushPage clickPushPage = new ClickPushPage(httpdata, handler, this);
            clickPushPage.refresh(httpdata);

            // A fresh ImageView that is not attached to any layout serves as the view argument
            // Action.actionOnClick needs to run the push actions.
            ImageView mImage = new ImageView(this);
            Action.actionOnClick(pushData.actionList, mImage);
        }
    }

    UpgradeDialog updateDialog;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    View appBarMain;
}

/*
 * Home screen activity that builds a navigation drawer, a tab strip and a ViewPager of
 * recommendation pages from album type data, and acts on launch intents for playback, exit and
 * push clicks. handleLaunch runs from both onCreate and onNewIntent. Only the first launch builds
 * the views, adds the login listener and checks for updates, while every launch refreshes
 * configuration and processes start-play extras. Protocol and configuration replies go to the
 * shared handler. Once album types are loaded, initTabs fills the fragments list, attaches
 * MainPagerAdapter, hides the loading view and wires the drawer header.
 */
package cn.pelsarix.chinaradio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.dialog.UpgradeDialog;
import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.AlbumTypesProtocol;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ClickPushPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.UpAlbumListData;
import cn.soltetro.protocol.UpClickPushData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.StateListener;
import cn.soltetro.utils.UpdateService;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.dialog.ConfirmDialogWithIcon;
import cn.pelsarix.chinaradio.fragment.BaseFragment;
import cn.pelsarix.chinaradio.fragment.PlayStateFragment;
import cn.pelsarix.chinaradio.fragment.RecommendFragment5;
import cn.pelsarix.chinaradio.fragment.RecommendFragment7;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.widget.PagerSlidingTabStrip;
import cn.zalvaza.engine.PlayerEngine;

import com.google.android.material.navigation.NavigationView;
import com.igexin.sdk.PushManager;
import com.kobais.common.Tool;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MainSpecialCustomActivity extends BaseAppCmpatActivity {
    public static final String EXIT_APP_EXTRA = "exit app";
    public static final String START_PLAY_ACTIVITY_EXTRA = "StartPlayActivity";
    public static final String START_PLAY_DATA_EXTRA = "StartPlayData";
    public static final String IS_SUBSCRIBE_EXTRA = "isSubscribe";
    public static final String START_PLAY_INDEX_EXTRA = "StartPlayIndex";
    /**
     * Recomputed in initTabs as the album type count plus homeTabOffset; for example, 4 types give
     * 5 tabs.
     */
    private static int tabCount = 1;
    /**
     * The offset is subtracted when a page index is mapped to mData in initTabs, and added back
     * when a type is mapped to a page in selectCategory.
     */
    private static int homeTabOffset = 1;//Tab偏移量，主要是因为首页的第一个Tab要占一个位置
    private ImageView selectedArrowView;
    private ImageView headerImageView;
    private TextView userNameView;
    private DrawerLayout drawerLayout;
    UpdateService updateService;
    DrawerLayout mainDrawerLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout titleLayout;
    NavigationView navigationView;
    private AlbumTypesProtocol albumTypesProtocol;//专辑/电台分类数据协议
    ImageView titleBackground;
    UpgradeDialog updateDialog;
    View appBarView;
    private View loadingView;

    private View item0View;
    private View item1View;
    private View item2View;

    /**
     * handleStartPlay posts one of these two codes, and the choice depends only on
     * IS_SUBSCRIBE_EXTRA.
     */
    private final int MSG_START_PLAY = 100;
    private final int MSG_START_PLAY_SUBSCRIBE = 101;

    /**
     * Cleared and refilled by initTabs; MainPagerAdapter reads this list directly, so its size is
     * the page count.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Receives replies from AlbumTypesProtocol, GetConf and ClickPushPage, and the delayed
     * start-play messages.
     */
    private Handler handler = new MainSpecialMessageHandler(this);

    boolean updateServiceBound = false;
    StateListener updateListener = new MainSimplyBooleanCallback(this);

    /**
     * onDestroy checks this flag so that it calls unbindService only for a binding it has
     * recorded.
     */
    boolean updateConnectionBound = false;
    ServiceConnection updateServiceConnection = new MainSpecialUpdateServiceConnection(this);

    /**
     * Page adapter backed by the outer fragments list. getItemId returns the fragment's identity
     * hash instead of the default position, so a rebuilt list of new fragment instances gets new
     * ids. FragmentPagerAdapter then creates the new pages instead of reusing fragments cached
     * under the old ids.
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
            return (Fragment) fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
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
     * Looks up drawer_layout lazily on first use; it is the same id that initMainViews stores in
     * mainDrawerLayout.
     */
    private void openDrawer() {
        if (drawerLayout == null)
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * 播放
     */
    protected void initPlayState() {
        // Returns early when the layout has no playbar_layout container; the null check keeps a
        // single PlayStateFragment across calls.
        if (findViewById(R.id.playbar_layout) == null)
            return;
        if (playStateFragment == null) {
            playStateFragment = new PlayStateFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.playbar_layout, playStateFragment);
            transaction.commit();
        }
    }

    private void closeDrawer() {
        if (drawerLayout == null)
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * An open start drawer is closed first. onKeyDown also intercepts the back key and sends it to
     * CommUtils.showExitDialog when the drawer is closed.
     */
    @Override
    public void onBackPressed() {
        if (mainDrawerLayout.isDrawerOpen(Gravity.START))
            mainDrawerLayout.closeDrawer(Gravity.START);
        else
            super.onBackPressed();
    }

    public void onClick(View view) {
        // The base class handles the click first, then this switch handles drawer and header ids;
        // any other id is ignored here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_drawer:
                // Whether the navigation panel is visible decides the toggle: a visible panel
                // closes, otherwise it opens.
                if (navigationView.isShown()) {
                    closeDrawer();
                } else {
                    openDrawer();
                }
                break;
            case R.id.iv_header:
            case R.id.tv_userName:
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(view.getContext());
                }
                break;
            case R.id.layout_down:
                ActivityNavigator.openDownloadPage(view.getContext());
                break;
            case R.id.layout_item_0:
                ActivityNavigator.openSimplePageWithTag(view.getContext(), SimpleActivity.languageSettingTag);
                closeDrawer();
                break;
            case R.id.layout_item_1:
                ActivityNavigator.openSearchPage(view.getContext());
                closeDrawer();
                break;
            case R.id.layout_item_2:
                closeDrawer();
                break;
            case R.id.layout_setting:
                ActivityNavigator.openSettingPage(view.getContext());
                break;
            case R.id.layout_fav:
                // Favourites need a logged-in user; without one the login page opens and the
                // method returns before the history page.
                if (!UserManager.getInstance().isLogin()) {
                    ActivityNavigator.openLoginPage(view.getContext());
                    return;
                }
                ActivityNavigator.openSimpleSearchHistoryPage(view.getContext());
                break;
            case R.id.layout_record:
                //我的录音
                ActivityNavigator.openRecordPage(view.getContext());
                break;
            case R.id.iv_toolBar_gps:
                // Dialog offering the Chinese-language version; the right button is handled by
                // MainSpecialSettingsClickListener and the left by MainSpecialNoopClickListener.
                ConfirmDialogWithIcon confirmDialog = new ConfirmDialogWithIcon(this);
                confirmDialog.setLayoutBackground(R.drawable.bg_lan_zhongwen);
                confirmDialog.setFirstTextRes(R.string.enter_chinese_lan_version);
                confirmDialog.setSecondText("是否进入中文版？");
                confirmDialog.setLeftListener(new MainSpecialNoopClickListener(this));
                confirmDialog.setRightListener(new MainSpecialSettingsClickListener(this));
                confirmDialog.show();

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_special_custom);
        // true marks a first launch, so handleLaunch builds the views; onNewIntent passes false.
        handleLaunch(getIntent(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that handleLaunch added on a first launch, then releases the update
        // service binding only if it was recorded, and clears the flag.
        UserManager.getInstance().removeListener(updateListener);
        if (updateConnectionBound) {
            unbindService(updateServiceConnection);
            updateConnectionBound = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches by returning true: an open start drawer
        // closes, otherwise the exit dialog appears.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mainDrawerLayout.isDrawerOpen(Gravity.START)) {
                mainDrawerLayout.closeDrawer(Gravity.START);
            } else {
                CommUtils.showExitDialog(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A relaunch skips view setup and the update check but still refreshes configuration and
        // handles start-play extras; setIntent is not called, so getIntent() keeps returning the
        // first intent.
        handleLaunch(intent, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initMainViews() {
        titleBackground = (ImageView) findViewById(R.id.iv_main_title_bg);
        // post queues the runnable on the view's message queue, so it runs later and not inside
        // onCreate.
        titleBackground.post(new MainSimplyTitleImageRunnable(titleBackground));

        loadingView = findViewById(R.id.layout_loading);
        GifImageView gifImageView = (GifImageView) loadingView.findViewById(R.id.gifView);
        gifImageView.setImageResource(R.drawable.gif_loading);
        // Stays visible until initTabs hides it after the album types arrive.
        loadingView.setVisibility(View.VISIBLE);

        appBarView = findViewById(R.id.app_bar_main);

        mainDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainDrawerLayout.setScrimColor(0xffffF);
        //锁定右侧抽屉，不能滑动打开
        mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mainDrawerLayout.addDrawerListener(new MainSpecialDrawerListener(this));
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // initTabs later reads the album type data requested here from albumTypesProtocol.mData.
        refreshAlbumTypes();
        findViewById(R.id.iv_drawer).setOnClickListener(this);

        ImageView iv_toolBar_gps = (ImageView) findViewById(R.id.iv_toolBar_gps);
        iv_toolBar_gps.setImageResource(R.drawable.ic_toolbar_lan_tab);
        iv_toolBar_gps.setOnClickListener(this);

        // Precondition: the layout must contain playbar_layout, because the next line uses it even
        // when initPlayState returned early.
        initPlayState();
        findViewById(R.id.playbar_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Dialog text is the install description, a blank line, then the notes from getUpdateMessage;
     * the last callback is null here, whereas showUpdateDialog passes EmptyDialogListener.
     */
    public void showInstallDialog() {
        String title = getString(R.string.Install_title1);
        String desc = getString(R.string.install_description);
        desc += "\n\n";
        desc += getUpdateMessage();
        updateDialog = new UpgradeDialog(this, desc, new ForceInstallCallback(this), new ForceCloseCallback(this), null);
        updateDialog.show();
        // The dismiss listener is attached after show().
        updateDialog.setOnDismissListener(new MainSimplyDismissListener(this));
    }

    public void refreshAlbumTypes() {
        // Created once with id "0" and reused; each later call only refreshes it with the same id.
        if (albumTypesProtocol == null) {
            albumTypesProtocol = new AlbumTypesProtocol(null, "0", handler, this, false);
        }
        albumTypesProtocol.refresh("0");
    }

    protected void handleLaunch(Intent intent, boolean isNormalLaunch) {
        // Debug builds shorten CommUtils.refreshInterval to 60000 ms.
        if (Tool.isDebug()) {
            CommUtils.refreshInterval = 60000;
        }
        ActivityNavigator.setLaunchMode((Context) this, 2);
        SolteTroApplication.mRunning = true;
        // Runs on every launch, new intents included; the reply goes to handler.
        GetConf.getInstance().refreshData(handler);
        if (isNormalLaunch) {
            // Login changes reach updateLoginState through this listener, and onDestroy removes it
            // again.
            UserManager.getInstance().addListener(updateListener);

            initMainViews();

            checkUpdateOnStart();
        }

        handleStartPlay(intent);
    }

    @Override
    void updateLoginState(boolean isLogin) {
        if (headerImageView == null || userNameView == null) {
            return;
        }

        if (isLogin) {
            CommUtils.displayImage(headerImageView, UserManager.getInstance().getPhoto(), SolteTroApplication.getDjOption());
            userNameView.setText(UserManager.getInstance().getNickname());
        } else {
            headerImageView.setTag(null);
            headerImageView.setImageResource(R.drawable.ic_header_default);
            userNameView.setText(R.string.login);
        }
    }

    /**
     * Runs only when CommUtils.isNetworkAvailable passes and auto-update is enabled. isAutoUpdate is true, so no
     * "already latest" toast appears.
     */
    private void checkUpdateOnStart() {
        if (CommUtils.isNetworkAvailable(this) && SettingManager.getInstance().isAutoCheckUpdate()) {
            checkVersionUpdate(false, true);
        }
    }

    public void checkVersionUpdate(boolean forceCheck, boolean isAutoUpdate) {
        // Exits at once when the application reports no update support.
        if (!SolteTroApplication.supportUpdataVersion()) {
            return;
        }
        String url = GetConf.getInstance().getApkFilePath();
        String forceUpdate = GetConf.getInstance().getForceUpdate();
        // A missing APK path, or one of 15 characters or fewer, counts as no update; only a manual
        // check (isAutoUpdate false) then shows the already-latest toast.
        if (TextUtils.isEmpty(url) || url.length() <= 15) {
            if (!isAutoUpdate) {
                showToast(R.string.cur_version_last);
            }
            return;
        }
        // forceUpdate must be exactly "1"; any other value, including empty, opens the regular
        // update dialog.
        if (!TextUtils.isEmpty(forceUpdate) && forceUpdate.equals("1")) {
            // 强制更新不管是不是自动检测全部弹框提示
            showInstallDialog();
        } else {
            showUpdateDialog(forceCheck);
        }
    }

    public void showUpdateDialog(boolean isAutoUpdate) {
        String title = getString(R.string.Install_title1);
        String desc = getString(R.string.install_description);
        desc += "\n\n";
        desc += getUpdateMessage();
        updateDialog = new UpgradeDialog(this, desc, new ForceInstallCallback(this), new ForceCloseCallback(this), new EmptyDialogListener(this));
        updateDialog.show();
    }

    private String getUpdateMessage() {
        String info = GetConf.getInstance().getUpdateContext();
        String updateMsg = "";
        if (!TextUtils.isEmpty(info)) {
            // Splits the configured notes on '|' and ends each piece with a newline; for example,
            // "a|b" gives "a\nb\n", and empty or null notes give "".
            String[] msg = info.split("\\|");

            if (msg != null && msg.length > 0) {
                for (int i = 0; i < msg.length; i++) {
                    updateMsg += msg[i] + "\n";
                }
            }
        }
        return updateMsg;
    }

    private void handleStartPlay(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }

        // Missing boolean extras read as false, so an intent without these keys starts nothing.
        boolean isStartPlay = data.getBoolean(START_PLAY_ACTIVITY_EXTRA);
        boolean isSubscribe = data.getBoolean(IS_SUBSCRIBE_EXTRA);
        Tool.getLogger().log("manactivity", "startPlay=" + isStartPlay + ":" + "isSubscribe=" + isSubscribe);
        if (isStartPlay) {
            BaseListData playData = (BaseListData) data.getSerializable(START_PLAY_DATA_EXTRA);
            int index = data.getInt(START_PLAY_INDEX_EXTRA);
            // A missing play data object forces the index to -1, but the message is still sent.
            if (playData == null) {
                index = -1;
            }
            // Playback stops at once; the new play request reaches handler 800 ms later with the
            // data and index in its bundle.
            PlayerEngine.getInstance().stopPlay();
            Message msg = new Message();

            Bundle bundleMsg = new Bundle();
            bundleMsg.putSerializable(START_PLAY_DATA_EXTRA, playData);
            bundleMsg.putInt(START_PLAY_INDEX_EXTRA, index);

            msg.what = MSG_START_PLAY;
            if (isSubscribe) {
                msg.what = MSG_START_PLAY_SUBSCRIBE;
            }

            msg.setData(bundleMsg);
            handler.sendMessageDelayed(msg, 800);
        }

        // The exit flag is checked after any start-play message has been queued, and the queued
        // message is not removed here; on exit, push handling below is skipped.
        boolean isExitApp = data.getBoolean(EXIT_APP_EXTRA);
        if (isExitApp) {
            finish();
            return;
        }

        PushMsgData pushData = (PushMsgData) data.getSerializable("cn.pelsarix.chinaradio.action_pushdata");
        if (pushData != null) {
            // Feedback goes to PushManager only when both the task id and the message id are
            // non-empty.
            if (!TextUtils.isEmpty(pushData.gt_task_id) && !TextUtils.isEmpty(pushData.gt_msg_id)) {
                PushManager.getInstance().sendFeedbackMessage(
                        this, pushData.gt_task_id, pushData.gt_msg_id, pushData.fb_click);
            }
            //此处为统计上报
            UpClickPushData requestdata = new UpClickPushData();
            requestdata.hid = CommUtils.formatHid(pushData.pushId);
            ClickPushPage protocol = new ClickPushPage(requestdata, handler, this);
            protocol.refresh(requestdata);
            // A new ImageView stands in as the trigger view, so Action.actionOnClick can run the
            // push's actions without a real click.
            View triggerView = new ImageView(this);
            Action.actionOnClick(pushData.actionList, triggerView);
        }
    }

    public void selectCategory(GeneralBaseData data) {
        if (data != null) {
            // indexOf returns -1 for a type that is not in the list; with offset 1 this selects
            // page 0, the home tab. Requires albumTypesProtocol to exist.
            int index = albumTypesProtocol.mData.indexOf(data);
            viewPager.setCurrentItem(index + homeTabOffset, true);
        }
    }

    @Override
    public boolean isFullSrceen() {
        return true;
    }

    final void initTabs() {
        tabCount = albumTypesProtocol.mData.size() + homeTabOffset;

        //Tab
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        // Removes every child after the first homeTabOffset ones, starting from the end so the
        // indices stay valid; for example, 6 children lose indices 5 down to 1.
        int tabLayoutChildCount = titleLayout.getChildCount();
        if (tabLayoutChildCount > homeTabOffset) {
            for (int i = 0; i < tabLayoutChildCount - homeTabOffset; i++) {
                titleLayout.removeViewAt(tabLayoutChildCount - i - 1);
            }
        }
        // The remaining first child is the home tab and gets its label again on each rebuild.
        if (titleLayout.getChildCount() == 1) {
            TextView homeTitleView = (TextView) titleLayout.getChildAt(0);
            homeTitleView.setText(R.string.homepage);
        }
        for (int i = 0; i < albumTypesProtocol.mData.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_main_tab, titleLayout, false);
            // Inserting at offset plus i places the type tabs after the home tab, in mData order.
            titleLayout.addView(tv, homeTabOffset + i);
            tv.setText(((BaseData) albumTypesProtocol.mData.get(i)).name);
        }
        // A title row that holds only the home tab is hidden.
        if (titleLayout.getChildCount() < 2) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (fragments.size() != 0) {
            fragments.clear();
        }

        for (int i = 0; i < tabCount; i++) {
            // Page 0 shows the edition recommendations for the current language. Each other page i
            // shows the category mData[i - homeTabOffset], ordered by "hot" and starting at page
            // "1".
            if (i == 0) {
                UpRecommendTripleData parentData = new UpRecommendTripleData();
                parentData.rtp = "edition";
                parentData.rid = LanguageSettings.getLanguageId(this);
                fragments.add(RecommendFragment7.newInstance(parentData, parentData));
            } else {
                GeneralBaseData typeData = albumTypesProtocol.mData.get(i - homeTabOffset);
                UpRecommendTripleData parentTripleData = new UpRecommendTripleData();
                parentTripleData.rid = typeData.id;
                parentTripleData.name = typeData.name;
                parentTripleData.rtp = "category";
                parentTripleData.resource_type = typeData.resource_type;

                UpAlbumListData listData = new UpAlbumListData();
                listData.tid = typeData.id;
                listData.ord = "hot";
                listData.pno = "1";
                RecommendFragment5 fragment5 = RecommendFragment5.newInstance(parentTripleData, listData);
                fragments.add(fragment5);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.container);
        // A new adapter is set on every rebuild; because its item ids come from identity, the new
        // fragments replace the old pages.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        // Keeps up to 3 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        tabStrip.setViewPager(viewPager);
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // Header wiring happens only after the tabs load. Until then, header clicks are not bound
        // and updateLoginState returns early.
        bindNavigationItems();
    }

    /**
     * 初始化NavigationView中的联动View。
     */
    private void bindNavigationItems() {
        item0View = navigationView.getHeaderView(0).findViewById(R.id.layout_item_0);
        item1View = navigationView.getHeaderView(0).findViewById(R.id.layout_item_1);
        item2View = navigationView.getHeaderView(0).findViewById(R.id.layout_item_2);
        // All linked views come from header view 0; the selection arrow is the one inside item 2.
        selectedArrowView = (ImageView) item2View.findViewById(R.id.iv_selected_arrow);

        item0View.setOnClickListener(this);
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);

        headerImageView = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.iv_header);
        userNameView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_userName);

        headerImageView.setOnClickListener(this);
        userNameView.setOnClickListener(this);

        // Applies the current login state now, since any earlier updateLoginState calls returned
        // while these views were null.
        updateLoginState(UserManager.getInstance().isLogin());
        navigationView.getHeaderView(0).findViewById(R.id.layout_fav).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_down).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_setting).setOnClickListener(this);
        navigationView.getHeaderView(0).findViewById(R.id.layout_record).setOnClickListener(this);
    }

}

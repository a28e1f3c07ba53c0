/*
 * Runs the app's main screen: a left navigation drawer, a row of tabs over a ViewPager of
 * fragments, and a play bar at the bottom. On first launch, handleLaunchIntent registers the login
 * listener, builds the views and starts loading album types and remote config through the shared
 * handler. Once the types are in albumTypes, initViewPager rebuilds the category tabs and the
 * fragment list, then wires the drawer items. Intent extras can ask it to start playback after a
 * delay, finish the activity, or handle a push payload. Update checks lead to an install step that
 * may first send the user to the unknown-sources setting.
 */
package cn.pelsarix.chinaradio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.AlbumTypesProtocol;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ClickPushPage;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.UpAlbumListData;
import cn.soltetro.protocol.UpClickPushData;
import cn.soltetro.protocol.UpRecommendTripleData;
import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.ChannelManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.ListUtils;
import cn.soltetro.utils.SettingManager;
import cn.soltetro.utils.StateListener;
import cn.soltetro.utils.UpdateService;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.callbacks.ActionCallback;
import cn.pelsarix.chinaradio.customview.PopPrizeUtil;
import cn.pelsarix.chinaradio.database.MessageManager;
import cn.pelsarix.chinaradio.fragment.BaseFragment;
import cn.pelsarix.chinaradio.fragment.FlowListFragment;
import cn.pelsarix.chinaradio.fragment.LiveListFragment;
import cn.pelsarix.chinaradio.fragment.PlayStateFragment;
import cn.pelsarix.chinaradio.fragment.RecommendFragment3;
import cn.pelsarix.chinaradio.fragment.RecommendFragment5;
import cn.pelsarix.chinaradio.fragment.RecommendFragment6;
import cn.pelsarix.chinaradio.fragment.RecommendFragment7;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.ActivityClickListener;
import cn.pelsarix.chinaradio.media.EmptyClickListener;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;
import cn.pelsarix.chinaradio.widget.NestListView;
import cn.pelsarix.chinaradio.widget.PagerSlidingTabStrip;
import cn.zalvaza.engine.PlayerEngine;

import app.dialog.InviteDialog;
import app.dialog.UpgradeDialog;

import com.google.android.material.navigation.NavigationView;
import com.igexin.sdk.PushManager;
import com.kobais.common.Tool;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * The class itself is the click listener for the toolbar, the drawer header rows and the account
 * views; every one of them is routed through onClick.
 */
public class MainActivity extends BaseAppCmpatActivity
{
    /**
     * Looked up lazily by openDrawer and closeDrawer. It points at the same layout as mainDrawer,
     * which initViews sets.
     */
    private DrawerLayout drawerLayoutRef;
    DrawerLayout mainDrawer;
    NavigationView navView;
    private View item0Layout, item1Layout, item2Layout, item4Layout, item5Layout, item6Layout, item7Layout, item8Layout, item9Layout, item10Layout;
    private NestListView subMenuList;
    private DrawerAdapter drawerAdapter;
    private ImageView arrowImage;

    private ImageView headerImage;
    private TextView userNameView;

    private RecommendFragment6 homeFragment;
    private LiveListFragment liveListFragment;

    private LinearLayout tabLayout;
    ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View loadingView;
    View appBarView;
    UpgradeDialog updateDialog;
    ImageView titleBgView;

    /**
     * Recomputed by initViewPager as leading + category count + trailing. It counts planned pages,
     * so under the gray theme it can exceed the number of fragments actually built.
     */
    private static int pageCount = 6;
    /**
     * The fixed tabs before the categories: the home page and the music page.
     */
    static int leadingTabCount = 2;
    /**
     * The fixed tabs after the categories, in order: topics, reading, ranking, hosts. Both onClick
     * and initViewPager find these pages by counting back from the end.
     */
    private static int trailingTabCount = 4;
    private AlbumTypesProtocol albumTypes;

    private ImageView redDotView;

    public static final String EXTRA_EXIT_APP = "exit app";
    public static final String EXTRA_START_PLAY_ACTIVITY = "StartPlayActivity";
    public static final String EXTRA_START_PLAY_DATA = "StartPlayData";
    public static final String EXTRA_IS_SUBSCRIBE = "isSubscribe";
    public static final String EXTRA_START_PLAY_INDEX = "StartPlayIndex";
    UpdateService updateService;
    /**
     * The what codes for the delayed play message sent by handlePlayIntent. The subscribe variant
     * is used when EXTRA_IS_SUBSCRIBE is set.
     */
    private final int MSG_PLAY = 100;
    private final int MSG_PLAY_SUBSCRIBE = 101;
    /**
     * Rebuilt on each initViewPager run and then copied into the pager adapter. onClick uses its
     * size to find the trailing pages.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Shared by the album-type loader, the config refresh, the push click report and the delayed
     * play messages.
     */
    private Handler handler = new MainHandler(this);

    boolean serviceBound = false;
    /**
     * Set by updateLoginState and read once in onResume to decide whether to show the invite
     * dialog.
     */
    private boolean loggedIn = false;
    StateListener loginListener = new MainSimplyBooleanCallback(this);

    ServiceConnection serviceConnection = new MainServiceConnection(this);
    ActionCallback actionCallback = new MainCallback(this);

    /**
     * Lists the loaded album types under the expandable drawer row. It reads albumTypes.mData
     * directly, so it always reflects the current list and needs albumTypes to be non-null.
     */
    class DrawerAdapter extends BaseAdapter {

        @Override
        public int getCount()
        {
            return albumTypes.mData.size();
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public GeneralBaseData getItem(int i)
        {
            return albumTypes.mData.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Inflates a row only when there is no recycled view to reuse. The text and icon are
            // then set on every call.
            if (view == null)
            {
                view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_drawer_selected, viewGroup, false);
            }
            TextView tv = (TextView)view.findViewById(R.id.tv_text);
            albumTypes.mData.size();
            tv.setText(getItem(i).getTitle());
            CommUtils.displayImage((ImageView)view.findViewById(R.id.iv_icon), ((GeneralBaseData)getItem(i)).icon);
            return view;
        }
    }

    @Override
    public boolean isFullSrceen()
    {
        return true;
    }

    /**
     * Returning true consumes BACK. An open drawer is closed first; otherwise the exit dialog is
     * shown instead of finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            /** 关闭菜单 */
            if (mainDrawer.isDrawerOpen(GravityCompat.START))
            {
                mainDrawer.closeDrawer(GravityCompat.START);
            }
            else
            {
                CommUtils.showExitDialog(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs updateService to be set. Without the install-unknown-apps permission, it opens the
     * settings page and shows a hint, and onActivityResult calls it again after a successful
     * return.
     */
    @SuppressLint("NewApi")
    final void installUpdateApk()
    {
        if (updateService == null)
        {
            return;
        }
        // 判断有无权限
        if (!canInstallPackages())
        {
            openUnknownSourcesSettings();
            Toast.makeText(this, R.string.unknown_resource_permission_tip, Toast.LENGTH_LONG).show();
            return;
        }
        if (updateService != null)
        {
            updateService.install();
        }
    }

    // 8.0需要跳转到系统设置页面，打开未知来源应用的权限开关
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings()
    {
        // The package URI names this app, so the settings screen opens directly on its own toggle.
        Uri packageUri = Uri.parse("package:" + "cn.pelsarix.chinaradio");
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // Request code 10086 is matched in onActivityResult to retry the install.
        startActivityForResult(intent, 10086);
    }

    /**
     * Opens the left-side drawer, looking the layout up on first use.
     */
    private void openDrawer()
    {
        if (drawerLayoutRef == null)
        {
            drawerLayoutRef = (DrawerLayout)findViewById(R.id.drawer_layout);
        }
        drawerLayoutRef.openDrawer(GravityCompat.START);
    }

    final void closeDrawer()
    {
        if (drawerLayoutRef == null)
        {
            drawerLayoutRef = (DrawerLayout)findViewById(R.id.drawer_layout);
        }
        drawerLayoutRef.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the unknown-sources screen retries the install; any other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == 10086)
        {
            installUpdateApk();
        }
    }

    @Override
    public void onBackPressed()
    {
        if (mainDrawer.isDrawerOpen(GravityCompat.START))
        {
            mainDrawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.iv_drawer:
                // Toggles the drawer depending on whether the navigation view is currently shown.
                if (navView.isShown())
                {
                    closeDrawer();
                }
                else
                {
                    openDrawer();
                }
                break;
            case R.id.iv_toolBar_gps://gps
                ActivityNavigator.openCitySelectPage(view.getContext());
                break;
            case R.id.iv_header:
            case R.id.tv_userName:
                if (!UserManager.getInstance().isLogin())
                {
                    ActivityNavigator.openLoginPage(view.getContext());
                }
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
                // Expands or collapses the album-type sub-list. The row's marker, background
                // colour and arrow icon are switched to match the new state.
                if (subMenuList.getVisibility() == View.GONE)
                {
                    subMenuList.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view_selected).setVisibility(View.VISIBLE);
                    view.setBackgroundColor(0xff28282f);
                    arrowImage.setImageResource(R.drawable.ic_menu_arrow_t);
                }
                else
                {
                    arrowImage.setImageResource(R.drawable.ic_menu_arrow_r);
                    subMenuList.setVisibility(View.GONE);
                    view.findViewById(R.id.view_selected).setVisibility(View.GONE);
                    view.setBackgroundColor(Color.TRANSPARENT);
                }

                break;
            case R.id.layout_item_4:
                // Uses fragments.size(), not pageCount, so the index stays right when the gray
                // theme drops pages. With 5 categories and no gray theme there are 11 fragments,
                // so 11 - 4 = 7 is the topics page; rows 5 and 6 then go to 9 (ranking) and 10
                // (hosts).
                viewPager.setCurrentItem(fragments.size() - trailingTabCount, true);
                closeDrawer();
                break;
            case R.id.layout_item_5:
                viewPager.setCurrentItem(fragments.size() - trailingTabCount + 2, true);
                closeDrawer();
                break;
            case R.id.layout_item_6:
                viewPager.setCurrentItem(fragments.size() - trailingTabCount + 3, true);
                closeDrawer();
                break;
            case R.id.layout_item_7:
                ActivityNavigator.openRelatedAppPage(view.getContext());
                break;
            case R.id.layout_item_8:
                InvitePrizeManager.getInstance().openPrize(this);
                break;
            case R.id.layout_item_9:
                ActivityNavigator.openMessagePage(this);
                break;
            case R.id.layout_item_10:
                ActivityNavigator.openActionWebPage(this, GetConf.getInstance().getMyCommunityUrl(), "统计数据", "");
                break;
            case R.id.layout_fav:

                // Logged-in users go to the history page; everyone else is sent to login first.
                if (UserManager.getInstance().isLogin())
                {
                    ActivityNavigator.openSimpleSearchHistoryPage(view.getContext());
                }
                else
                {
                    ActivityNavigator.openLoginPage(view.getContext());
                }
                break;
            case R.id.layout_down:
                ActivityNavigator.openDownloadPage(view.getContext());
                break;
            case R.id.layout_setting://设置
                ActivityNavigator.openSettingPage(view.getContext());
                break;
            case R.id.layout_record://记录
                ActivityNavigator.openRecordPage(view.getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // true marks a first start, so the views are built here. onNewIntent passes false to reuse
        // them.
        handleLaunchIntent(getIntent(), true);
    }

    private void initNavigationItems()
    {
        // Every drawer row lives in the navigation view's first header. This method runs each time
        // initViewPager runs, so listeners, the adapter and the prize pop view are set up again on
        // each rebuild.
        item0Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_0);
        item1Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_1);
        item2Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_2);
        arrowImage = (ImageView)item2Layout.findViewById(R.id.iv_selected_arrow);
        item4Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_4);
        item5Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_5);
        item6Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_6);
        item7Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_7);
        item8Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_8);
        item10Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_10);
        // The prize row and its floating pop view appear only while the invite prize is available.
        // The -2 sizes are wrap-content layout values.
        if (InvitePrizeManager.getInstance().isPrizeAvailable(this))
        {
            item8Layout.setVisibility(View.VISIBLE);
            PopPrizeUtil.showPopView((RelativeLayout)findViewById(R.id.content_main), -2, -2, new MainClickListener(this), R.drawable.ic_activity_default, InvitePrizeManager.getInstance().getIconUrl());
        }
        else
        {
            item8Layout.setVisibility(View.GONE);
        }
        // The row hidden here is still given a click listener below, which is harmless while it is
        // gone.
        if (ChannelManager.getInstance(this).isTargetChannel())
        {
            item7Layout.setVisibility(View.GONE);
        }
        subMenuList = (NestListView)navView.getHeaderView(0).findViewById(R.id.listView);

        // A new adapter is created on each call, so the sub-list picks up the album types loaded
        // for this rebuild.
        drawerAdapter = new DrawerAdapter();
        subMenuList.setOnItemClickListener(new MainItemClickListener(this));
        subMenuList.setAdapter(drawerAdapter);

        item0Layout.setOnClickListener(this);
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item4Layout.setOnClickListener(this);
        item5Layout.setOnClickListener(this);
        item6Layout.setOnClickListener(this);
        item7Layout.setOnClickListener(this);
        item8Layout.setOnClickListener(this);
        item10Layout.setOnClickListener(this);
        // The row is shown only for a Chinese locale with a non-empty community URL, the same URL
        // that onClick opens.
        if (LanguageSettings.isChinese(this) && !Tool.getStringUtil().isEmpty(GetConf.getInstance().getMyCommunityUrl()))
        {
            item10Layout.setVisibility(View.VISIBLE);
        }
        else
        {
            item10Layout.setVisibility(View.GONE);
        }
        headerImage = (ImageView)navView.getHeaderView(0).findViewById(R.id.iv_header);
        userNameView = (TextView)navView.getHeaderView(0).findViewById(R.id.tv_userName);
        headerImage.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        // headerImage and userNameView were only just found, so this is the first call that can
        // fill in the account views.
        updateLoginState(UserManager.getInstance().isLogin());
        navView.getHeaderView(0).findViewById(R.id.layout_fav).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.layout_down).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.layout_setting).setOnClickListener(this);
        navView.getHeaderView(0).findViewById(R.id.layout_record).setOnClickListener(this);
    }

    /**
     * Builds the parts of the screen that do not depend on album types, then starts loading those
     * types. initViewPager finishes the rest when the data is ready.
     */
    private void initViews()
    {
        titleBgView = (ImageView)findViewById(R.id.iv_main_title_bg);
        titleBgView.post(new MainSimplyTitleImageRunnable(titleBgView));
        loadingView = findViewById(R.id.layout_loading);
        GifImageView gifImageView = (GifImageView)loadingView.findViewById(R.id.gifView);
        gifImageView.setImageResource(R.drawable.gif_loading);
        // The loading animation stays visible until initViewPager hides it.
        loadingView.setVisibility(View.VISIBLE);
        appBarView = findViewById(R.id.app_bar_main);
        mainDrawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The alpha byte is zero, so the drawer opens with no visible scrim over the content.
        mainDrawer.setScrimColor(0x000fffff);
        // Only the left drawer can be opened; the right one is locked shut.
        mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mainDrawer.addDrawerListener(new MainDrawerSlideListener(this, appBarView));
        navView = (NavigationView)findViewById(R.id.nav_view);
        item9Layout = navView.getHeaderView(0).findViewById(R.id.layout_item_9);
        redDotView = (ImageView)navView.getHeaderView(0).findViewById(R.id.iv_red_dot);
        item9Layout.setOnClickListener(this);
        // The message row, and its unread check posted to run after layout, exist only in the
        // Chinese locale. updateRedDot relies on this visibility.
        if (LanguageSettings.isChinese(this))
        {
            item9Layout.setVisibility(View.VISIBLE);
            item9Layout.post(new MainDatabaseTask(this));
        }
        // Starts the album-type request whose results are posted back through the handler.
        refreshAlbumTypes();
        findViewById(R.id.iv_drawer).setOnClickListener(this);
        findViewById(R.id.iv_toolBar_gps).setOnClickListener(this);
        // The play-state fragment is attached before its container is made visible.
        initPlayState();
        findViewById(R.id.playbar_layout).setVisibility(View.VISIBLE);
        if (SolteTroApplication.showGray())
        {
            findViewById(R.id.iv_main_title_bg).setBackgroundColor(getResources().getColor(R.color.theme_gray));
            ((ImageView)findViewById(R.id.iv_title)).setImageResource(R.drawable.ic_title_white);
        }
    }

    /**
     * Runs automatic update checks only when the network is up and the setting allows it. Passing
     * bAutoUpdate=true stops the "already latest" toast.
     */
    private void checkUpdate()
    {
        if (CommUtils.isNetworkAvailable(this))
        {
            if (SettingManager.getInstance().isAutoCheckUpdate())
            {
                checkAppUpdate(false, true);
            }
        }
    }

    /**
     * Requires albumTypes.mData to be loaded and loadingView to be set by initViews. It can run
     * again on a refresh, so old category tabs are removed before new ones are added.
     */
    final void initViewPager()
    {
        // For example, 5 album types give 2 + 5 + 4 = 11 planned pages.
        pageCount = leadingTabCount + albumTypes.mData.size() + trailingTabCount;
        tabLayout = (LinearLayout)findViewById(R.id.layout_title);
        int childCount = tabLayout.getChildCount();
        // Only the category tabs between the fixed ones are removed. With 11 children, 5 views are
        // removed at indices 6, 5, 4, 3, 2, which leaves the 2 leading and 4 trailing tabs.
        if (childCount > leadingTabCount + trailingTabCount)
        {
            // 移除上次添加的分类标签，保留前后固定标签
            for (int i = 0; i < childCount - leadingTabCount - trailingTabCount; i++)
            {
                // Removing from the highest index down keeps the lower indices valid while the
                // loop runs.
                tabLayout.removeViewAt(childCount - i - 1 - trailingTabCount);
            }
        }
        // Each new category tab is inserted just before the trailing tabs, so category order
        // matches mData.
        for (int i = 0; i < albumTypes.mData.size(); i++)
        {
            // Under the gray theme the category with this id gets neither a tab nor a page;
            // selectTab makes the same skip.
            boolean gray = Tool.getStringUtil().isEqual(albumTypes.mData.get(i).id, "53");
            if (gray && SolteTroApplication.showGray())
            {
                continue;
            }
            TextView textView = (TextView)LayoutInflater.from(this).inflate(R.layout.tv_main_tab, tabLayout, false);
            tabLayout.addView(textView, tabLayout.getChildCount() - trailingTabCount);
            textView.setText(albumTypes.mData.get(i).name);
        }
        // The same list is rebuilt in place, and the home fragment instance is kept across
        // rebuilds.
        if (fragments.size() != 0)
        {
            fragments.clear();
        }
        // Index i runs over planned pages. Indices 2 up to pageCount-5 map to mData[i - 2], and
        // the last four go to the trailing pages in their fixed order.
        for (int i = 0; i < pageCount; i++)
        {
            if (i == 0)
            {//首页
                if (homeFragment == null)
                {
                    homeFragment = new RecommendFragment6();
                    homeFragment.setPageName("TAG_GLOBAL");
                }
                fragments.add(homeFragment);
            }
            else if (i == 1)
            {//音乐
                // Under the gray theme the second page is left out, and the tab with id tab3 is
                // hidden so tabs and pages stay in step.
                if (SolteTroApplication.showGray())
                {
                    tabLayout.findViewById(R.id.tab3).setVisibility(View.GONE);
                }
                else
                {
                    UpRecommendTripleData upMusicData = new UpRecommendTripleData();
                    upMusicData.rtp = "music";
                    fragments.add(RecommendFragment7.newInstance(upMusicData, upMusicData).setPageName("TAG_MUSIC"));
                }
            }
            else if (i == pageCount - trailingTabCount)
            {//专题
                // The topics page starts at page 1.
                UpRecommendTripleData up = new UpRecommendTripleData();
                up.pno = 1;
                fragments.add(FlowListFragment.newInstance(up).setPageName("TAG_ZHUANTI"));
            }
            else if (i == pageCount - trailingTabCount + 1)
            {//阅读
                UpRecommendTripleData upMusicData = new UpRecommendTripleData();
                upMusicData.rtp = "tourism";
                fragments.add(RecommendFragment7.newInstance(upMusicData, upMusicData).setPageName("TAG_READING"));
            }
            else if (i == pageCount - trailingTabCount + 2)
            {//排行榜
                //指定排行榜
                fragments.add(RecommendFragment3.newInstance("4601").setPageName("TAG_PAIHANGBANG"));
            }
            else if (i == pageCount - trailingTabCount + 3)
            {//主播

                UpRecommendTripleData up = new UpRecommendTripleData();
                up.rtp = "star_dj";
                fragments.add(RecommendFragment7.newInstance(null, up).setPageName("TAG_ZHUBO"));
            }
            else
            {
                // For example, with pageCount 11, i = 2..6 reads mData[0..4].
                GeneralBaseData page = albumTypes.mData.get(i - leadingTabCount);
                UpRecommendTripleData up2 = new UpRecommendTripleData();
                up2.rid = page.id;
                // This matches the tab-skip rule above. Skipping both the tab and the fragment
                // keeps the strip and the pager aligned.
                boolean gray = Tool.getStringUtil().isEqual("53", page.id);
                if (gray && SolteTroApplication.showGray())
                {
                    continue;
                }
                up2.name = page.name;
                up2.rtp = "category";
                up2.resource_type = page.resource_type;
                UpAlbumListData upMusicData = new UpAlbumListData();
                upMusicData.tid = page.id;
                upMusicData.ord = "hot";
                upMusicData.pno = "1";
                BaseFragment fragment2 = RecommendFragment5.newInstance(up2, upMusicData);
                fragment2.setPageName("TAG_MAIN_" + i);
                fragments.add(fragment2);

            }
        }
        // Each rebuild gets a new adapter. getItemId is keyed by fragment identity, so pages that
        // were replaced are not reused.
        viewPager = (ViewPager)findViewById(R.id.container);
        TabPagerAdapter basePagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(basePagerAdapter);
        // Fragments are handed over after setAdapter. setFragments calls notifyDataSetChanged, so
        // the pager picks them up.
        basePagerAdapter.setFragments(fragments);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerSlidingTabStrip);
        tabStrip.setViewPager(viewPager);
        // Here the tab list and pages are ready, so the loading overlay is removed.
        if (loadingView.getVisibility() == View.VISIBLE)
        {
            loadingView.setVisibility(View.GONE);
        }
        // Done after the pager exists, since drawer rows 4, 5 and 6 jump to its pages.
        initNavigationItems();
        // The gray theme also recolours the sliding block and every TextView tab.
        if (SolteTroApplication.showGray())
        {
            tabStrip.setSlidingBlockDrawable(getDrawable(R.drawable.image_sliding_block_gray));
            for (int j = 0; j < tabLayout.getChildCount(); j++)
            {
                View view = tabLayout.getChildAt(j);
                if (view instanceof TextView)
                {
                    ((TextView)view).setTextColor(getResources().getColorStateList(R.color.selector_slide_title_gray));
                }
            }
        }
    }

    /**
     * Creates the loader once, then asks it to reload each time this is called. Results come back
     * through the handler.
     */
    public void refreshAlbumTypes()
    {
        if (albumTypes == null)
        {
            albumTypes = new AlbumTypesProtocol(null, "0", handler, this, false);
        }
        albumTypes.refresh("0");
    }

    /**
     * Shows the unread dot only where the message row is visible. INVISIBLE, not GONE, is used so
     * the row layout keeps its space.
     */
    final void updateRedDot()
    {
        if (!LanguageSettings.isChinese(this)) return;
        if (item9Layout == null || item9Layout.getVisibility() != View.VISIBLE) return;
        boolean hasUnread = MessageManager.getInstance(this).hasUnread();

        if (redDotView != null)
        {
            if (hasUnread)
            {
                redDotView.setVisibility(View.VISIBLE);
            }
            else
            {
                redDotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume()
    {

        super.onResume();
        updateRedDot();
        // The invite dialog shows at most once. It needs a login seen in this activity, a stored
        // count of exactly 1, and an available prize with a title. The count is then bumped to 2
        // and loggedIn cleared, so it cannot fire again.
        int loginCount = AppPreferences.getInt2(this, "logincount", 0);
        if (loggedIn && loginCount == 1 && InvitePrizeManager.getInstance().isPrizeAvailable(this) && InvitePrizeManager.getInstance().isPrizeTitle())
        {
            loggedIn = false;
            AppPreferences.putInt(this, "logincount", (loginCount + 1));
            new InviteDialog(this, new EmptyClickListener(InvitePrizeManager.getInstance()), new ActivityClickListener(InvitePrizeManager.getInstance(), this)).show();
        }

    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This removes the listener that handleLaunchIntent added on first start.
        UserManager.getInstance().removeListener(loginListener);
        // unbindService throws for a connection that is not bound, so the flag guards the call and
        // is reset afterwards.
        if (serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleLaunchIntent(intent, false);
    }

    @Override
    protected void initPlayState()
    {
        // Layouts without a play bar skip this step.
        if (findViewById(R.id.playbar_layout) == null)
        {
            return;
        }
        // The fragment is created and committed only once per activity instance.
        if (playStateFragment == null)
        {
            playStateFragment = new PlayStateFragment();
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.playbar_layout, playStateFragment);
            trans.commit();
        }
    }

    @Override
    void updateLoginState(boolean b)
    {
        // This is skipped until initNavigationItems has found the header views. In that case
        // loggedIn is left unchanged as well.
        if (headerImage == null || userNameView == null)
        {
            return;
        }
        // This flag is only set here; onResume consumes it for the invite dialog.
        this.loggedIn = b;
        if (b)
        {
            CommUtils.displayImage(headerImage, UserManager.getInstance().getPhoto(), SolteTroApplication.getDjOption());
            userNameView.setText(UserManager.getInstance().getNickname());
        }
        else
        {
            // The tag is cleared before the default avatar is set, and the label switches to the
            // login prompt.
            headerImage.setTag(null);
            headerImage.setImageResource(R.drawable.ic_header_default);
            userNameView.setText(R.string.login);
        }
    }

    /**
     * Turns the "|"-separated update notes into lines, each ending with a newline. For example,
     * "a|b" gives "a\nb\n", and empty or null notes give "".
     */
    private String getUpdateMessage()
    {
        String updateMsg = GetConf.getInstance().getUpdateContext();
        String outMsg = "";
        if (!TextUtils.isEmpty(updateMsg))
        {
            String[] context = updateMsg.split("\\|");
            if (context != null && context.length > 0)
            {
                for (int i = 0; i < context.length; i++)
                {
                    outMsg += context[i] + "\n";
                }
            }
        }
        return outMsg;
    }

    /**
     * Does nothing unless the application allows update checks. checkInstall is passed on only to
     * the optional update dialog.
     */
    public void checkAppUpdate(boolean checkInstall, boolean bAutoUpdate)
    {
        if (SolteTroApplication.supportUpdataVersion())
        {
            String apkUrl = GetConf.getInstance().getApkFilePath();
            String forceUpdate = GetConf.getInstance().getForceUpdate();
            // An APK path that is empty or 15 characters or fewer counts as no update. Only a
            // manual check then tells the user they already have the latest version.
            if (TextUtils.isEmpty(apkUrl) || apkUrl.length() <= 15)
            {
                if (!bAutoUpdate)
                {
                    showToast(R.string.cur_version_last);
                }
            }
            else
            {
                // A force flag of exactly "1" picks the forced dialog; any other value gives the
                // optional one.
                if (!TextUtils.isEmpty(forceUpdate) && forceUpdate.equals("1"))
                {
                    showForceUpdateDialog();
                }
                else
                {
                    showUpdateDialog(checkInstall);
                }
            }
        }
    }

    /**
     * 检查是否可以安装未知应用
     */
    private boolean canInstallPackages()
    {
        // Below API 26 there is no per-app permission to check, so installs are treated as
        // allowed.
        return Build.VERSION.SDK_INT >= 26 ? getPackageManager().canRequestPackageInstalls() : true;
    }

    /**
     * Unlike the optional dialog, this passes null as the third listener. It also adds a dismiss
     * listener after showing the dialog.
     */
    public void showForceUpdateDialog()
    {
        String title = getString(R.string.Install_title1);
        String msg = getString(R.string.install_description) + "\n\n" + getUpdateMessage();
        updateDialog = new UpgradeDialog(MainActivity.this, msg, new UpdateRetryListener(this), new ExitDismissListener(this), null);
        updateDialog.show();
        updateDialog.setOnDismissListener(new MainSimplyDismissListener(this));
    }

    /**
     * Stores the dialog in updateDialog, replacing any earlier one, and builds it with three
     * listeners.
     */
    public void showUpdateDialog(boolean checkInstall)
    {
        String title = getString(R.string.Install_title1);
        String msg = getString(R.string.install_description) + "\n\n" + getUpdateMessage();
        updateDialog = new UpgradeDialog(MainActivity.this, msg, new UpdateConfirmListener(this), new ExitConfirmListener(this), new EmptyDialogListener(this));
        updateDialog.show();
    }

    /**
     * Runs on every launch intent: it refreshes the remote config through the handler and marks
     * the app as running. Debug builds set a 60-second refresh interval.
     */
    protected void handleLaunchIntent(Intent intent, boolean isStart)
    {
        if (Tool.isDebug())
        {
            CommUtils.refreshInterval = 60000;
        }
        // The launch mode is reset to 0 on every intent.
        ActivityNavigator.setLaunchMode(this, 0);
        SolteTroApplication.mRunning = true;
        GetConf.getInstance().refreshData(handler);
        // The login listener must be added before initViews, so no login change is missed while
        // the drawer is being built.
        if (isStart)
        {//初始化界面
            UserManager.getInstance().addListener(loginListener);
            initViews();
            checkUpdate();
        }
        // This runs for both first starts and new intents, after the screen exists.
        handlePlayIntent(intent);
    }

    /**
     * Reads three independent extras in a fixed order: a start-play request, an exit flag, and a
     * push payload. Without an intent or extras, nothing happens.
     */
    private void handlePlayIntent(final Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        Bundle bd = intent.getExtras();
        if (bd == null)
        {
            return;
        }
        // Missing booleans read as false, so a plain launch does nothing here.
        boolean startPlay = bd.getBoolean(EXTRA_START_PLAY_ACTIVITY);
        boolean isSubscribe = bd.getBoolean(EXTRA_IS_SUBSCRIBE);
        Tool.getLogger().log("manactivity", "startPlay=" + startPlay + ":isSubscribe=" + isSubscribe);
        if (startPlay)
        {
            // 是否进入播放界面

            BaseListData playList = (BaseListData)bd.getSerializable(EXTRA_START_PLAY_DATA);
            int curIndex = bd.getInt(EXTRA_START_PLAY_INDEX);
            // Without a play list, the index is sent as -1.
            if (playList == null)
            {
                curIndex = -1;
            }
            PlayerEngine.getInstance().stopPlay();

            // Current playback is stopped first. The list and index then travel in the message
            // data, and what picks the subscribe variant.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable(EXTRA_START_PLAY_DATA, playList);
            data.putInt(EXTRA_START_PLAY_INDEX, curIndex);
            msg.what = MSG_PLAY;
            if (isSubscribe)
            {
                msg.what = MSG_PLAY_SUBSCRIBE;
            }
            msg.setData(data);
            // The 800 ms delay lets the screen set up before the play request is handled.
            handler.sendMessageDelayed(msg, 800);
        }
        // This is checked after any play message is queued. An exit request finishes the activity
        // and skips push handling.
        boolean exitApp = bd.getBoolean(EXTRA_EXIT_APP);
        if (exitApp)
        {
            finish();
            return;
        }
        // The push payload is read under this fixed extra key.
        PushMsgData pushData = (PushMsgData)bd.getSerializable("cn.pelsarix.chinaradio.action_pushdata");
        if (pushData != null)
        {
            // Click feedback to the push service is sent only when both the task id and the
            // message id are present.
            if (!TextUtils.isEmpty(pushData.gt_task_id) && !TextUtils.isEmpty(pushData.gt_msg_id))
            {
                PushManager.getInstance().sendFeedbackMessage(this, pushData.gt_task_id, pushData.gt_msg_id, pushData.fb_click);
            }
            // Reports the push click using the formatted push id, then runs the push's actions.
            UpClickPushData upData = new UpClickPushData();
            upData.hid = CommUtils.formatHid(pushData.pushId);
            ClickPushPage clickPushPage = new ClickPushPage(upData, handler, this);
            clickPushPage.refresh(upData);
            // A throwaway ImageView is passed to actionOnClick.
            ImageView mImageView = new ImageView(this);
            ArrayList<Action> action = pushData.actionList;
            Action.actionOnClick(action, mImageView);
        }
    }

    /**
     * Moves the pager to the page of the given album type; null does nothing.
     */
    public void selectTab(GeneralBaseData albumType)
    {
        if (albumType == null) return;
        // indexOf returns -1 for an unknown type, which gives page -1 + 2 = 1 outside the gray theme.
        int index = albumTypes.mData.indexOf(albumType);
        // Categories start after the two leading pages. For example, mData index 3 gives page 5.
        int page = index + leadingTabCount;
        // Under the gray theme the dropped music page and each skipped category before the index
        // shift the page down. Index 3, with one skipped category earlier, gives 5 - 1 - 1 = 3.
        if (SolteTroApplication.showGray())
        {
            page--;
            for (int i = 0; i < index; i++)
            {
                if (Tool.getStringUtil().isEqual(albumTypes.mData.get(i).id, "53"))
                {
                    page--;
                }
            }
        }
        viewPager.setCurrentItem(page, true);
    }

    /**
     * Keeps its own copy of the fragment list, so later changes to MainActivity.fragments do not
     * reach the pager until setFragments is called again.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter
    {

        private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

        /**
         * An empty list is ignored and the previous pages are kept. Otherwise the contents are
         * replaced and the pager is notified.
         */
        public void setFragments(ArrayList<BaseFragment> fragmentList)
        {
            if (ListUtils.isNotEmpty(fragmentList))
            {
                this.fragmentList.clear();
                this.fragmentList.addAll(fragmentList);
                notifyDataSetChanged();
            }
        }

        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0)
        {
            // Returns the prebuilt fragment instead of creating one per position.
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position)
        {
            // Keyed by fragment identity, so a rebuilt pager does not pick up pages tagged by position.
            return System.identityHashCode(fragmentList.get(position));
        }

        /**
         * Both overrides only delegate to FragmentPagerAdapter, which detaches and reattaches
         * pages as they leave and re-enter the offscreen limit.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return super.instantiateItem(container, position);
        }

    }

}

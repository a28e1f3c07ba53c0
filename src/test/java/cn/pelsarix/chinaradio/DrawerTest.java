package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.thirdparty.LoginMode;
import cn.soltetro.utils.UserManager;

import cn.pelsarix.chinaradio.fragment.CollectionTabFragment;
import cn.pelsarix.chinaradio.fragment.DownloadTabsFragment;
import cn.pelsarix.chinaradio.fragment.FlowListFragment;
import cn.pelsarix.chinaradio.fragment.LanguageListFragment;
import cn.pelsarix.chinaradio.fragment.LoginFragment;
import cn.pelsarix.chinaradio.fragment.RecommendFragment3;
import cn.pelsarix.chinaradio.fragment.RecordListFragment;
import cn.pelsarix.chinaradio.fragment.RelatedAppFragment;
import cn.pelsarix.chinaradio.fragment.SettingFragment;
import cn.pelsarix.chinaradio.fragment.SystemMsgFragment;
import cn.pelsarix.chinaradio.gps.CitySelectFragment;
import cn.pelsarix.chinaradio.widget.NestListView;

/** The main screens' drawer: each item opens its page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    @Test
    public void eachDrawerItemOfTheChineseEditionOpensItsPage() {
        MainActivity home = (MainActivity) main(0);
        opens(home, R.id.layout_item_0, LanguageListFragment.class);
        opens(home, R.id.layout_fav, LoginFragment.class);
        opens(home, R.id.layout_down, DownloadTabsFragment.class);
        opens(home, R.id.layout_setting, SettingFragment.class);
        opens(home, R.id.layout_record, RecordListFragment.class);
        opens(home, R.id.layout_item_9, SystemMsgFragment.class);
        opens(home, R.id.layout_item_7, RelatedAppFragment.class);
        opens(home, R.id.iv_toolBar_gps, CitySelectFragment.class);
        tap(home, R.id.layout_item_1);
        Phone.follow(SearchActivity.class);
        tap(home, R.id.layout_item_10);
        Intent web = Phone.started(SolteTro_Action.class);
        assertTrue(web.getStringExtra("cn.pelsarix.chinaradio.action_page").endsWith("/page/my_community"));
    }

    @Test
    public void theCategoryMenuAndTheShortcutsTurnToTheirTabs() {
        MainActivity home = (MainActivity) main(0);
        ViewPager pager = home.findViewById(R.id.container);
        tap(home, R.id.layout_item_2);
        NestListView categories = header(home).findViewById(R.id.listView);
        assertEquals(View.VISIBLE, categories.getVisibility());
        Phone.tapItem(categories, 1);
        TextView tab = (TextView) ((ViewGroup) home.findViewById(R.id.layout_title)).getChildAt(pager.getCurrentItem());
        assertEquals(((GeneralBaseData) categories.getAdapter().getItem(1)).name, tab.getText().toString());

        tap(home, R.id.layout_item_4);
        assertEquals(FlowListFragment.class, page(pager).getClass());
        tap(home, R.id.layout_item_5);
        assertEquals(RecommendFragment3.class, page(pager).getClass());
        tap(home, R.id.layout_item_6);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
    }

    @Test
    public void theOtherEditionsDrawersOpenTheirPages() {
        for (int language : new int[] {1, 2}) {
            Activity home = main(language);
            opens(home, R.id.layout_item_0, LanguageListFragment.class);
            opens(home, R.id.layout_fav, LoginFragment.class);
            opens(home, R.id.layout_down, DownloadTabsFragment.class);
            opens(home, R.id.layout_setting, SettingFragment.class);
            opens(home, R.id.layout_record, RecordListFragment.class);
            tap(home, R.id.layout_item_1);
            Phone.started(SearchActivity.class);
        }
    }

    @Test
    public void aLoginShowsInTheHeaderAndOpensTheFavourites() {
        MainActivity home = (MainActivity) main(0);
        UserInfoData user = new UserInfoData();
        user.nickname = "小明";
        UserManager.getInstance().setLoginInfo(true, LoginMode.YOUTING, user);
        assertEquals("小明", ((TextView) header(home).findViewById(R.id.tv_userName)).getText().toString());
        opens(home, R.id.layout_fav, CollectionTabFragment.class);
        tap(home, R.id.iv_header);
        Phone.pass(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The main screen of the language picked at the given place, with its drawer ready. */
    private static Activity main(int language) {
        Activity home = Phone.home(language);
        Phone.until(() -> header(home).findViewById(R.id.layout_fav).hasOnClickListeners());
        return home;
    }

    private static View header(Activity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static void tap(Activity home, int id) {
        View view = header(home).findViewById(id);
        view = view != null ? view : home.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    /** Taps the item (shown) and starts the page it asks for, a SimpleActivity showing the given fragment. */
    private static void opens(Activity home, int id, Class<? extends Fragment> page) {
        tap(home, id);
        SimpleActivity shown = Phone.launch(SimpleActivity.class, Phone.started(SimpleActivity.class));
        Fragment fragment = shown.getSupportFragmentManager().findFragmentById(R.id.simple_content);
        assertEquals(page, fragment.getClass());
    }

    private static Fragment page(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}

package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.utils.UserManager;
import cn.zalvaza.engine.PlayerEngine;

/** Favourites: albums and radios added on their detail pages, and what was played, each in its tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void albumFavouredOnItsDetailPageShowsInTheAlbumTabUntilItIsTakenBack() throws Exception {
        login();
        SimpleActivity detail = openDetail(SimpleActivity.albumDetailTag, new AlbumData(), "a1", "新闻联播");
        Phone.tap(detail, R.id.iv_fav);
        assertTrue(tab(openFavourites(), 0).contains("新闻联播"));

        Phone.tap(detail, R.id.iv_fav);
        assertFalse(tab(openFavourites(), 0).contains("新闻联播"));
    }

    @Test
    public void favouredRadioAndPlayedRadioShowInTheRadioAndHistoryTabs() throws Exception {
        login();
        SimpleActivity detail = openDetail(SimpleActivity.radioDetailTag, new RadioData(), "101", "中国之声");
        Phone.tap(detail, R.id.iv_fav);
        Phone.until(() -> detail.findViewById(R.id.layout_play) != null && detail.findViewById(R.id.layout_play).isShown());
        Phone.tap(detail, R.id.layout_play);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying() && Phone.playHistoryHeadedBy("中国之声")));

        SimpleActivity favourites = openFavourites();
        Phone.tap(favourites, R.id.fav_tab_bt_2);
        assertEquals(1, ((ViewPager) favourites.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tab(favourites, 1).contains("中国之声"));
        assertTrue(tab(favourites, 2).contains("中国之声"));
        assertFalse(tab(favourites, 0).contains("中国之声"));
    }

    @Test
    public void favouringWhileLoggedOutOpensTheLoginPageAndKeepsNothing() throws Exception {
        SimpleActivity detail = openDetail(SimpleActivity.albumDetailTag, new AlbumData(), "a1", "新闻联播");
        int toasts = ShadowToast.shownToastCount();
        Phone.tap(detail, R.id.iv_fav);
        assertEquals(SimpleActivity.loginTag, Phone.follow(SimpleActivity.class).tag);
        assertEquals(toasts, ShadowToast.shownToastCount());
        login();
        assertFalse(tab(openFavourites(), 0).contains("新闻联播"));
    }

    private static void login() {
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.until(() -> UserManager.getInstance().isLogin());
    }

    /** The detail page of a list item as the lists open it, once its data has come. */
    private static SimpleActivity openDetail(String tag, GeneralBaseData item, String id, String name) throws Exception {
        item.parse(new JSONObject().put("id", id).put("name", name)
                .put("logo", "http://127.0.0.1:" + HostApplication.port + "/img/" + id + ".png"));
        ActivityNavigator.openDataPage(RuntimeEnvironment.getApplication(), tag, item);
        return Phone.follow(SimpleActivity.class);
    }

    private static SimpleActivity openFavourites() {
        ActivityNavigator.openSimpleSearchHistoryPage(RuntimeEnvironment.getApplication());
        return Phone.follow(SimpleActivity.class);
    }

    private static List<String> tab(SimpleActivity favourites, int index) {
        ViewPager pager = favourites.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        Phone.until(() -> page.getView() != null && page.getView().getWidth() > 0);
        return Phone.texts(page.getView());
    }
}

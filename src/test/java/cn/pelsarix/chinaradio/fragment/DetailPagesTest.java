package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.DetailActivity;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.CNMostReadPageData;
import cn.soltetro.utils.UserManager;
import cn.zalvaza.engine.PlayerEngine;

/** The pages a feed row opens: a station, a presenter (DJ), a subject; and a news item's page. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    private ViewPager tabs;

    @Before
    public void start() {
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        tabs = home.findViewById(R.id.container);
    }

    @Test
    public void aStationShowsItsIntroTheProgramOnAirAndTheAlbumsOfTheChannel() {
        SimpleActivity page = open(0, "中国之声", SimpleActivity.radioDetailTag);
        assertTrue(Phone.until(() -> Phone.texts(page).contains("全天候新闻直播")));
        ListView list = page.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> Phone.rows(list).contains("新闻联播 | 每日新闻")));
        assertTrue(Phone.rows(list).contains("没有更多了"));
        String onAir = Phone.rows(list).get(0);
        assertTrue(onAir, onAir.matches("(夜间节目|早间新闻|午后时光|晚间节目) \\| 小. \\| \\d\\d:00-\\d\\d:00"));
    }

    @Test
    public void theStationsPlayButtonPlaysItAndASecondTapPausesIt() {
        SimpleActivity page = open(0, "中国之声", SimpleActivity.radioDetailTag);
        assertTrue(Phone.until(() -> page.findViewById(R.id.iv_play_state).isShown()));
        ImageView play = page.findViewById(R.id.iv_play_state);
        play.performClick();
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        play.performClick();
        Phone.pass(1000);
        assertFalse(PlayerEngine.getInstance().isPlaying() || PlayerEngine.getInstance().isPreparing());
        assertEquals("ic_radio_detail_item_play", icon(play));
    }

    @Test
    public void aPresenterShowsTheirAlbumsAndTheirChaptersPageByPage() {
        SimpleActivity page = open(tabs.getAdapter().getCount() - 1, "小明", SimpleActivity.djDetailTag);
        assertTrue(Phone.until(() -> Phone.texts(page).contains("资深新闻主播")));
        DjDetailFragment dj = (DjDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.simple_content);
        ViewPager pages = page.findViewById(R.id.viewPager);
        assertEquals("主持栏目", pages.getAdapter().getPageTitle(0));
        assertEquals("节目列表", pages.getAdapter().getPageTitle(1));
        assertTrue(Phone.until(() -> shown(dj.albumAdapter).contains("新闻联播") && shown(dj.albumAdapter).contains("历史故事")));

        pages.setCurrentItem(1, false);
        RecyclerView chapters = dj.chapterAdapter.getView().findViewById(R.id.list);
        assertTrue(Phone.until(() -> chapters.getAdapter().getItemCount() == 11));
        chapters.scrollToPosition(10);
        chapters.scrollBy(0, 200);
        assertTrue(Phone.until(() -> chapters.getAdapter().getItemCount() == 15));
        chapters.scrollToPosition(14);
        assertTrue(Phone.until(() -> shown(dj.chapterAdapter).contains("历史故事 第3期")));
    }

    @Test
    public void aLoggedInUserFavoursAPresenterAndTakesItBack() {
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        SimpleActivity page = open(tabs.getAdapter().getCount() - 1, "小红", SimpleActivity.djDetailTag);
        ImageView fav = page.findViewById(R.id.iv_fav);
        Phone.tap(page, R.id.iv_fav);
        assertTrue(icon(fav).startsWith("ic_fav_checked"));
        Phone.tap(page, R.id.iv_fav);
        assertTrue(icon(fav).startsWith("ic_fav_unchecked"));
    }

    @Test
    public void aSubjectShowsItsItemsUnderItsTitle() {
        SimpleActivity page = open(0, "精选节目", SimpleActivity.specialDetailTag);
        ListView list = page.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> list.getCount() == 3));
        assertEquals("节目", Phone.rows(list).get(0));
        assertTrue(Phone.rows(list).get(1).startsWith("新闻联播 | 每日新闻"));
        assertTrue(Phone.rows(list).get(2).startsWith("历史故事 | 讲历史"));
    }

    @Test
    public void aNewsItemShowsItsTextAndIsKeptAsAFavouriteUntilTakenBack() throws Exception {
        CNMostReadPageData item = new CNMostReadPageData();
        item.parse(new JSONObject().put("id", "n1").put("title", "今日要闻").put("news_type", "pic"));
        item.onClick(tabs);
        DetailActivity page = Phone.follow(DetailActivity.class);
        assertTrue(Phone.until(() -> Phone.texts(page).contains("今日要闻")));
        WebView text = page.findViewById(R.id.webView);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("今日要闻内容"));

        ImageView fav = page.findViewById(R.id.iv_fav);
        assertTrue(icon(fav).startsWith("ic_fav_unchecked"));
        Phone.tap(page, R.id.iv_fav);
        assertTrue(icon(fav).startsWith("ic_fav_checked"));
        Phone.tap(page, R.id.iv_fav);
        assertTrue(icon(fav).startsWith("ic_fav_unchecked"));
    }

    /** The user taps the row showing the text on a tab of the main screen. */
    private SimpleActivity open(int tab, String text, String tag) {
        tabs.setCurrentItem(tab, false);
        ListView feed = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
        assertTrue(Phone.until(() -> Phone.rows(feed).toString().contains(text)));
        for (int i = 1; i < feed.getCount(); i++) {
            View row = feed.getAdapter().getView(i, null, feed);
            if (Phone.find(row, text) != null) {
                Phone.tap(Phone.find(row, text));
                break;
            }
        }
        SimpleActivity page = Phone.follow(SimpleActivity.class);
        assertEquals(tag, page.tag);
        return page;
    }

    private static java.util.List<String> shown(androidx.fragment.app.Fragment tab) {
        return tab.getView() == null ? java.util.List.of() : Phone.texts(tab.getView());
    }

    /** The drawable's name, whichever of the title bar's two icon sets shows. */
    private static String icon(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}

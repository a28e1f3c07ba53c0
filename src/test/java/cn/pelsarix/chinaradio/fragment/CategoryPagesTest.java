package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.MainSimplyUnCustomActivity;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.AlbumTypeSbData;

/** Category pages: the county page of edition 1's main screen, the category browser, the station areas. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    private static final PrintStream QUIET = new PrintStream(new ByteArrayOutputStream());

    @Test
    public void editionOnesMainScreenPagesTheLatestChaptersAndListsAllPrograms() {
        Activity home = AppStart.run(QUIET, 1);
        assertTrue(home instanceof MainSimplyUnCustomActivity);
        CountyDetailFragment county = (CountyDetailFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof CountyDetailFragment).findFirst().get();
        ViewPager tabs = county.getView().findViewById(R.id.viewPager);
        assertEquals(Arrays.asList("最近更新", "全部节目"), Arrays.asList(tabs.getAdapter().getPageTitle(0), tabs.getAdapter().getPageTitle(1)));

        RecyclerView latest = county.firstAdapter.getView().findViewById(R.id.list);
        assertTrue(Phone.until(() -> latest.getAdapter().getItemCount() == 12));
        assertTrue(Phone.texts(latest).contains("新闻联播 第2期"));
        latest.scrollToPosition(11);
        latest.scrollBy(0, 200);
        assertTrue(Phone.until(() -> latest.getAdapter().getItemCount() == 14));
        latest.scrollToPosition(13);
        assertTrue(Phone.until(() -> Phone.texts(latest).contains("没有更多了")));

        tabs.setCurrentItem(1, false);
        assertTrue(Phone.until(() -> county.secondAdapter.getView() != null
                && Phone.texts(county.secondAdapter.getView()).containsAll(Arrays.asList("音乐之声", "新闻联播"))));
    }

    @Test
    public void theCategoryBrowserShowsItsFirstCategoryAsAListAndTheOthersAsAlbumTabs() throws Exception {
        Activity home = AppStart.run(QUIET, 0);
        AlbumTypeSbData browser = new AlbumTypeSbData();
        browser.parse(new JSONObject().put("id", "sb1").put("pad", "sb1").put("name", "回顾"));
        browser.onClick(home.getWindow().getDecorView());
        SimpleActivity page = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.albumTypeSbTag, page.tag);
        ViewPager tabs = page.findViewById(R.id.container);
        assertTrue(Phone.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2));
        assertTrue(Phone.texts(page).containsAll(Arrays.asList("全部", "文化")));

        ListView news = list(tabs, 0);
        assertTrue(Phone.until(() -> news.getCount() == 3));
        assertEquals(Arrays.asList("中国之声", "经济之声", "新闻联播"), firsts(Phone.rows(news)));
        Phone.tapItem(news, 1);
        SimpleActivity station = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.radioDetailTag, station.tag);
        assertEquals("102", station.getIntent().getStringExtra("id"));

        tabs.setCurrentItem(1, false);
        ListView culture = list(tabs, 1);
        assertTrue(Phone.until(() -> Phone.rows(culture).contains("唐诗三百首 | 古诗朗读")));
        assertTrue(Phone.rows(culture).contains("历史故事 | 讲历史"));
    }

    @Test
    public void moreOnTheStationsSectionListsTheAreasAndAnAreaItsStationsAndAlbums() {
        Activity home = AppStart.run(QUIET, 0);
        ListView feed = list(home.findViewById(R.id.container), 0);
        feed.getAdapter().getView(1, null, feed).findViewById(R.id.more).performClick();
        SimpleActivity areas = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.classifyTag, areas.tag);
        ListView list = areas.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> list.getCount() == 2));
        assertEquals(Arrays.asList("北京", "上海"), Phone.rows(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.clickLayout1).performClick();
        SimpleActivity beijing = Phone.follow(SimpleActivity.class);
        assertEquals("c11", beijing.getIntent().getStringExtra("id"));
        ListView programs = beijing.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> programs.getCount() == 4));
        assertEquals(Arrays.asList("中国之声", "音乐之声", "新闻联播", "历史故事"), firsts(Phone.rows(programs)));
    }

    private static ListView list(ViewPager tabs, int index) {
        View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView();
        return page.findViewById(R.id.listView);
    }

    private static List<String> firsts(List<String> rows) {
        String[] out = new String[rows.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = rows.get(i).split(" \\| ")[0];
        }
        return Arrays.asList(out);
    }
}

package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;

/** An album's page, opened from its row in the home feed: its info, its chapters page by page, their order. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    private ListView feed;

    @Before
    public void start() {
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        ViewPager pager = home.findViewById(R.id.container);
        feed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
    }

    @Test
    public void theAlbumShowsItsInfoAndItsNewestChaptersThenTheRestWhenScrolledDown() {
        SimpleActivity page = openAlbum("新闻联播");
        List<String> shown = Phone.texts(page);
        assertTrue(shown.toString(), shown.contains("每天的重要新闻") && shown.contains("(12)"));
        assertEquals(11, rows(page));
        assertEquals("新闻联播 第12期", chapter(page, 0));
        assertEquals("新闻联播 第3期", chapter(page, 9));

        NestedScrollView scroll = page.findViewById(R.id.scrollView);
        scroll.scrollTo(0, chapters(page).getBottom());
        Phone.pass(100);
        assertTrue(Phone.until(() -> rows(page) == 12));
        assertEquals("新闻联播 第1期", chapter(page, 11));
    }

    @Test
    public void theSortButtonReversesTheChaptersAndTheAlbumKeepsThatOrder() {
        SimpleActivity page = openAlbum("新闻联播");
        assertEquals(R.drawable.ic_detail_sort_asc, icon(page.findViewById(R.id.iv_sort)));
        Phone.tap(page, R.id.iv_sort);
        assertTrue(Phone.until(() -> "新闻联播 第1期".equals(chapter(page, 0))));
        assertEquals(R.drawable.ic_detail_sort_desc, icon(page.findViewById(R.id.iv_sort)));

        page.finish();
        SimpleActivity again = openAlbum("新闻联播");
        assertEquals("新闻联播 第1期", chapter(again, 0));
        assertEquals("新闻联播 第10期", chapter(again, 9));
    }

    @Test
    public void aSortTapWhileTheNextPageLoadsKeepsTheListWhole() {
        SimpleActivity page = openAlbum("新闻联播");
        NestedScrollView scroll = page.findViewById(R.id.scrollView);
        scroll.scrollTo(0, chapters(page).getBottom());
        page.findViewById(R.id.iv_sort).performClick();
        assertTrue(Phone.until(() -> rows(page) == 12));
        assertEquals("新闻联播 第12期", chapter(page, 0));
        assertEquals("新闻联播 第1期", chapter(page, 11));
    }

    /** The user taps the album's row in the home feed; its page opens once its chapters came. */
    private SimpleActivity openAlbum(String name) {
        tapRow(name);
        SimpleActivity page = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.albumDetailTag, page.tag);
        assertTrue(Phone.until(() -> rows(page) > 1));
        return page;
    }

    private void tapRow(String name) {
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            android.view.View row = feed.getAdapter().getView(i, null, feed);
            if (Phone.texts(row).contains(name) && row.findViewById(R.id.clickLayout1) != null) {
                row.findViewById(R.id.clickLayout1).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static ListView chapters(Activity page) {
        return page.findViewById(R.id.listView);
    }

    /** Rows of the chapter list (a "more" row included), without its header and footer. */
    private static int rows(Activity page) {
        ListView list = chapters(page);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The chapter's name as its row shows it first. */
    private static String chapter(Activity page, int index) {
        ListView list = chapters(page);
        return Phone.texts(list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list)).get(0);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import cn.pelsarix.chinaradio.fragment.RecomListFragment;
import cn.pelsarix.chinaradio.media.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/** The result page: four searches (radio, chapter, album, DJ) shown in tabs and in "All". */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Test
    public void theFoundKindsGetTabsAndAllShowsTheFirstThreeOfEach() {
        SearchResultActivity page = open("新闻");
        assertEquals(Arrays.asList("全部", "节目", "栏目"), page.tabTitles);
        RecyclerView all = tab(page, 0);
        assertEquals(6, all.getAdapter().getItemCount());
        assertEquals(Arrays.asList("节目", "新闻联播 第1期"), Phone.texts(all).subList(0, 2));
        all.scrollToPosition(5);
        Phone.pass(100);
        tapSectionMore(all, "栏目");
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void scrollingATabToItsEndLoadsTheNextPageOnce() {
        SearchResultActivity page = open("新闻");
        RecyclerView chapters = tab(page, 1);
        assertEquals(10, chapters.getAdapter().getItemCount());
        chapters.scrollBy(0, 100000);
        assertTrue(Phone.until(() -> chapters.getAdapter().getItemCount() == 12));
        chapters.scrollBy(0, -100000);
        chapters.scrollBy(0, 100000);
        Phone.requestsDone();
        assertEquals("10", page.chapterSearchData.brn);
        assertEquals(12, page.chapterData.size());
    }

    @Test
    public void aFailedNextPageKeepsTheRowsAndIsAskedForAgainLater() throws Exception {
        SearchResultActivity page = open("新闻");
        RecyclerView chapters = tab(page, 1);
        ContentServer.stop();
        chapters.scrollBy(0, 100000);
        assertTrue(page.chapterLoadingMore);
        Phone.until(() -> !page.chapterLoadingMore);
        assertEquals("0", page.chapterSearchData.brn);
        assertEquals(10, chapters.getAdapter().getItemCount());
        ContentServer.start(HostApplication.port);
        chapters.scrollBy(0, -100000);
        chapters.scrollBy(0, 100000);
        assertTrue(Phone.until(() -> chapters.getAdapter().getItemCount() == 12));
    }

    @Test
    public void nothingFoundLeavesOnlyAllWithItsNotice() {
        SearchResultActivity page = open("不存在");
        assertEquals(Arrays.asList("全部"), page.tabTitles);
        View notice = page.tabFragments.get(0).getView().findViewById(R.id.layout_err);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(Phone.texts(notice).contains(page.getString(R.string.no_search_result)));
    }

    @Test
    public void aNewKeywordOnThePageReplacesTheTabsAndIsRecorded() {
        SearchResultActivity page = open("之声");
        assertEquals(Arrays.asList("全部", "电台"), page.tabTitles);
        EditText box = page.findViewById(R.id.et_search);
        box.setText("小");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.until(() -> page.tabTitles.contains("主播"));
        assertEquals(Arrays.asList("全部", "主播"), page.tabTitles);
        List<String> shown = Phone.texts(tab(page, 1));
        assertTrue(shown.contains("小明") && shown.contains("小红"));
        assertEquals("小", SearchHistory.getInstance().getHistory().get(0));
    }

    /** The result page as the search page opens it, once its four replies are in. */
    private static SearchResultActivity open(String keyword) {
        ActivityNavigator.openSearchResultPage(RuntimeEnvironment.getApplication(), keyword);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        Phone.until(() -> !page.getMsgDialog().isShowing());
        Phone.pass(300);
        return page;
    }

    private static RecyclerView tab(SearchResultActivity page, int position) {
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        Phone.pass(300);
        RecomListFragment fragment = page.tabFragments.get(position);
        return fragment.getView().findViewById(R.id.list);
    }

    /** Taps the "more" corner of the section title row that shows the title. */
    private static void tapSectionMore(View view, String title) {
        if (view.getId() == R.id.title && title.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent()).findViewById(R.id.more).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapSectionMore(((ViewGroup) view).getChildAt(i), title);
            }
        }
    }
}

package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The search page: a keyword opens its results and is kept in the history, which a user edits. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aKeywordOpensItsResultsAndHeadsTheHistory() {
        SearchActivity page = open().get();
        search(page, "新闻");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新闻", next.getStringExtra("kwd"));
        search(page, "音乐");
        search(page, "新闻");
        assertEquals(Arrays.asList("新闻", "音乐"), history(page));
    }

    @Test
    public void anEmptyKeywordSearchesNothing() {
        SearchActivity page = open().get();
        search(page, "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, history(page).size());
        assertEquals(View.GONE, clearAll(page).getVisibility());
    }

    @Test
    public void theHistoryKeepsTheTenNewestAndSurvivesANewProcess() {
        ActivityController<SearchActivity> first = open();
        for (int i = 1; i <= 11; i++) {
            search(first.get(), "k" + i);
        }
        first.pause().stop().destroy();
        List<String> kept = history(open().get());
        assertEquals(10, kept.size());
        assertEquals("k11", kept.get(0));
        assertEquals("k2", kept.get(9));
    }

    @Test
    public void aRowsDeleteRemovesItAndClearAllEmptiesTheList() {
        SearchActivity page = open().get();
        search(page, "a");
        search(page, "b");
        search(page, "c");
        row(page, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("c", "a"), history(page));
        clearAll(page).performClick();
        assertEquals(0, history(page).size());
        assertEquals(View.GONE, clearAll(page).getVisibility());
        assertEquals(0, history(open().get()).size());
    }

    @Test
    public void tappingAHistoryRowSearchesItAgain() {
        SearchActivity page = open().get();
        search(page, "a");
        search(page, "b");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(page, 1).findViewById(R.id.textView).performClick();
        assertEquals("a", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("kwd"));
        assertEquals(Arrays.asList("a", "b"), history(page));
    }

    @Test
    public void aKeywordSearchedOnTheResultsPageHeadsTheHistoryOnReturn() {
        ActivityController<SearchActivity> first = open();
        search(first.get(), "a");
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        first.pause().stop();
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        Phone.until(() -> !page.getMsgDialog().isShowing());
        EditText box = page.findViewById(R.id.et_search);
        box.setText("b");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        first.restart().resume();
        Phone.pass(100);
        assertEquals(Arrays.asList("b", "a", "清除搜索历史"), Phone.texts((View) first.get().findViewById(R.id.listView)));
    }

    /** The search page as the main screen's search icon opens it. */
    private static ActivityController<SearchActivity> open() {
        ActivityNavigator.openSearchPage(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchActivity page, String keyword) {
        EditText box = page.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View row(SearchActivity page, int position) {
        ListView list = page.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    /** What the history rows show, without the clear-all footer. */
    private static List<String> history(SearchActivity page) {
        List<String> rows = Phone.rows((ListView) page.findViewById(R.id.listView));
        return rows.subList(0, rows.size() - 1);
    }

    private static View clearAll(SearchActivity page) {
        ListView list = page.findViewById(R.id.listView);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}

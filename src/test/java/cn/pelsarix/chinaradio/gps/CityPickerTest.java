package cn.pelsarix.chinaradio.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.utils.CityLocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city picker: hot and recent cities, the A-Z list with its index bar, pinyin search, GPS retry. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void aHotCityIsStoredWithItsProvinceAndAnnounced() {
        SimpleActivity page = open();
        header(page).findViewById(R.id.city_hot_1).performClick();
        assertEquals("上海", CityLocationUtils.getCity());
        assertEquals("上海", CityLocationUtils.getProvince());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(CityLocationUtils.ACTION_LOCATION_CHANGE, sent.get(sent.size() - 1).getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pickedCitiesComeBackAsHistoryNewestFirst() {
        header(open()).findViewById(R.id.city_hot_1).performClick();
        header(open()).findViewById(R.id.city_hot_6).performClick();
        View header = header(open());
        assertEquals(Arrays.asList("成都", "上海", ""), Arrays.asList(text(header, R.id.city_his_0), text(header, R.id.city_his_1),
                text(header, R.id.city_his_2)));
        header.findViewById(R.id.city_his_1).performClick();
        assertEquals("上海", CityLocationUtils.getCity());
        assertEquals(Arrays.asList("上海", "成都"), Arrays.asList(CityLocationUtils.getLocationHistory(RuntimeEnvironment.getApplication())).subList(0, 2));
    }

    @Test
    public void theIndexBarScrollsTheListToALetterAndACityThereIsPicked() {
        SimpleActivity page = open();
        ExpandableListView list = page.findViewById(R.id.listView);
        SelectCityAdapter cities = (SelectCityAdapter) list.getExpandableListAdapter();
        int s = cities.indexOfLetter("S");
        touchIndex(page, "C", MotionEvent.ACTION_DOWN);
        touchIndex(page, "S", MotionEvent.ACTION_MOVE);
        Phone.pass(100);
        assertEquals(s, ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getFirstVisiblePosition())));
        View row = cities.getChildView(s, 0, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(s, 0)), 0);
        assertEquals(((SelectCityAdapter.DataHolder) cities.getChild(s, 0)).text, CityLocationUtils.getCity());
    }

    @Test
    public void typingFirstLettersFindsCitiesAndOneIsPicked() {
        SimpleActivity page = open();
        page.findViewById(R.id.resultText).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutSearch).getVisibility());
        ((EditText) page.findViewById(R.id.editText)).setText("sh");
        ListView results = page.findViewById(R.id.listView_result);
        assertEquals(Arrays.asList("上海", "绥化"), Phone.rows(results));
        Phone.tapItem(results, 0);
        assertEquals("上海", CityLocationUtils.getCity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void lettersNoCityHasSayNothingWasFound() {
        SimpleActivity page = open();
        page.findViewById(R.id.resultText).performClick();
        ((EditText) page.findViewById(R.id.editText)).setText("vvv");
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_result).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.listView_result).getVisibility());
    }

    @Test
    public void withoutAFixTheGpsLineOffersAnotherTry() {
        SimpleActivity page = open();
        TextView gps = page.findViewById(R.id.gps);
        assertEquals("GPS定位：定位失败，点击再次尝试", gps.getText().toString());
        gps.performClick();
        Phone.pass(100);
        assertEquals("GPS定位：定位失败，点击再次尝试", gps.getText().toString());
        assertEquals("", CityLocationUtils.getCity());
    }

    /** The picker as the main screen's city button opens it, its cities loaded. */
    private static SimpleActivity open() {
        ActivityNavigator.openCitySelectPage(RuntimeEnvironment.getApplication());
        SimpleActivity page = Phone.follow(SimpleActivity.class);
        ExpandableListView list = page.findViewById(R.id.listView);
        Phone.until(() -> list.getExpandableListAdapter() != null);
        Phone.pass(100);
        return page;
    }

    private static View header(SimpleActivity page) {
        ListView list = page.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger on the index bar at the letter, through the window as the screen delivers it. */
    private static void touchIndex(SimpleActivity page, String letter, int action) {
        LayoutIndexes indexes = page.findViewById(R.id.indexLayout);
        View row = indexes.indexBar.getChildAt(Arrays.asList(indexes.letters).indexOf(letter));
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0);
        page.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}

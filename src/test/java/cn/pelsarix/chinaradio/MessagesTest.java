package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.soltetro.utils.AppPreferences;

/** System messages: fetched at the start, a red dot in the drawer, the list and a message's page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The app was installed before the server sent its message (2024-01-10); older ones are not kept. */
    @Test
    public void newMessageShowsARedDotUntilItIsRead() throws Exception {
        installedOn("2024-01-01");
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        View drawerDot = home.findViewById(R.id.iv_red_dot);
        assertTrue(Phone.until(() -> drawerDot.getVisibility() == View.VISIBLE));

        Phone.tap(home, R.id.layout_item_9);
        SimpleActivity messages = Phone.follow(SimpleActivity.class);
        ListView list = messages.findViewById(R.id.listview);
        assertTrue(Phone.until(() -> list.getAdapter().getCount() == 2)); // the message and the "more" row
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(Phone.texts(row).contains("欢迎"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_dot).getVisibility());
        row.performClick();

        SimpleActivity message = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.messageDetailTag, message.tag);
        assertTrue(Phone.texts(message).contains("欢迎"));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_red_dot).getVisibility());
        assertTrue(Phone.until(() -> drawerDot.getVisibility() != View.VISIBLE));
    }

    private static void installedOn(String day) throws Exception {
        long time = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        AppPreferences.putLong(RuntimeEnvironment.getApplication(), "firstInstallTime", time);
    }
}

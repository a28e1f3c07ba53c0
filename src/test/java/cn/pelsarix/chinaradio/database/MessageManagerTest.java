package cn.pelsarix.chinaradio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.Phone;
import server.ContentServer;

/** The system messages from the server, kept on the phone (MessageManager): new ones unread, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void messagesSentSinceTheInstallAreKeptNewestFirstAndUnreadUntilRead() {
        long now = System.currentTimeMillis();
        ContentServer.setResult("getCRSystemMsg", "[" + message(1, "旧消息", now - 86400000L) + ","
                + message(2, "第一条", now + 60000) + "," + message(3, "第二条", now + 120000) + "]");
        MessageManager store = MessageManager.getInstance(app());
        assertTrue(Phone.until(() -> store.getAllMessages().size() == 2 && store.hasUnread()));
        assertEquals(List.of("第二条", "第一条"), titles(store));

        store.updateReadState(3, 1);
        assertTrue(store.hasUnread());
        store.updateReadState(2, 1);
        assertFalse(store.hasUnread());

        // the next request brings the same messages and one more
        ContentServer.setResult("getCRSystemMsg", "[" + message(2, "第一条", now + 60000) + ","
                + message(3, "第二条", now + 120000) + "," + message(4, "第三条", now + 180000) + "]");
        store.requestMessages();
        assertTrue(Phone.until(() -> store.getAllMessages().size() == 3 && store.hasUnread()));
        assertEquals(List.of("第三条", "第二条", "第一条"), titles(store));
        assertEquals(1, store.getMessage(3).readState);
    }

    private static String message(int id, String title, long time) {
        return "{\"id\":\"" + id + "\",\"type\":\"1\",\"title\":\"" + title + "\",\"content\":\"内容\",\"sendTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)) + "\"}";
    }

    private static List<String> titles(MessageManager store) {
        List<String> titles = new ArrayList<>();
        store.getAllMessages().forEach(m -> titles.add(m.title));
        return titles;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}

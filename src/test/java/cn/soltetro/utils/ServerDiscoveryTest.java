package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.GeneralListPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the app server is: the set override, else the answer kept in AppServerData.txt. */
@RunWith(RobolectricTestRunner.class)
public class ServerDiscoveryTest {

    private final String standIn = "127.0.0.1:" + HostApplication.port;

    /** An answer an earlier run kept on disk, as the next process reads it. */
    private static void kept(String server) {
        new AppServerUtils.ServerData().setIp(false, server);
        AppServerUtils.getInstance().serverData = new AppServerUtils.ServerData();
    }

    @Test
    public void theOverrideWinsOverAKeptAnswer() {
        kept("kept.example:8080");
        assertEquals(standIn, AppServerUtils.getInstance().getServerIp());
        assertEquals(standIn, AppServerUtils.getInstance().reGetServerIp2(false));
        assertEquals("kept.example:8080", AppServerUtils.getInstance().serverData.getIp(false));
    }

    @Test
    public void withoutOverrideAFreshKeptAnswerTakesEveryRequest() {
        AppServerUtils.cachedServerIp = "";
        kept(standIn);
        assertTrue(new File(FileUtils.getDataPath(), "AppServerData.txt").isFile());
        assertEquals(standIn, AppServerUtils.getInstance().getServerIp());

        List<Integer> got = new ArrayList<>();
        GeneralListPage page = new GeneralListPage(null, "0", new Handler(Looper.getMainLooper(), m -> got.add(m.what)), null, true);
        page.refresh("0");
        assertTrue(Phone.until(() -> !got.isEmpty()));
        assertEquals(List.of(GeneralListPage.MSG_WHAT_OK), got);
        assertEquals("新闻", page.mData.get(0).name);
    }
}

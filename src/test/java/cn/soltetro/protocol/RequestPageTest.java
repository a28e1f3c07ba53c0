package cn.soltetro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.utils.AppServerUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

/** A request page against the running content-server stand-in, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class RequestPageTest {

    /** What each handler got, as "what:arg1". */
    private final List<String> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.what + ":" + msg.arg1));

    private String next() {
        Phone.until(() -> !got.isEmpty());
        return got.isEmpty() ? "nothing" : got.remove(0);
    }

    @Test
    public void languageListReachesItsHandlerParsedAndAnIdenticalReplyIsNotAChange() {
        CNGetLanguageListPage page = new CNGetLanguageListPage(handler, null);
        page.refresh(null);
        assertEquals(CNGetLanguageListPage.MSG_WHAT_OK + ":0", next());
        assertEquals("中文", page.datas.get(0).getLan_name());
        assertEquals("2", page.datas.get(2).getEdition_id());

        page.refresh(null);
        assertEquals(CNGetLanguageListPage.MSG_WHAT_DATA_NOT_CHANGE + ":0", next());
        // the next page object for the same request starts from the cached reply
        assertEquals(3, new CNGetLanguageListPage(null, null).datas.size());
    }

    @Test
    public void albumChaptersComePageByPageUntilNoNextPage() {
        UploadAlbumData up = new UploadAlbumData();
        up.amd = "a1";
        up.pno = "1";
        AlbumDetailsPage page = new AlbumDetailsPage(null, up, handler, null, true);
        page.refresh(up);
        assertEquals(AlbumDetailsPage.MSG_WHAT_OK + ":0", next());
        AlbumChaptersListData first = page.mData.get(0).mData;
        assertEquals(10, first.mList.size());
        assertEquals("a1_12", first.mList.get(0).id);
        assertEquals("新闻联播", ((ChaptersData) first.mList.get(0)).album.name);

        up.pno = first.moreData.next_page;
        page.refresh(up);
        assertEquals(AlbumDetailsPage.MSG_WHAT_OK + ":0", next());
        AlbumChaptersListData second = page.mData.get(0).mData;
        assertEquals(Arrays.asList("a1_2", "a1_1"), Arrays.asList(second.mList.get(0).id, second.mList.get(1).id));
        assertNull(second.moreData);
    }

    @Test
    public void anErrcodeReachesTheErrorMessageWithItsCodeAfterParsing() {
        UserLoginPage page = new UserLoginPage(handler);
        page.refresh("demo@example.com", "wrong");
        assertEquals(UserLoginPage.MSG_WHAT_FAIL + ":100112", next());
        assertEquals("100112", page.errorCode);
        assertTrue(page.datas.isEmpty());
    }

    @Test
    public void anUnreachableServerGivesNoNetwork() {
        ContentServer.stop();
        UpGetCriListData up = new UpGetCriListData();
        up.aid = "c11";
        GetCriListPage page = new GetCriListPage(null, up, handler, null, true);
        page.refresh(up);
        assertEquals(GetCriListPage.MSG_WHAT_FAIL + ":" + BaseProtocolPage.ERROR_NO_NETWORK, next());
        assertTrue(page.mData.isEmpty());
    }

    @Test
    public void withoutHandlersTheDataIsKeptButNothingIsDelivered() {
        GeneralListPage page = new GeneralListPage(null, "c1", handler, null, true);
        page.delAllHandler();
        page.refresh("c1");
        Phone.requestsDone();
        assertFalse(page.mData.isEmpty());
        assertTrue(got.isEmpty());
    }

    @Test
    public void aScreensPageShowsTheWaitDialogUntilTheReplyAndStopsWithTheScreen() {
        Intent about = new Intent().putExtra(SimpleActivity.TAG_EXTRA, SimpleActivity.aboutTag);
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class, about).setup();
        GeneralListPage page = new GeneralListPage(null, "c1", handler, screen.get(), true);
        page.refresh("c1");
        assertTrue(screen.get().getMsgDialog().isShowing());
        assertEquals(GeneralListPage.MSG_WHAT_OK + ":0", next());
        assertFalse(screen.get().getMsgDialog().isShowing());

        page.setShowWaitDialogState(false);
        page.refresh("c2");
        assertFalse(screen.get().getMsgDialog().isShowing());
        assertEquals(GeneralListPage.MSG_WHAT_OK + ":0", next());

        screen.pause().stop().destroy();
        page.refresh("c3");
        Phone.requestsDone();
        assertTrue(got.isEmpty());
    }

    @Test
    public void aCancelledRequestDeliversNothing() throws Exception {
        GeneralListPage page = new GeneralListPage(null, "c2", handler, null, true);
        // a server that answers only when the test lets it: here it goes away after the cancel
        try (ServerSocket silent = new ServerSocket(0)) {
            AppServerUtils.cachedServerIp = "127.0.0.1:" + silent.getLocalPort();
            page.refresh("c2");
            page.cancel();
        }
        Phone.requestsDone();
        assertTrue(got.isEmpty());
    }
}

package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.soltetro.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The in-app web page: it loads the action page, and the page's scheme links drive the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private final String page = "http://127.0.0.1:" + HostApplication.port + "/page/e1";

    @Test
    public void theActionPageLoadsWithTheAppsParametersUnderItsTitle() {
        SolteTro_Action web = open().get();
        assertTrue(shadowOf(webView(web)).getLastLoadedUrl().startsWith(page + "?plt=android&"));
        assertTrue(Phone.texts(web).contains("听广播赢好礼"));
        assertEquals(View.GONE, web.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void aCloseLinkClosesThePage() {
        SolteTro_Action web = open().get();
        assertTrue(link(web, "{\"event\":\"click\",\"do\":\"close\"}"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void anInLinkOpensAnotherPageAndCloseAndInLinkAlsoClosesThisOne() {
        SolteTro_Action web = open().get();
        link(web, "{\"event\":\"click\",\"do\":\"in_link\",\"in_link\":{\"url\":\"" + page + "2\",\"name\":\"第二页\"}}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page + "2", next.getStringExtra("cn.pelsarix.chinaradio.action_page"));
        assertEquals("第二页", next.getStringExtra("cn.pelsarix.chinaradio.action_title"));
        assertFalse(web.isFinishing());
        link(web, "{\"event\":\"click\",\"do\":\"close_and_in_link\",\"close_and_in_link\":{\"url\":\"" + page + "3\",\"name\":\"\"}}");
        assertEquals(page + "3", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("cn.pelsarix.chinaradio.action_page"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aLoginLinkOpensTheLoginPageAndTellsThePageWhenTheUserCameBackWithout() {
        ActivityController<SolteTro_Action> web = open();
        link(web.get(), "{\"event\":\"click\",\"do\":\"login\",\"login\":{\"success\":\"onLogin\",\"error\":\"onNoLogin\"}}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
        web.pause().resume();
        assertEquals("javascript:onNoLogin('cancel');", shadowOf(webView(web.get())).getLastLoadedUrl());
    }

    @Test
    public void aUserWhoLogsInOnTheLoginPageIsHandedToThePage() {
        ActivityController<SolteTro_Action> web = open();
        link(web.get(), "{\"event\":\"click\",\"do\":\"login\",\"login\":{\"success\":\"onLogin\",\"error\":\"onNoLogin\"}}");
        web.pause();
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.until(() -> UserManager.getInstance().isLogin());
        web.resume();
        String js = shadowOf(webView(web.get())).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onLogin('{") && js.contains("\"un\":\"demo@example.com\""));
    }

    @Test
    public void aShareConfShowsTheShareIconWhichOpensTheShareSheet() {
        SolteTro_Action web = open().get();
        link(web, "{\"event\":\"click\",\"do\":\"shareconf\",\"shareconf\":{\"title\":\"活动\",\"subtitle\":\"好礼\",\"url\":\"" + page + "\"}}");
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_share).getVisibility());
        Phone.tap(web, R.id.iv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aShareToWeChatSaysWeChatIsNotInstalledAndAnyOtherTargetOpensTheShareSheet() {
        SolteTro_Action web = open().get();
        link(web, "{\"event\":\"click\",\"do\":\"share\",\"share\":{\"title\":\"活动\",\"subtitle\":\"好礼\",\"shareto\":\"1\",\"url\":\"" + page + "\"}}");
        Phone.pass(100);
        assertEquals("您没有安装微信客户端，请下载后使用！", ShadowToast.getTextOfLatestToast());
        link(web, "{\"event\":\"click\",\"do\":\"share\",\"share\":{\"title\":\"活动\",\"subtitle\":\"好礼\",\"shareto\":\"0\",\"url\":\"" + page + "\"}}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndItsAddressHandedToThePage() throws Exception {
        SolteTro_Action web = open().get();
        Intent gallery = pickFromGallery(web);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(web.getCacheDir(), "pic.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        shadowOf(web).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String prefix = "javascript:onPic('http://127.0.0.1:" + HostApplication.port + "/img/";
        assertTrue(Phone.until(() -> shadowOf(webView(web)).getLastLoadedUrl().startsWith(prefix)));
        assertEquals(1, ContentServer.records("files").size());
    }

    @Test
    public void aPictureNotPickedIsToldToThePageAsCancelled() {
        SolteTro_Action web = open().get();
        shadowOf(web).receiveResult(pickFromGallery(web), Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onNoPic('cancel');", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals(0, ContentServer.records("files").size());
    }

    @Test
    public void aLinkTheAppDoesNotKnowIsToldAsNotSupported() {
        SolteTro_Action web = open().get();
        String unknown = "{\"event\":\"click\",\"do\":\"no_such_thing\"}";
        assertTrue(link(web, unknown));
        Phone.pass(100);
        assertEquals("暂不支持：[" + unknown + "]", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheRetryViewWhichReloads() {
        SolteTro_Action web = open().get();
        WebView view = webView(web);
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", page);
        View fail = web.findViewById(R.id.failLayout);
        assertEquals(View.VISIBLE, fail.getVisibility());
        int reloads = shadowOf(view).getReloadInvocations();
        fail.performClick();
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
    }

    /** The page as a row of the activity list opens it. */
    private ActivityController<SolteTro_Action> open() {
        ActivityNavigator.openActionWebPage(RuntimeEnvironment.getApplication(), page, "听广播赢好礼", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SolteTro_Action> web = Robolectric.buildActivity(SolteTro_Action.class, intent).setup();
        Phone.pass(300);
        return web;
    }

    private static WebView webView(SolteTro_Action web) {
        return web.agentWeb.getWebCreator().getWebView();
    }

    /** The page asks for a picture; the user picks "from the gallery" in the menu that comes up. */
    private static Intent pickFromGallery(SolteTro_Action web) {
        link(web, "{\"event\":\"click\",\"do\":\"sel_pic\",\"sel_pic\":{\"success\":\"onPic\",\"error\":\"onNoPic\"}}");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        Phone.tapItem((ListView) menu.getContentView().findViewById(R.id.listView), 1);
        return shadowOf(web).getNextStartedActivity();
    }

    /** The page's script calls the app: it goes to a scheme link with the action as JSON. */
    private static boolean link(SolteTro_Action web, String action) {
        String url = "chinaradio://action=" + URLEncoder.encode("[" + action + "]", StandardCharsets.UTF_8);
        return shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
    }
}

package cn.pelsarix.chinaradio.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.dialog.InviteDialog;
import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.pelsarix.chinaradio.SolteTro_Action;
import cn.soltetro.utils.UserManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/** The invite prize: the main screen's icon, and what it opens by recommendUserInfo's answer. */
@RunWith(RobolectricTestRunner.class)
public class InvitePrizeTest {

    private final String invitePage = "http://127.0.0.1:" + HostApplication.port + "/page/invite?";

    @Test
    public void theIconAsksAGuestToLogInAndThenOpensTheInvitePage() {
        Activity home = prize("邀请好友", "0", "0");
        View icon = home.findViewById(R.id.pop_play_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SimpleActivity.loginTag, login.getStringExtra(SimpleActivity.TAG_EXTRA));
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(opened().startsWith(invitePage));
    }

    @Test
    public void theInvitePrizeTitleShowsItsDialogWhileThePrizeIsClosed() {
        Activity home = prize(InvitePrizeManager.PRIZE_TITLE, "0", "1");
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.until(() -> UserManager.getInstance().isLogin());
        home.findViewById(R.id.pop_play_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteDialog);
        Phone.tap(home, R.id.btn_ensure);
        assertTrue(opened().startsWith(invitePage));
    }

    /** The server shows the prize (getConf show_tuyy) with this recommendUserInfo; the Chinese main screen. */
    private static Activity prize(String title, String status, String loginStatus) {
        ContentServer.action("getConf").getJSONArray("result").getJSONObject(0).put("show_tuyy", "1");
        JSONObject info = ContentServer.action("recommendUserInfo").getJSONArray("result").getJSONObject(0);
        info.put("title", title);
        info.put("status", status);
        info.put("loginStatus", loginStatus);
        return AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
    }

    /** The web page the app opened last: its address. */
    private static String opened() {
        Intent page = Phone.started(SolteTro_Action.class);
        assertEquals(InvitePrizeManager.PRIZE_TITLE, page.getStringExtra("cn.pelsarix.chinaradio.action_title"));
        return page.getStringExtra("cn.pelsarix.chinaradio.action_page");
    }
}

package cn.soltetro.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.utils.UserManager;
import server.ContentServer;

/** The login page's third-party buttons: a cancelled sign-in logs nobody in, a granted one does. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void cancelledOrUnavailableSignInsLeaveTheUserLoggedOutOnTheLoginPage() {
        SimpleActivity login = openLogin();
        for (int button : new int[] {R.id.iv_login_twitter, R.id.iv_login_weibo, R.id.iv_login_facebook, R.id.iv_login_wechat}) {
            Phone.tap(login, button);
            Phone.pass(500);
            assertFalse(UserManager.getInstance().isLogin());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void grantedFacebookSignInLogsInThroughTheServerAndUploadsTheProfilePicture() throws Exception {
        SimpleActivity login = openLogin();
        LoginManager.setNextResult(new LoginResult(new AccessToken("fb-token", "fb1")));
        GraphRequest.setNextResponse(new JSONObject().put("id", "fb1").put("name", "FB User").put("gender", "male")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url",
                        "http://127.0.0.1:" + HostApplication.port + "/img/fb1.png"))));
        Phone.tap(login, R.id.iv_login_facebook);

        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        assertEquals(LoginMode.FACEBOOKE, UserManager.getInstance().getLoginMode());
        assertEquals("facebook_fb1", UserManager.getInstance().getLoginName());
        assertEquals("FB User", UserManager.getInstance().getNickname());
        assertTrue(Phone.until(login::isFinishing));
        assertTrue(Phone.until(() -> !ContentServer.records("files").isEmpty()));
        assertEquals("/img/u_facebook_fb1.jpg", ContentServer.records("files").get(0).getString("path"));
    }

    private static SimpleActivity openLogin() {
        ActivityNavigator.openLoginPage(RuntimeEnvironment.getApplication());
        return Phone.follow(SimpleActivity.class);
    }
}

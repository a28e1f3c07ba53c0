package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.utils.UserManager;
import server.ContentServer;

/** Sign-in with e-mail, password and an e-mailed code; registration; a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginWithPasswordAndMailedCodeLogsInAndClosesThePage() {
        SimpleActivity login = open(SimpleActivity.loginTag);
        fillLogin(login, "demo@example.com", "123456");
        Phone.tap(login, R.id.btn_login);
        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        Phone.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("演示用户", UserManager.getInstance().getNickname());
        assertEquals(string(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeSendsNothingWrongPasswordWarnsAndFiveFailuresLockTheAccount() {
        SimpleActivity login = open(SimpleActivity.loginTag);
        String code = fillLogin(login, "demo@example.com", "wrong-pwd");
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        Phone.tap(login, R.id.btn_login);
        assertEquals(string(R.string.code_not_valid), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_code, code);
        for (int i = 1; i <= 5; i++) {
            tapLoginAndWaitForToast(login);
            assertEquals(string(R.string.account_no_regiset), ShadowToast.getTextOfLatestToast());
        }
        tapLoginAndWaitForToast(login);
        assertEquals(string(R.string.login_pwd_beyond_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void registerInThreeStepsLogsTheNewAccountInAndOpensTheProfilePage() {
        SimpleActivity register = open(SimpleActivity.registerTag);
        type(register, R.id.et_email, "new@example.com");
        Phone.tap(register, R.id.btn_next);
        Phone.until(() -> register.findViewById(R.id.layout_code).isShown());
        type(register, R.id.et_code, mailedCode(register, "new@example.com"));
        Phone.tap(register, R.id.btn_next);
        assertTrue(register.findViewById(R.id.layout_pwd).isShown());
        type(register, R.id.et_pwd, "secret1");
        Phone.tap(register, R.id.btn_next);

        SimpleActivity profile = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.personalInfoTag, profile.tag);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("new@example.com", UserManager.getInstance().getLoginName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registeringATakenAddressStaysOnTheFirstStep() {
        SimpleActivity register = open(SimpleActivity.registerTag);
        type(register, R.id.et_email, "demo@example.com");
        Phone.tap(register, R.id.btn_next);
        assertTrue(Phone.until(() -> string(R.string.account_has_regiset).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(register.findViewById(R.id.layout_email).isShown());
    }

    @Test
    public void registeringWithNoNetworkSaysItFailedAndStaysOnTheFirstStep() {
        SimpleActivity register = open(SimpleActivity.registerTag);
        type(register, R.id.et_email, "new@example.com");
        FeedTabsTest.offline();
        Phone.tap(register, R.id.btn_next);
        assertTrue(Phone.until(() -> string(R.string.reg_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(register.findViewById(R.id.layout_email).isShown());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheUserLoggedInWithTheNewOne() {
        SimpleActivity login = open(SimpleActivity.loginTag);
        Phone.tap(login, R.id.tv_forgot_pwd);
        SimpleActivity forgot = Phone.follow(SimpleActivity.class);
        type(forgot, R.id.et_email, "demo@example.com");
        Phone.tap(forgot, R.id.btn_next);
        Phone.until(() -> forgot.findViewById(R.id.layout_code).isShown());
        type(forgot, R.id.et_code, mailedCode(forgot, "demo@example.com"));
        Phone.tap(forgot, R.id.btn_next);
        type(forgot, R.id.et_pwd, "newpass1");
        Phone.tap(forgot, R.id.btn_next);
        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        assertTrue(Phone.until(forgot::isFinishing));

        UserManager.getInstance().logout();
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.requestsDone();
        assertFalse(UserManager.getInstance().isLogin());
    }

    static SimpleActivity open(String tag) {
        ActivityNavigator.openSimplePageWithTag(RuntimeEnvironment.getApplication(), tag);
        return Phone.follow(SimpleActivity.class);
    }

    static EditText type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /** Taps "get code" and reads the code from the mail the server sent. */
    static String mailedCode(Activity activity, String email) {
        int before = ContentServer.records("mails").size();
        Phone.tap(activity, R.id.tv_get_code);
        Phone.until(() -> ContentServer.records("mails").size() > before);
        List<JSONObject> mails = ContentServer.records("mails");
        JSONObject mail = mails.get(mails.size() - 1);
        assertEquals(email, mail.getString("eml"));
        return mail.getString("vef");
    }

    private static String fillLogin(Activity login, String email, String pwd) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_pwd, pwd);
        return type(login, R.id.et_code, mailedCode(login, email)).getText().toString();
    }

    private static void tapLoginAndWaitForToast(Activity login) {
        int shown = ShadowToast.shownToastCount();
        Phone.tap(login, R.id.btn_login);
        Phone.until(() -> ShadowToast.shownToastCount() > shown);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

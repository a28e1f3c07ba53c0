package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.thirdparty.LoginMode;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** The account: password and QQ sign-in, the profile kept in userKeeper.dat, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    /** The codes UserManager tells its observers. */
    private final List<Integer> told = new ArrayList<>();
    private final Handler observer = new Handler(Looper.getMainLooper(), msg -> told.add(msg.what));

    private UserManager manager() {
        UserManager manager = UserManager.getInstance();
        manager.addHandler(observer);
        return manager;
    }

    private int nextCode() {
        Phone.until(() -> !told.isEmpty());
        return told.isEmpty() ? 0 : told.remove(0);
    }

    private UserManager loggedIn() {
        UserManager manager = manager();
        manager.loginWithPassword("demo@example.com", "123456");
        assertEquals(1, nextCode());
        return manager;
    }

    private static UserKeeper saved() {
        return (UserKeeper) SerializationUtils.readFile(FileUtils.getUserDataFolder() + "userKeeper.dat");
    }

    @Test
    public void aPasswordLoginIsKeptForTheNextProcess() {
        UserManager manager = loggedIn();
        assertEquals(LoginMode.YOUTING, manager.getLoginMode());
        assertEquals("演示用户", manager.getNickname());
        assertTrue(CommUtils.getCommonParams().contains("usr=demo%40example.com"));

        UserManager.release();
        UserManager next = UserManager.getInstance();
        assertTrue(next.isLogin());
        assertEquals("demo@example.com", next.getLoginName());
        assertEquals("演示用户", next.getNickname());
    }

    @Test
    public void aWrongPasswordAndTooManyTriesTellTheirOwnCodes() {
        UserManager manager = manager();
        for (int i = 0; i < 5; i++) {
            manager.loginWithPassword("demo@example.com", "wrong");
            assertEquals(-6, nextCode());
        }
        manager.loginWithPassword("demo@example.com", "123456");
        assertEquals(-7, nextCode());
        assertFalse(manager.isLogin());
    }

    @Test
    public void aRefreshedProfileIsSaved() {
        UserManager manager = loggedIn();
        UploadUserInfoData info = new UploadUserInfoData();
        info.unk = "新昵称";
        info.usx = "female";
        manager.uploadUserInfoData(observer, info, null);
        assertEquals(320, nextCode());
        manager.refreshUserInfo();
        assertTrue(Phone.until(() -> "新昵称".equals(manager.getNickname())));
        assertEquals("新昵称", saved().nickName);
        assertEquals("female", saved().sex);
    }

    @Test
    public void aQQSignInLogsInSendsTheLocalProfileAndItsPhoto() throws Exception {
        Tencent.setNextResult(new JSONObject().put("access_token", "qq-token").put("expires_in", "3600").put("openid", "qq-1"));
        UserInfo.setNextResult(new JSONObject().put("nickname", "QQ昵称").put("gender", "男")
                .put("figureurl_qq_2", "http://127.0.0.1:" + cn.pelsarix.chinaradio.HostApplication.port + "/img/qq.png"));
        UserManager manager = manager();
        manager.loginByMode(LoginMode.QQ, Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(609001, nextCode());
        assertEquals(UserManager.CODE_NEED_BIND, nextCode());
        assertTrue(manager.isLogin());
        assertEquals(LoginMode.QQ, manager.getLoginMode());
        assertEquals("qq_qq-1", manager.getLoginName());
        assertEquals("QQ昵称", manager.getNickname());
        assertTrue(Phone.until(() -> ContentServer.records("files").size() == 1));
        manager.refreshUserInfo();
        assertTrue(Phone.until(() -> "QQ昵称".equals(manager.infoData.nickname) && manager.infoData.photo.contains("/img/u_qq_qq-1")));
    }

    @Test
    public void aCancelledQQSignInLeavesTheUserOut() {
        UserManager manager = manager();
        manager.loginByMode(LoginMode.QQ, Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(609003, nextCode());
        assertFalse(manager.isLogin());
    }

    @Test
    public void logoutTellsTheListenersAndForgetsTheUser() {
        UserManager manager = loggedIn();
        List<Boolean> states = new ArrayList<>();
        manager.addListener(states::add);
        manager.logout();
        assertEquals(List.of(false), states);
        assertFalse(manager.isLogin());
        assertNull(saved());
        assertFalse(CommUtils.getCommonParams().contains("usr="));
        UserManager.release();
        assertFalse(UserManager.getInstance().isLogin());
    }
}

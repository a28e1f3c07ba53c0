package cn.soltetro.protocol;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request parameters: "&name=value" pairs, URL-encoded, so that any value reaches the server intact. */
@RunWith(RobolectricTestRunner.class)
public class UploadParamsTest {

    private final List<String> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what + ":" + m.arg1));

    @Test
    public void valuesWithReservedCharactersReachTheServerIntact() {
        UpUserRegData reg = new UpUserRegData();
        reg.un = "新 用户+1@example.com";
        reg.eml = reg.un;
        reg.pwd = "p&w=d%2B 中";
        new UserRegPage(handler).refresh(reg);
        Phone.until(() -> !got.isEmpty());
        assertEquals(UserRegPage.MSG_WHAT_OK + ":0", got.remove(0));

        UserLoginPage login = new UserLoginPage(handler);
        login.refresh(reg.un, reg.pwd);
        Phone.until(() -> !got.isEmpty());
        assertEquals(UserLoginPage.MSG_WHAT_OK + ":0", got.remove(0));
        assertEquals(reg.un, login.datas.get(0).register_name);
    }
}

package cn.soltetro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request parameters: "&name=value" pairs, URL-encoded, after the common ones. */
@RunWith(RobolectricTestRunner.class)
public class UploadParamsTest {

    private final List<String> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what + ":" + m.arg1));

    @Test
    public void uploadDataIsWrittenAsEncodedPairsOfItsSetFields() {
        UpGetCriListData up = new UpGetCriListData();
        up.aid = "c 1&2=3";
        up.pno = "二";
        assertEquals("&aid=c+1%262%3D3&pno=%E4%BA%8C", up.getUploadString());
        up.pno = null;
        assertEquals("&aid=c+1%262%3D3", up.getUploadString());

        StringBuffer sb = new StringBuffer();
        CommUtils.addParam(sb, "kwd", "新闻 & 音乐");
        assertEquals("&kwd=%E6%96%B0%E9%97%BB+%26+%E9%9F%B3%E4%B9%90", sb.toString());
        assertEquals("a=%E4%B8%AD&b=x%26y", CommUtils.encodeParams("a=中&b=x%26y"));
        assertTrue(CommUtils.getCommonParams().startsWith("plt=android&ver="));
        assertTrue(CommUtils.getCommonParams().contains("&sid=1&cid=6010&lan="));
    }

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

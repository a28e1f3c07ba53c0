package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.openscreen.OpenScreenImageCache;
import server.ContentServer;

/**
 * The open-screen images: getConf's welcome_1 list is fetched into the screen folder (older files
 * pruned, ended ones skipped), and the next start's splash shows the latest one that has begun.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreenTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private static final long HOUR = 3600000L;
    private final long now = System.currentTimeMillis();
    private final String server = "http://127.0.0.1:" + HostApplication.port;
    private final File folder = new File(Environment.getExternalStorageDirectory(), "cn.pelsarix.chinaradio/screen");
    private final JSONArray list = new JSONArray();

    @Test
    public void theLatestBegunImageShowsOnTheNextStart() throws IOException {
        folder.mkdirs();
        Files.write(new File(folder, OpenScreenImageCache.hashUrl(server + "/img/old.png") + "_1_2").toPath(), new byte[] {1});
        offer("/page/a", now - 2 * HOUR, now + 2 * HOUR);
        offer("/img/b.png", now - HOUR, 0);
        offer("/img/c.png", now - 3 * HOUR, now - HOUR);
        offer("/page/d", now + HOUR, now + 3 * HOUR);
        AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);

        Set<String> expected = new TreeSet<>(Arrays.asList(name("/page/a", now - 2 * HOUR, now + 2 * HOUR),
                name("/img/b.png", now - HOUR, 0), name("/page/d", now + HOUR, now + 3 * HOUR)));
        assertTrue(Phone.until(() -> expected.equals(new TreeSet<>(Arrays.asList(folder.list())))));

        // b.png, a 64-pixel image from the stand-in (a and d are no pictures; the splash's own is 90 wide)
        assertEquals(64, secondStartPicture().getBitmap().getWidth());
    }

    @Test
    public void withoutABegunImageTheSplashShowsItsOwn() {
        offer("/img/later.png", now + HOUR, now + 2 * HOUR);
        AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        assertTrue(Phone.until(() -> folder.list().length == 1));
        assertEquals(R.drawable.bg_welcome, shadowOf(secondStartPicture()).getCreatedFromResId());
    }

    private void offer(String path, long start, long end) {
        list.add(new JSONObject().fluentPut("value", server + path).fluentPut("start_time", start).fluentPut("end_time", end));
        ContentServer.action("getConf").getJSONArray("result").getJSONObject(0).put("welcome_1", list.toJSONString());
    }

    private String name(String path, long start, long end) {
        return OpenScreenImageCache.hashUrl(server + path) + "_" + start + "_" + end;
    }

    private static BitmapDrawable secondStartPicture() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Welcome welcome = Phone.launch(Welcome.class, new Intent(Intent.ACTION_MAIN));
        return (BitmapDrawable) ((ImageView) welcome.findViewById(R.id.iv_bg)).getDrawable();
    }
}

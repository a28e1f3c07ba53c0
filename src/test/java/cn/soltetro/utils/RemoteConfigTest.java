package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.openscreen.OpenScreenImageItem;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/** The server's configuration (getConf, getTitleImage, gettoken) and its one-day snapshot. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    @Test
    public void listsFlagsTitleImageAndOpenScreensFollowTheServer() {
        ContentServer.setResult("getConf", "[{\"force\": \"1\", \"fullapk\": \"{server}/page/app.apk\", \"shareurl\": \"s\","
                + " \"white_url\": \"a.example|b.example|\", \"radioYunSdk\": \"1\", \"welcome_1\":"
                + " \"[{\\\"value\\\": \\\"{server}/img/w1.png\\\", \\\"start_time\\\": 1, \\\"end_time\\\": 2},"
                + " {\\\"value\\\": \\\"{server}/img/w2.png\\\", \\\"start_time\\\": 3, \\\"end_time\\\": 4}]\"}]");
        ContentServer.setResult("getTitleImage", "[{\"sta\": 2, \"android\": \"{server}/img/title.png\", \"tit\": \"t\"}]");
        ContentServer.setResult("gettoken", "[{\"token\": \"12345\"}]");
        GetConf conf = GetConf.getInstance();
        assertTrue(Phone.until(() -> "1".equals(conf.getForceUpdate())));
        assertEquals("s", conf.getShareUrl());
        assertTrue(conf.getApkFilePath().endsWith("/page/app.apk"));
        assertEquals(Arrays.asList("a.example", "b.example"), conf.getWhiteUrlList());
        assertTrue(conf.yunSdkIsOpen());
        List<OpenScreenImageItem> screens = conf.getOpenScreenList();
        assertEquals(2, screens.size());
        assertEquals("1", screens.get(1).getId());
        assertTrue(screens.get(1).getUrl().endsWith("/img/w2.png"));
        assertEquals(4, screens.get(1).getEndTime());

        Phone.requestsDone();
        ImageView title = new ImageView(RuntimeEnvironment.getApplication());
        conf.setTitleImage(title);
        assertTrue(Phone.until(() -> title.getDrawable() != null));
        // a token of five characters is no token
        assertEquals(null, conf.getFileAccessToken());
    }

    @Test
    public void aSnapshotUnderADayOldIsReadBackAndAnOlderOneIsRenewed() throws Exception {
        GetConf conf = GetConf.getInstance();
        GetConf2 saved = new GetConf2();
        saved.updateContext = "新版本说明";
        SerializationUtils.writeFile(saved, conf.savePath);
        writeTime(conf.timePath, System.currentTimeMillis() - 23 * 3600 * 1000L);
        conf.refreshData(null);
        assertEquals("新版本说明", conf.getUpdateContext());

        GetConf.destoryInstance();
        GetConf later = GetConf.getInstance();
        writeTime(later.timePath, System.currentTimeMillis() - 25 * 3600 * 1000L);
        later.refreshData(null);
        assertEquals("", later.getUpdateContext());
        // the snapshot is made again from this run and stamped now
        assertTrue(Phone.until(() -> CommUtils.toLong(read(later.timePath)) > System.currentTimeMillis() - 60000));
        assertNotNull(SerializationUtils.readFile(later.savePath));
        assertEquals("", ((GetConf2) SerializationUtils.readFile(later.savePath)).updateContext);
    }

    private static void writeTime(String path, long time) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(path)) {
            out.write("" + time);
        }
    }

    private static String read(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath())).trim();
        } catch (Exception e) {
            return "0";
        }
    }
}

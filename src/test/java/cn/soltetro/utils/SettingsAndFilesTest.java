package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;


import com.kobais.common.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsAndFilesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Tool.init(context, false);
    }

    @Test
    public void settingWrittenByTheAppSurvivesAReload() {
        SettingManager settings = SettingManager.getInstance();
        assertTrue(settings.isPushEnabled());
        settings.setPushEnabled(false);
        settings.load(true);
        assertFalse(settings.isPushEnabled());

        AppPreferences.putString(context, "language", "en");
        AppPreferences.putLong(context, "firstInstallTime", 42L);
        assertEquals("en", AppPreferences.getString2(context, "language", ""));
        assertEquals(42L, AppPreferences.getLong2(context, "firstInstallTime", 0));
    }

    @Test
    public void serializationRoundTripsAnObjectThroughAFile() {
        String path = FileUtils.getDataPath() + "list.dat";
        ArrayList<String> list = new ArrayList<>(Arrays.asList("radio", "album"));
        SerializationUtils.writeFile(list, path);
        assertEquals(list, SerializationUtils.readFile(path));
        assertEquals(null, SerializationUtils.readFile(FileUtils.getDataPath() + "missing.dat"));
    }

    @Test
    public void appFoldersAreMadeUnderItsStorageAndListed() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "cn.pelsarix.chinaradio");
        String download = FileUtils.getDownloadPath();
        assertEquals(new File(root, "download").getAbsolutePath() + File.separator, download);
        assertTrue(new File(FileUtils.getPlaybackDownloadDir()).isDirectory());

        File album = new File(download, "album");
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "one.mp3"))) {
            out.write(new byte[2048]);
        }
        new File(album, "two.mp3.tmp").createNewFile();

        List<FileUtils.FileData> rows = FileUtils.listFiles(download, true);
        FileUtils.FileData albumRow = rows.get(0);
        assertEquals("album", albumRow.fileName);
        assertTrue(albumRow.isPath);
        assertEquals(1, albumRow.fileCount);
        assertEquals(2048, albumRow.length);

        FileUtils.deleteFile(album.getAbsolutePath());
        assertFalse(album.exists());
    }
}

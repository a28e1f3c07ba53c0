package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.utils.FileUtils;
import server.ContentServer;

/** Downloads: chapters ticked on an album's download page, the downloading and downloaded tabs, a folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void tickedChaptersAreCountedDownloadedAndShownAsAFolderThatALongPressDeletes() throws Exception {
        SimpleActivity page = albumDownloadPage();
        ListView list = page.findViewById(R.id.listView);
        Phone.tapItem(list, 0);
        Phone.tapItem(list, 2);
        assertTrue(Phone.texts(page).containsAll(Arrays.asList("2 " + page.getString(R.string.select_items), "61.44K")));
        download(page);
        assertTrue(Phone.until(() -> new File(album(), "历史故事 第3期.mp3").exists()));
        assertTrue(new File(album(), "历史故事 第1期.mp3").exists());
        assertFalse(new File(album(), "历史故事 第2期.mp3").exists());

        ListView folders = tab(openDownloads(), 0);
        assertTrue(Phone.until(() -> Phone.rows(folders).toString().contains("历史故事 | 2 | 0.06M")));
        folders.getAdapter().getView(0, null, folders).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        assertTrue(Phone.until(() -> !album().exists()));
        assertTrue(Phone.until(() -> folders.getAdapter().getCount() == 0));
    }

    @Test
    public void downloadThatCannotReachTheServerStopsAndStartsAgainFromItsRow() throws Exception {
        SimpleActivity page = albumDownloadPage();
        ContentServer.stop();
        download(page, 1);
        SimpleActivity downloads = openDownloads();
        Phone.tap(downloads, R.id.tv_select_button2);
        ListView tasks = tab(downloads, 1);
        assertTrue(Phone.until(() -> Phone.rows(tasks).toString().contains("历史故事 第2期")
                && Phone.rows(tasks).get(0).contains(downloads.getString(R.string.downloading_txt_pause))));
        assertTrue(Phone.texts(downloads).contains(downloads.getString(R.string.downloading_all_start) + "(1)"));
        // the downloader tries three times, 3 s apart, before it gives up
        long end = System.currentTimeMillis() + 30000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("DownloadThread"))
                && System.currentTimeMillis() < end) {
            Phone.pass(200);
        }
        assertTrue(Phone.rows(tasks).get(0).contains(downloads.getString(R.string.downloading_btn_start)));

        ContentServer.start(HostApplication.port);
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.play_btn).performClick();
        assertTrue(Phone.until(() -> new File(album(), "历史故事 第2期.mp3").exists()));
        assertTrue(Phone.until(() -> tasks.getAdapter().getCount() == 0));
    }

    @Test
    public void folderFileTappedPlaysTheFolderAndSelectedAllAreDeletedAfterConfirming() throws Exception {
        SimpleActivity folder = downloadedFolder();
        ListView files = folder.findViewById(R.id.listView);
        assertTrue(Phone.rows(files).get(1).startsWith("历史故事 第2期 |"));
        files.getAdapter().getView(1, null, files).performClick();
        Intent play = Phone.started(PlayActivity.class);
        BaseListData list = (BaseListData) play.getSerializableExtra(PlayActivity.PLAY_DATA);
        assertEquals(2, list.mList.size());
        assertEquals("历史故事 第2期.mp3", list.mList.get(play.getIntExtra(PlayActivity.PLAY_INDEX, -1)).name);

        Phone.tap(folder, R.id.tv_right);
        Phone.tap(folder, R.id.tv_left);
        assertTrue(Phone.texts(folder).contains(folder.getString(R.string.record_list_delete_all) + "(2)"));
        Phone.tap(folder, R.id.record_delete);
        assertTrue(Phone.texts(folder).contains("确定删除这2项？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        assertFalse(new File(album(), "历史故事 第1期.mp3").exists());
        assertFalse(new File(album(), "历史故事 第2期.mp3").exists());
        assertEquals(0, files.getAdapter().getCount());
    }

    /** The album's detail page, once its chapters came, and from it the album's download page. */
    private static SimpleActivity albumDownloadPage() throws Exception {
        AlbumData data = new AlbumData();
        data.parse(new JSONObject().put("id", "a3").put("name", "历史故事"));
        ActivityNavigator.openDataPage(RuntimeEnvironment.getApplication(), SimpleActivity.albumDetailTag, data);
        SimpleActivity detail = Phone.follow(SimpleActivity.class);
        Phone.until(() -> Phone.texts(detail).contains("历史故事 第1期"));
        Phone.tap(detail, R.id.iv_download);
        SimpleActivity page = Phone.follow(SimpleActivity.class);
        ListView list = page.findViewById(R.id.listView);
        Phone.until(() -> list.getAdapter().getCount() > 3);
        return page;
    }

    private static void download(SimpleActivity page, int... rows) {
        ListView list = page.findViewById(R.id.listView);
        for (int row : rows) {
            Phone.tapItem(list, row);
        }
        Phone.tap(page, R.id.btn_download);
        Phone.until(() -> page.getString(R.string.add_download_ok).equals(ShadowToast.getTextOfLatestToast()));
    }

    private SimpleActivity downloadedFolder() throws Exception {
        download(albumDownloadPage(), 0, 1);
        Phone.until(() -> new File(album(), "历史故事 第2期.mp3").exists());
        ListView list = tab(openDownloads(), 0);
        Phone.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        SimpleActivity folder = Phone.follow(SimpleActivity.class);
        ListView files = folder.findViewById(R.id.listView);
        Phone.until(() -> files.getAdapter().getCount() == 2);
        return folder;
    }

    private static SimpleActivity openDownloads() {
        ActivityNavigator.openDownloadPage(RuntimeEnvironment.getApplication());
        return Phone.follow(SimpleActivity.class);
    }

    /** The list of the downloaded (0) or downloading (1) tab. */
    private static ListView tab(SimpleActivity downloads, int index) {
        ViewPager pager = downloads.findViewById(R.id.viewpager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        Phone.until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.listView);
    }

    private static File album() {
        return new File(FileUtils.getDownloadPath(), "历史故事");
    }
}

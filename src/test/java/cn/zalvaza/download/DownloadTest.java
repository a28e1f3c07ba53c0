package cn.zalvaza.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.soltetro.utils.FileUtils;
import cn.zalvaza.engine.DownloadRecord;
import cn.zalvaza.engine.PlaybackTest;
import cn.zalvaza.engine.PlayerEngine;
import server.ContentServer;

/** Downloading the chapter that plays, from the play screen's download icon. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void theChapterLandsInItsAlbumFolderAndTheRecordAndIsNotQueuedTwice() {
        PlayActivity play = playChapter();
        File chapter = chapter();
        Phone.tap(play, R.id.play_down_download_icon);
        assertTrue(Phone.until(chapter::exists));
        assertTrue(DownloadRecord.getInstance().hasRecord(chapter.getPath()));
        assertTrue(DownloadRecord.getInstance().hasMark(chapter.getParent()));
        assertTrue(Phone.until(() -> DownloadManager.getInstance().getTasks().isEmpty()));

        Phone.tap(play, R.id.play_down_download_icon);
        assertTrue(Phone.until(() -> "已经下载过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, DownloadManager.getInstance().getTasks().size());
    }

    @Test
    public void aDownloadCutOffWhenThePhoneEndedTheAppGoesOnInTheNextProcess() throws Exception {
        PlayActivity play = playChapter();
        File chapter = chapter();
        // the server takes the chapter's request and answers nothing until it is back
        ContentServer.stop();
        ServerSocket server = new ServerSocket(HostApplication.port, 50, InetAddress.getByName("127.0.0.1"));
        List<Socket> held = new CopyOnWriteArrayList<>();
        AtomicBoolean back = new AtomicBoolean();
        new Thread(() -> media(server, held, back)).start();
        Phone.tap(play, R.id.play_down_download_icon);
        assertTrue(Phone.until(() -> DownloadManager.getInstance().getTasks().size() == 1
                && DownloadManager.getInstance().getTasks().get(0).running() && !held.isEmpty()));

        // the process ends, its download thread with it
        DownloadManager ended = DownloadManager.getInstance();
        SolteTroApplication.gDownloadManager = null;
        ended.getTasks().get(0).stop();
        for (Socket socket : held) {
            socket.close();
        }
        back.set(true);

        DownloadManager next = DownloadManager.getInstance();
        assertEquals("历史故事 第1期", next.getTasks().get(0).name);
        assertTrue(Phone.until(chapter::exists));
        assertTrue(Phone.until(() -> next.getTasks().isEmpty()));
        server.close();
    }

    /** Media requests are held (in held) until the server is back, then answered; any other request is closed. */
    private static void media(ServerSocket server, List<Socket> held, AtomicBoolean back) {
        try {
            while (true) {
                Socket socket = server.accept();
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                if (line == null || !line.contains("/media/")) {
                    socket.close();
                } else if (!back.get()) {
                    held.add(socket);
                } else {
                    try (OutputStream out = socket.getOutputStream()) {
                        out.write("HTTP/1.0 200 OK\r\nContent-Length: 30000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        out.write(new byte[30000]);
                    }
                }
            }
        } catch (IOException closed) {
            // the listener was closed
        }
    }

    /** Where the first chapter of album a3 is downloaded to. */
    private static File chapter() {
        return new File(FileUtils.getAudioDownloadDir(), "历史故事/历史故事 第1期.mp3");
    }

    /** The play screen on the first chapter of album a3, playing. */
    private static PlayActivity playChapter() {
        ActivityNavigator.startPlayActivity(RuntimeEnvironment.getApplication(), PlaybackTest.album("a3"), 0, null);
        PlayActivity play = Phone.follow(PlayActivity.class);
        play.onWindowFocusChanged(true);
        assertTrue(Phone.until(PlayerEngine.getInstance()::isPlaying));
        return play;
    }
}

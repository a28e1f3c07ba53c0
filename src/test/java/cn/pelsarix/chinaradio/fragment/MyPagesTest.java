package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.pelsarix.chinaradio.media.RecordManager;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.protocol.music.SongData;
import cn.zalvaza.engine.PlayerEngine;

/** My recordings, the music player and the shared-image viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Test
    public void recordingOfTheLiveRadioIsListedPlayedAndDeleted() throws Exception {
        RadioData radio = new RadioData();
        radio.parse(new JSONObject().put("id", "101").put("name", "中国之声"));
        ActivityNavigator.openRadio(RuntimeEnvironment.getApplication(), radio);
        SimpleActivity detail = Phone.follow(SimpleActivity.class);
        Phone.until(() -> detail.findViewById(R.id.layout_play) != null && detail.findViewById(R.id.layout_play).isShown());
        Phone.tap(detail, R.id.layout_play);
        Phone.until(() -> PlayerEngine.getInstance().isPlaying());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayerEngine.getInstance().startRecord();
        Phone.until(() -> RecordManager.getInstance().isRecording());
        PlayerEngine.getInstance().stopRecord();
        Phone.until(() -> !RecordManager.getRecordList().isEmpty());

        ActivityNavigator.openRecordPage(RuntimeEnvironment.getApplication());
        SimpleActivity records = Phone.follow(SimpleActivity.class);
        ListView list = records.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> list.getAdapter().getCount() == 1));
        assertTrue(Phone.rows(list).get(0).startsWith("中国之声 |"));
        list.getAdapter().getView(0, null, list).performClick();
        Intent play = Phone.started(PlayActivity.class);
        assertTrue(play.getSerializableExtra(PlayActivity.PLAY_DATA) instanceof RecordListData);

        Phone.tap(records, R.id.tv_right);
        Phone.tap(records, R.id.tv_left);
        assertTrue(Phone.texts(records).contains(records.getString(R.string.record_list_delete_all) + "(1)"));
        Phone.tap(records, R.id.record_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        assertTrue(Phone.until(() -> list.getAdapter().getCount() == 0));
        assertTrue(RecordManager.getRecordList().isEmpty());
    }

    @Test
    public void tappedSongPlaysInTheMusicPlayerWhichStepsThroughTheAlbum() throws Exception {
        SongData song = new SongData();
        song.parse(new JSONObject().put("id", "g1").put("name", "月亮代表我的心").put("type", "song"));
        song.onClick(new View(RuntimeEnvironment.getApplication()));
        SimpleActivity player = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.musicPlayTag, player.tag);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        assertTrue(Phone.texts(player).contains("月亮代表我的心"));
        Phone.tap(player, R.id.layout_play_next);
        assertTrue(Phone.until(() -> Phone.texts(player).contains("茉莉花")));
        assertEquals("g2", PlayerEngine.getInstance().getCurPlayData().id);
        Phone.tap(player, R.id.layout_play_next);
        assertEquals(player.getString(R.string.no_next), ShadowToast.getTextOfLatestToast());

        Phone.tap(player, R.id.layout_play);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPaused()));
        int mode = PlayerEngine.getInstance().getPlayMode();
        Phone.tap(player, R.id.layout_play_mode);
        assertEquals((mode + 1) % 4, PlayerEngine.getInstance().getPlayMode());
        Phone.tap(player, R.id.iv_download);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void sharedImageOfAnAlbumOpensInTheViewerWhichATapCloses() throws Exception {
        AlbumData album = new AlbumData();
        album.parse(new JSONObject().put("id", "a1").put("name", "新闻联播")
                .put("logo", "http://127.0.0.1:" + HostApplication.port + "/img/a1.png"));
        ActivityNavigator.openDataPage(RuntimeEnvironment.getApplication(), SimpleActivity.albumDetailTag, album);
        SimpleActivity detail = Phone.follow(SimpleActivity.class);
        Phone.tap(detail, R.id.iv_2share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog3);
        assertTrue(Phone.until(() -> share.findViewById(R.id.pb).getVisibility() != View.VISIBLE));
        share.findViewById(R.id.ll_img).performClick();
        SimpleActivity viewer = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.imageShowTag, viewer.tag);
        assertTrue(new File(ShareDialog3.shareImagePath).length() > 0);
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_image)).getDrawable());
        Phone.tap(viewer, R.id.iv_back);
        assertTrue(viewer.isFinishing());
    }
}

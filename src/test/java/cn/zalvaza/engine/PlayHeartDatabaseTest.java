package cn.zalvaza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.AlbumChaptersListData;
import server.ContentServer;

/** The play heartbeat log: each item's start and end are kept, sent to the server, and deleted once it took them. */
@RunWith(RobolectricTestRunner.class)
public class PlayHeartDatabaseTest {

    @Test
    public void startsAndEndsOfPlayAreSentAndThenDeleted() {
        PlayerEngine engine = playFirstTwoChapters(PlaybackTest.album("a3"));
        assertTrue(Phone.until(() -> !ContentServer.records("heartbeats").isEmpty()));
        assertEquals(List.of("this_play chapter a3_1", "last_play chapter a3_1", "this_play chapter a3_2"),
                beats(ContentServer.records("heartbeats").get(0).getString("plg")));
        assertTrue(Phone.until(() -> log().getPlayHeartBeatCount() == 0));
        assertTrue(engine.isPlaying());
    }

    @Test
    public void beatsKeptWhileTheServerWasAwayGoWithTheNextUpload() throws Exception {
        AlbumChaptersListData album = PlaybackTest.album("a3");
        ContentServer.stop();
        playFirstTwoChapters(album);
        assertTrue(Phone.until(() -> log().getPlayHeartBeatCount() == 3));

        ContentServer.start(HostApplication.port);
        PlayerEngine.getInstance().playNext(RuntimeEnvironment.getApplication());
        assertTrue(Phone.until(() -> !ContentServer.records("heartbeats").isEmpty()));
        assertEquals(5, beats(ContentServer.records("heartbeats").get(0).getString("plg")).size());
        assertTrue(Phone.until(() -> log().getPlayHeartBeatCount() == 0));
    }

    /** Album a3 as the server gave it, its first chapter played and then the next. */
    private static PlayerEngine playFirstTwoChapters(AlbumChaptersListData album) {
        PlayerEngine engine = PlayerEngine.getInstance();
        engine.play(album, 0, RuntimeEnvironment.getApplication());
        assertTrue(Phone.until(engine::isPlaying));
        engine.playNext(RuntimeEnvironment.getApplication());
        assertTrue(Phone.until(() -> engine.isPlaying() && engine.getCurrentUrl().endsWith("a3_2.wav")));
        return engine;
    }

    private static PlayHeartDatabase log() {
        return PlayHeartDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Each beat of an upload as "this_play|last_play record_type record_id". */
    private static List<String> beats(String plg) {
        List<String> beats = new ArrayList<>();
        JSONArray array = JSON.parseArray(plg);
        for (int i = 0; i < array.size(); i++) {
            String part = array.getJSONObject(i).containsKey("this_play") ? "this_play" : "last_play";
            beats.add(part + " " + array.getJSONObject(i).getJSONObject(part).getString("record_type") + " "
                    + array.getJSONObject(i).getJSONObject(part).getString("record_id"));
        }
        return beats;
    }
}

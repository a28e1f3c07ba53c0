package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.zalvaza.engine.PlayerEngine;

/**
 * Rows that play what they show (the kinds the detail-page tests don't open): a chapter of an
 * album, a song; and the intro of the chapter that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class RowClickTest {

    private ViewPager tabs;

    @Before
    public void start() {
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        tabs = home.findViewById(R.id.container);
    }

    @Test
    public void aChapterOfAnAlbumPagePlaysTheAlbumFromThatChapter() {
        Intent play = tapChapter("每日新闻", 2);
        AlbumChaptersListData album = (AlbumChaptersListData) play.getSerializableExtra(PlayActivity.PLAY_DATA);
        int index = play.getIntExtra(PlayActivity.PLAY_INDEX, -1);
        assertEquals("新闻联播", album.album.name);
        assertEquals(10, album.mList.size());
        assertEquals("新闻联播 第10期", album.mList.get(index).name);
    }

    @Test
    public void thePlayerOpensTheIntroOfTheChapterThatPlays() {
        PlayActivity player = Phone.launch(PlayActivity.class, tapChapter("怀旧金曲", 0));
        player.onWindowFocusChanged(true);
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().isPlaying()));
        Phone.tap(player, R.id.play_down_article_icon);
        SimpleActivity intro = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.articleShowTag, intro.tag);
        assertTrue(Phone.texts(intro).containsAll(java.util.Arrays.asList("经典老歌 第1期", "第1期：一首经典老歌和它的故事")));
        View cover = intro.findViewById(R.id.play_main_back).findViewById(R.id.logo);
        assertTrue(Phone.until(() -> ((android.widget.ImageView) cover).getDrawable() != null));
        Phone.tap(intro, R.id.iv_back);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aSongOpensTheMusicPlayerPlayingIt() {
        ListView music = feed(1);
        View row = music.getAdapter().getView(5, null, music);
        assertEquals("茉莉花", Phone.texts(row).get(0));
        row.findViewById(R.id.clickLayout1).performClick();
        SimpleActivity player = Phone.follow(SimpleActivity.class);
        assertEquals(SimpleActivity.musicPlayTag, player.tag);
        BaseListData list = PlayerEngine.getInstance().getPlayListData();
        assertTrue(list instanceof SingleMusicListData);
        assertEquals("茉莉花", PlayerEngine.getInstance().getCurPlayData().name);
        // the page fetches the song's album and plays it from that song, so next steps through the album
        assertTrue(Phone.until(() -> PlayerEngine.getInstance().getPlayListData().mList.size() == 2));
        assertEquals("茉莉花", PlayerEngine.getInstance().getCurPlayData().name);
        Phone.tap(player, R.id.layout_play_next);
        assertEquals("月亮代表我的心", PlayerEngine.getInstance().getCurPlayData().name);
    }

    /** Opens the album whose row shows the intro from the home feed and taps a chapter; gives the player's intent. */
    private Intent tapChapter(String albumIntro, int index) {
        ListView feed = feed(0);
        for (int i = 0; i < feed.getCount(); i++) {
            View row = feed.getAdapter().getView(i, null, feed);
            if (Phone.texts(row).contains(albumIntro)) {
                row.findViewById(R.id.clickLayout1).performClick();
                break;
            }
        }
        SimpleActivity album = Phone.follow(SimpleActivity.class);
        ListView chapters = album.findViewById(R.id.listView);
        assertTrue(Phone.until(() -> chapters.getCount() > 4));
        View row = chapters.getAdapter().getView(index + chapters.getHeaderViewsCount(), null, chapters);
        Phone.tap(Phone.find(row, Phone.texts(row).get(0)));
        return Phone.started(PlayActivity.class);
    }

    private ListView feed(int tab) {
        tabs.setCurrentItem(tab, false);
        ListView list = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
        assertTrue(Phone.until(() -> list.getCount() > 3));
        return list;
    }
}

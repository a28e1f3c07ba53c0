package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import cn.pelsarix.chinaradio.fragment.ArticleAudioFragment;
import cn.pelsarix.chinaradio.fragment.ArticleDetailFragment;
import cn.pelsarix.chinaradio.fragment.ArticleVideoFragment;
import cn.pelsarix.chinaradio.media.AudioPlayer;
import cn.soltetro.bean.ActionArticleDetailData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

/** The article page: the server's article type picks the text, audio or video page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void aTextArticleShowsItsTitleAndDate() {
        ArticleAllActivity page = open("t1").get();
        Fragment shown = content(page);
        assertTrue(shown instanceof ArticleDetailFragment);
        assertEquals("长城", text(shown, R.id.tv_subTitle));
        assertEquals("2024-01-10 08:00:00", text(shown, R.id.tv_time));
        assertEquals(View.GONE, page.findViewById(R.id.layout_base_title).getVisibility());
    }

    @Test
    public void anAudioArticlePlaysAndPausesOnTapsSeeksWhereTheBarIsLetAndStopsWhenLeft() {
        ActivityController<ArticleAllActivity> page = open("t3");
        Fragment shown = content(page.get());
        assertTrue(shown instanceof ArticleAudioFragment);
        Phone.until(() -> "02:00".equals(text(shown, R.id.tv_durationTime)));
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.iv_play).getVisibility());
        shown.getView().findViewById(R.id.iv_play).performClick();
        assertTrue(AudioPlayer.isPlaying());
        SeekBar bar = shown.getView().findViewById(R.id.seekBar);
        Phone.until(() -> bar.getProgress() >= 1000);
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("01:00", text(shown, R.id.tv_progressTime));
        assertTrue(Phone.until(() -> AudioPlayer.getCurrentPosition() >= 60000));
        shown.getView().findViewById(R.id.iv_play).performClick();
        assertFalse(AudioPlayer.isPlaying());
        shown.getView().findViewById(R.id.iv_play).performClick();
        assertTrue(AudioPlayer.isPlaying());
        page.pause().stop().destroy();
        assertFalse(AudioPlayer.isPlaying());
        assertEquals(0, AudioPlayer.getDuration());
    }

    @Test
    public void aVideoArticlePlaysItsUrlAndBackLeaves() {
        ArticleAllActivity page = open("t4").get();
        Fragment shown = content(page);
        assertTrue(shown instanceof ArticleVideoFragment);
        shown.getView().findViewById(R.id.iv_play).performClick();
        VideoView video = shown.getView().findViewById(R.id.fl_header).findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1:" + HostApplication.port + "/media/t4.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anArticleTheServerDoesNotHaveTellsTheLoadFailed() {
        ArticleAllActivity page = open("t404").get();
        assertTrue(Phone.until(() -> Phone.texts(page).contains(page.getString(R.string.load_fail))));
        assertEquals(null, content(page));
    }

    @Test
    public void anArticleWithNoRowsTakesTheLoadingDialogAway() {
        ContentServer.setResult("getArticeImgTextDetail", "[]");
        ActionArticleDetailData article = new ActionArticleDetailData();
        article.id = "t1";
        ActivityNavigator.openArticlePage(RuntimeEnvironment.getApplication(), article);
        ArticleAllActivity page = Phone.follow(ArticleAllActivity.class);
        assertTrue(Phone.until(() -> !page.getMsgDialog().isShowing()));
        assertEquals(null, content(page));
    }

    /** The article page as an article row opens it, once the server's details are in. */
    private static ActivityController<ArticleAllActivity> open(String id) {
        ActionArticleDetailData article = new ActionArticleDetailData();
        article.id = id;
        ActivityNavigator.openArticlePage(RuntimeEnvironment.getApplication(), article);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ArticleAllActivity> page = Robolectric.buildActivity(ArticleAllActivity.class, intent).setup();
        Phone.until(() -> content(page.get()) != null || ShadowDialog.getLatestDialog() != null
                && Phone.texts(page.get()).contains(page.get().getString(R.string.load_fail)));
        Phone.pass(200);
        return page;
    }

    private static Fragment content(ArticleAllActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}

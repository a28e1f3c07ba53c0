package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.protocol.CNGetNewsDetailPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import server.ContentServer;

/** The two video players: a video news item on its own page, and an article's video in its header. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private final String url = "http://127.0.0.1:" + HostApplication.port + "/media/v1.mp4";

    @Test
    public void aVideoNewsItemPlaysItsUrlInLandscapeAndItsBackButtonLeaves() {
        DetailActivity page = openNews().get();
        VideoView video = page.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertTrue(Phone.texts(page).contains("视频新闻"));
        Phone.tap(page, R.id.video_up_back);
        assertTrue(page.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void aVideoSessionIsLoggedWhenItStartsAndWhenThePageCloses() {
        ActivityController<DetailActivity> page = openNews();
        VideoView video = page.get().findViewById(R.id.videoView);
        Phone.until(() -> ContentServer.records("heartbeats").size() == 1);
        assertTrue(ContentServer.records("heartbeats").get(0).getString("plg").contains("\"this_play\":{\"record_type\":\"video\""));
        page.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        Phone.until(() -> ContentServer.records("heartbeats").size() == 2);
        assertTrue(ContentServer.records("heartbeats").get(1).getString("plg").contains("\"last_play\":{\"record_type\":\"video\""));
    }

    @Test
    public void turningToTheLandscapeTheNewsVideoAsksForKeepsItsPlayerAndSession() {
        ActivityController<DetailActivity> page = openNews();
        DetailActivity shown = page.get();
        Phone.until(() -> ContentServer.records("heartbeats").size() == 1);
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange();
        assertTrue(page.get() == shown);
        assertTrue(((VideoView) shown.findViewById(R.id.videoView)).isPlaying());
        Phone.pass(500);
        assertEquals(1, ContentServer.records("heartbeats").size());
    }

    @Test
    public void anArticleVideoFillsTheScreenInLandscapeWhereBackOnlyTurnsItBack() {
        ActivityController<ArticleAllActivity> controller = openArticleVideo();
        ArticleAllActivity page = controller.get();
        View player = page.findViewById(R.id.fl_header).findViewById(R.id.videoView);
        Phone.tap(page, R.id.screen_status_btn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(null, page.findViewById(R.id.fl_header).findViewById(R.id.videoView));
        assertTrue(player.isAttachedToWindow());
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    /** A video news row opens its page as NewsItemClickListener does. */
    private ActivityController<DetailActivity> openNews() {
        CNGetNewsDetailPageData news = new CNGetNewsDetailPageData();
        news.id = "v1";
        news.name = "视频新闻";
        news.news_type = "video";
        news.url = url;
        ActivityNavigator.openDetailPage(RuntimeEnvironment.getApplication(), "TAG_NEWS_VIDEO", news, news.id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    /** The video article t4, its play button tapped. */
    private static ActivityController<ArticleAllActivity> openArticleVideo() {
        ActionArticleDetailData article = new ActionArticleDetailData();
        article.id = "t4";
        ActivityNavigator.openArticlePage(RuntimeEnvironment.getApplication(), article);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ArticleAllActivity> page = Robolectric.buildActivity(ArticleAllActivity.class, intent).setup();
        Phone.until(() -> page.get().findViewById(R.id.iv_play) != null && page.get().findViewById(R.id.tv_subTitle) != null
                && "长江".equals(((android.widget.TextView) page.get().findViewById(R.id.tv_subTitle)).getText().toString()));
        Phone.tap(page.get(), R.id.iv_play);
        return page;
    }
}

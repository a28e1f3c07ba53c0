package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.soltetro.utils.AppServerUtils;
import server.ContentServer;

/** The main screen's tabs (Chinese edition): home feed, channel tabs, a category, topics, ranking. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

    private ViewPager pager;

    @Before
    public void start() {
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        pager = home.findViewById(R.id.container);
    }

    @Test
    public void homeFeedShowsTheServersSlidesAndSections() {
        List<String> rows = Phone.rows(list(tab(0)));
        assertTrue(rows.get(0), rows.get(0).contains("中国之声") && rows.get(0).contains("新闻联播"));
        assertEquals(Arrays.asList("推荐电台 | 更多", "中国之声 | 新闻综合广播", "经济之声 | 财经资讯", "热门专辑",
                "新闻联播 | 每日新闻", "经典老歌 | 怀旧金曲", "历史故事 | 讲历史", "专题"), prefixes(rows.subList(1, 9)));
    }

    @Test
    public void pullToRefreshShowsWhatTheServerHasNow() {
        RecommendFragment6 home = (RecommendFragment6) tab(0);
        ContentServer.action("getRecommendTripleCN").put("key", "star_dj");
        home.onRefresh();
        assertTrue(home.refreshLayout.isRefreshing());
        assertTrue(Phone.until(() -> Phone.rows(list(home)).contains("小明 | 新闻主播")));
        assertEquals("主播", Phone.rows(list(home)).get(1));
        assertTrue(Phone.until(() -> !home.refreshLayout.isRefreshing()));
    }

    @Test
    public void aLabelSectionOfOnlyPlainItemsShowsTheirNameWithoutLabels() {
        RecommendFragment6 home = (RecommendFragment6) tab(0);
        ContentServer.setResult("getRecommendTripleCN", "[{\"title\": \"标签\", \"row\": 18, \"list\": [{\"id\": \"101\", \"type\": \"radio\", \"name\": \"中国之声\"}]}]");
        home.onRefresh();
        assertTrue(Phone.until(() -> Phone.rows(list(home)).contains("中国之声")));
    }

    @Test
    public void aFailedRefreshKeepsTheFeedAndShowsNoError() {
        RecommendFragment6 home = (RecommendFragment6) tab(0);
        List<String> before = Phone.rows(list(home));
        offline();
        home.onRefresh();
        assertTrue(Phone.until(() -> !home.refreshLayout.isRefreshing()));
        assertEquals(before, Phone.rows(list(home)));
        assertEquals(View.GONE, home.getView().findViewById(R.id.layout_err).getVisibility());
    }

    @Test
    public void channelTabsShowTheirOwnBannerAndFeed() {
        List<String> music = Phone.rows(list(tab(1)));
        assertEquals("音乐之声", music.get(0));
        assertEquals(Arrays.asList("音乐电台", "音乐之声 | 流行音乐", "流行金曲", "月亮代表我的心", "茉莉花"), prefixes(music.subList(1, 6)));
        List<String> presenters = Phone.rows(list(tab(pager.getAdapter().getCount() - 1)));
        assertEquals(Arrays.asList("主播", "小明 | 新闻主播", "小红 | 音乐主播"), presenters.subList(1, 4));
    }

    @Test
    public void categoryTabLoadsTheNextPageWhenScrolledToTheEnd() {
        ContentServer.action("getAlbumList").put("size", 1);
        ListView list = list(tab(4));
        assertEquals(Arrays.asList("历史故事", "历史故事 | 讲历史", "加载更多"), Phone.rows(list));
        Phone.drag(list);
        assertTrue(Phone.until(() -> Phone.rows(list).size() == 4));
        assertEquals(Arrays.asList("历史故事", "历史故事 | 讲历史", "唐诗三百首 | 古诗朗读", "没有更多了"), Phone.rows(list));
    }

    @Test
    public void topicsTabTapOnTheFooterLoadsTheNextTopics() {
        ListView list = list(tab(pager.getAdapter().getCount() - 4));
        assertEquals(Arrays.asList("新年特别节目", "精选节目 | 2024-01-01", "加载更多"), Phone.rows(list));
        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(Phone.until(() -> Phone.rows(list).size() == 5));
        assertEquals(Arrays.asList("历史专题", "历史故事 | 2024-01-02"), Phone.rows(list).subList(2, 4));
    }

    @Test
    public void rankingWithoutNetworkShowsTheNoNetworkViewAndATapOnItReloads() {
        offline();
        LayoutFragment ranking = (LayoutFragment) page(pager.getAdapter().getCount() - 2);
        View error = ranking.getView().findViewById(R.id.layout_err);
        assertTrue(Phone.until(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("加载失败，请检查网络"), Phone.texts(error));

        AppServerUtils.cachedServerIp = "127.0.0.1:" + HostApplication.port;
        error.performClick();
        assertTrue(Phone.until(() -> list(ranking).getCount() == 3));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("新闻联播 | 每日新闻", Phone.rows(list(ranking)).get(0));
    }

    /** The page at a tab, once the user has moved there and its list has rows. */
    private LayoutFragment tab(int index) {
        LayoutFragment page = page(index);
        assertTrue(Phone.until(() -> list(page).getCount() > 2));
        Phone.requestsDone();
        return page;
    }

    private LayoutFragment page(int index) {
        pager.setCurrentItem(index, false);
        Phone.pass(100);
        return (LayoutFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static ListView list(LayoutFragment page) {
        return page.getView().findViewById(R.id.listView);
    }

    /** Rows of albums and stations show their own text first, then the program that plays now. */
    private static List<String> prefixes(List<String> rows) {
        String[] out = new String[rows.size()];
        for (int i = 0; i < out.length; i++) {
            String[] parts = rows.get(i).split(" \\| ");
            out[i] = parts.length > 2 && !parts[1].equals("更多") ? parts[0] + " | " + parts[1] : rows.get(i);
        }
        return Arrays.asList(out);
    }

    /** The phone loses its network: the server's address answers no more. */
    static void offline() {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppServerUtils.cachedServerIp = "127.0.0.1:" + closed.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

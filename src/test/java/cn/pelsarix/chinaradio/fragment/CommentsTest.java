package cn.pelsarix.chinaradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.AppStart;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayCommentActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.soltetro.protocol.UpCommentPage;
import cn.soltetro.protocol.UploadCommentData;
import cn.soltetro.utils.UserManager;
import server.ContentServer;

/** A chapter's comments (PlayCommentActivity as the play screen opens it): list, paging, sending. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private Activity home;

    @Before
    public void start() {
        home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
    }

    @Test
    public void theChaptersCommentsShowUnderTheirCountAndATapMentionsTheWriter() {
        PlayCommentActivity page = open("a1_1");
        assertTrue(Phone.rows(list(page)).get(0).startsWith("听众 | 01/11 09:00 | 很好听"));
        assertTrue(Phone.texts(page).toString(), Phone.texts(page).contains("(1)"));
        Phone.tap(Phone.find(list(page).getAdapter().getView(0, null, list(page)), "很好听"));
        assertEquals("@听众", draft(page).getText().toString());
    }

    @Test
    public void sendingAsksForLoginFirstThenPostsTheCommentAndShowsItOnTop() {
        PlayCommentActivity page = open("a1_1");
        draft(page).setText("主持人说得好");
        Phone.tap(page, R.id.comment_list_send);
        assertEquals(SimpleActivity.loginTag, Phone.started(SimpleActivity.class).getStringExtra(SimpleActivity.TAG_EXTRA));
        assertEquals(1, ContentServer.records("comments").size());

        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        Phone.tap(page, R.id.comment_list_send);
        assertTrue(Phone.until(() -> list(page).getCount() == 2));
        JSONObject posted = ContentServer.records("comments").get(1);
        assertEquals("a1_1", posted.getString("rid"));
        assertEquals("chapter", posted.getString("rtp"));
        assertEquals("主持人说得好", posted.getString("content"));
        assertTrue(Phone.rows(list(page)).get(0).startsWith("演示用户 | 刚刚 | 主持人说得好"));
        assertEquals("", draft(page).getText().toString());
        assertEquals(page.getString(R.string.review_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageOfTwentyComesFirstAndTheRestWhenScrolledToTheEnd() {
        for (int i = 1; i <= 24; i++) {
            UploadCommentData comment = new UploadCommentData();
            comment.rtp = "chapter";
            comment.rid = "a1_2";
            comment.ctt = "评论" + i;
            new UpCommentPage(null, null).refreshSync(comment);
        }
        PlayCommentActivity page = open("a1_2");
        assertEquals(20, list(page).getCount());
        List<String> first = Phone.rows(list(page));
        assertTrue(first.get(0), first.get(0).contains("评论24"));
        Phone.drag(list(page));
        assertTrue(Phone.until(() -> list(page).getCount() == 24));
        assertTrue(Phone.rows(list(page)).get(23).endsWith("| 评论1"));
    }

    private PlayCommentActivity open(String chapter) {
        ActivityNavigator.openComment(home, chapter);
        PlayCommentActivity page = Phone.follow(PlayCommentActivity.class);
        assertTrue(Phone.until(() -> list(page).getCount() > 0));
        return page;
    }

    private static ListView list(Activity page) {
        return page.findViewById(R.id.comment_list);
    }

    private static EditText draft(Activity page) {
        return page.findViewById(R.id.comment_list_send_edit);
    }
}

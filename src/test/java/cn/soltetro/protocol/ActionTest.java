package cn.soltetro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.pelsarix.chinaradio.HostApplication;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.PlayActivity;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.pelsarix.chinaradio.SolteTro_Action;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.InstallReceiver;
import cn.soltetro.utils.PushNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server-driven actions ({"event":..,"do":..,"<do>":{..}}): parsed, then run on a click or at load. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    private final View view = new View(Robolectric.buildActivity(Activity.class).setup().get());

    private static Action action(String json) throws Exception {
        Action action = new Action();
        action.parse(new JSONObject(json));
        return action;
    }

    private static String click(String doName, String payload) {
        return "{\"event\": \"click\", \"do\": \"" + doName + "\", \"" + doName + "\": " + payload + "}";
    }

    /** Clicks the action and gives the page it opened in SimpleActivity, as "tag id". */
    private String page(String json) throws Exception {
        assertTrue(action(json).onClick(view));
        Intent opened = Phone.started(SimpleActivity.class);
        return opened.getStringExtra(SimpleActivity.TAG_EXTRA) + " " + opened.getStringExtra("id");
    }

    @Test
    public void aClickOpensThePageItsDoNames() throws Exception {
        assertEquals("radioDetailTag 101", page(click("radio_details", "{\"id\": \"101\", \"name\": \"中国之声\"}")));
        assertEquals("djDetailTag d1", page(click("dj_details", "{\"id\": \"d1\"}")));
        assertEquals("albumDetailTag a1", page(click("album_details", "{\"id\": \"a1\"}")));
        assertEquals("classifyTag c1", page(click("category_list", "{\"id\": \"c1\", \"name\": \"新闻\"}")));
        assertEquals("classifyTag c10", page(click("radio_areas", "{\"id\": \"c10\"}")));
        assertEquals("loginTag null", page(click("login", "{}")));
        assertEquals("languageSettingTag null", page(click("language_list", "{}")));

        assertTrue(action(click("image_text_list", "{\"id\": \"t\", \"tid\": 7}")).onClick(view));
        assertEquals(7, Phone.started(SimpleActivity.class).getIntExtra("tid", 0));

        assertTrue(action(click("in_link", "{\"url\": \"http://page.example/a\", \"name\": \"活动\"}")).onClick(view));
        Intent web = Phone.started(SolteTro_Action.class);
        assertEquals("http://page.example/a", web.getStringExtra("cn.pelsarix.chinaradio.action_page"));
        assertEquals("活动", web.getStringExtra("cn.pelsarix.chinaradio.action_title"));

        assertTrue(action(click("radio_play", "{\"id\": \"102\", \"name\": \"经济之声\", \"url\": \"http://x/102\"}")).onClick(view));
        RadioListData live = (RadioListData) Phone.started(PlayActivity.class).getSerializableExtra(PlayActivity.PLAY_DATA);
        assertEquals("102", live.mList.get(0).id);
    }

    @Test
    public void aLoadActionRunsAtLoadAndNotOnAClick() throws Exception {
        Action load = action("{\"event\": \"load\", \"do\": \"album_details\", \"album_details\": {\"id\": \"a2\"}}");
        assertFalse(load.onClick(view));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Action.actionOnLoad(new ArrayList<>(Arrays.asList(load, null)), view);
        assertEquals("a2", Phone.started(SimpleActivity.class).getStringExtra("id"));
    }

    @Test
    public void anApkPushedForLoadingIsDownloadedAndOpenedOnceInstalled() throws Exception {
        String apk = "{\"url\": \"http://127.0.0.1:" + HostApplication.port + "/page/game.apk\","
                + " \"name\": \"com.example.game\", \"activity\": \"com.example.game.Main\"}";
        Action load = action("{\"event\": \"load\", \"do\": \"auto_apk_download\", \"auto_apk_download\": " + apk + "}");
        assertTrue(load.onClick(view));
        File info = new File(PushNotifier.getInstallInfoPath(view.getContext()));
        assertTrue(Phone.until(info::exists));
        assertTrue(new File(FileUtils.getDownloadPath(), "com.example.game.apk").length() > 0);

        new InstallReceiver().onReceive(view.getContext(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.game/com.example.game.Main", opened.getComponent().flattenToString());
        assertFalse(info.exists());
    }

    @Test
    public void unknownOrUnpaidDoingsAndNothingEventsDoNothing() throws Exception {
        assertNull(action(click("wxpay", "{}")).iData);
        assertFalse(action(click("no_such_page", "{}")).onClick(view));

        Action kept = action(click("dj_details", "{\"id\": \"d2\"}"));
        kept.parse(new JSONObject("{\"event\": \"nothing\", \"do\": \"album_details\"}"));
        assertEquals(Action.I_DO_DJ_DETAILS, kept._do);
        assertFalse(kept.onClick(view));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void everyActionOfAListRuns() throws Exception {
        ArrayList<Action> actions = new ArrayList<>(Arrays.asList(action(click("dj_details", "{\"id\": \"d1\"}")),
                action(click("wxpay", "{}")), action(click("album_details", "{\"id\": \"a3\"}"))));
        Action.actionOnClick(actions, view);
        String first = Phone.started(SimpleActivity.class).getStringExtra("id");
        assertEquals(new HashSet<>(Arrays.asList("d1", "a3")),
                new HashSet<>(Arrays.asList(first, Phone.started(SimpleActivity.class).getStringExtra("id"))));
    }
}

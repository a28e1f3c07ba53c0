package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.PushMsgData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.utils.PushNotifier;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import server.ContentServer;

/**
 * What the main screens do with the intent that starts them: play a list (StartPlayActivity,
 * StartPlayData, isSubscribe, as the alarm and the download notification send them), after asking
 * for a subscribed program; "exit app" closes them; a tapped push is reported and its action runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchIntentTest {

    @Test
    public void aSubscribedProgramAsksBeforeItPlays() {
        Activity home = Phone.launch(MainActivity.class, startPlay(MainActivity.class, true));
        Dialog ask = asked(home);
        ask.findViewById(R.id.textView2).performClick();
        BaseListData list = (BaseListData) Phone.started(PlayActivity.class).getSerializableExtra(PlayActivity.PLAY_DATA);
        assertEquals("101", list.getCurPlayData().id);
    }

    @Test
    public void aSubscribedProgramReachingARunningScreenCanBeDeclined() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        home.newIntent(startPlay(MainActivity.class, true));
        asked(home.get()).findViewById(R.id.textView1).performClick();
        Phone.pass(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aListNotSubscribedPlaysAtOnce() {
        Phone.launch(MainSimplyUnCustomActivity.class, startPlay(MainSimplyUnCustomActivity.class, false));
        Phone.started(PlayActivity.class);
        assertNull(confirm());
    }

    @Test
    public void exitAppClosesTheMainScreen() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), MainSpecialCustomActivity.class);
        assertTrue(Phone.launch(MainSpecialCustomActivity.class, exit.putExtra("exit app", true)).isFinishing());
    }

    @Test
    public void aTappedPushIsReportedAndItsActionRuns() throws Exception {
        PushMsgData push = new PushMsgData();
        push.parse(new JSONObject("{\"pushId\":\"p7\",\"name\":\"新节目\",\"fb_click\":90002,\"action\":[{\"event\":\"click\","
                + "\"do\":\"radio_details\",\"radio_details\":{\"id\":\"101\",\"name\":\"中国之声\"}}]}"));
        push.gt_task_id = "task7";
        push.gt_msg_id = "msg7";
        Application app = RuntimeEnvironment.getApplication();
        PushNotifier.show(app, push);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("p7".hashCode());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        Phone.launch(MainActivity.class, tapped);

        Intent page = Phone.started(SimpleActivity.class);
        assertEquals(SimpleActivity.radioDetailTag, page.getStringExtra(SimpleActivity.TAG_EXTRA));
        assertEquals("101", page.getStringExtra("id"));
        assertTrue(PushManager.getInstance().getFeedback().contains("task7/msg7/90002"));
        assertTrue(Phone.until(() -> ContentServer.records("clicks").stream().anyMatch(c -> "p7".equals(c.getString("hid")))));
    }

    /** The intent an alarm sends (AlarmReceiver) for station 101 of the stand-in. */
    private static Intent startPlay(Class<?> main, boolean subscribe) {
        RadioData radio = new RadioData();
        radio.id = "101";
        radio.name = "中国之声";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), main);
        intent.putExtra("StartPlayActivity", true);
        intent.putExtra("isSubscribe", subscribe);
        intent.putExtra("StartPlayData", RadioListData.createListData(radio));
        return intent;
    }

    /** The confirm dialog the screen shows, with the program's name. */
    private static Dialog asked(Activity home) {
        Dialog[] found = new Dialog[1];
        Phone.until(() -> (found[0] = confirm()) != null);
        TextView text = found[0].findViewById(R.id.content);
        assertEquals("您预约的节目《中国之声》开始了，是否收听？", text.getText().toString());
        return found[0];
    }

    private static Dialog confirm() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}

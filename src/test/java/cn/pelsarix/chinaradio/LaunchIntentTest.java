package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioListData;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;

/**
 * What the main screens do with the intent that starts them: play a list (StartPlayActivity,
 * StartPlayData, isSubscribe, as the alarm and the download notification send them), after asking
 * for a subscribed program; "exit app" closes them. (A tapped push: PushTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchIntentTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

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
        assertNull(Phone.dialog(ConfirmDialog.class));
    }

    @Test
    public void exitAppClosesTheMainScreen() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), MainSpecialCustomActivity.class);
        assertTrue(Phone.launch(MainSpecialCustomActivity.class, exit.putExtra("exit app", true)).isFinishing());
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
        Phone.until(() -> (found[0] = Phone.dialog(ConfirmDialog.class)) != null);
        TextView text = found[0].findViewById(R.id.content);
        assertEquals("您预约的节目《中国之声》开始了，是否收听？", text.getText().toString());
        return found[0];
    }
}

package cn.pelsarix.chinaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.soltetro.utils.UserManager;
import server.ContentServer;

/** The drawer's settings (push, cache, logout) with feedback and about, and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pushSwitchIsKeptWhenTheSettingsAreOpenedAgain() {
        SimpleActivity settings = openSettings();
        assertTrue(pushSwitch(settings).isChecked());
        row(settings, 0).performClick();
        assertFalse(pushSwitch(settings).isChecked());
        settings.finish();
        assertFalse(pushSwitch(openSettings()).isChecked());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[2048]);
        SimpleActivity settings = openSettings();
        assertTrue(Phone.texts(settings).contains("2.00K"));
        row(settings, 1).performClick();
        assertTrue(Phone.until(() -> Phone.texts(settings).contains("0.00B")));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutButtonLogsOutAndThenOpensTheLoginPage() {
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        Phone.until(() -> UserManager.getInstance().isLogin());
        SimpleActivity settings = openSettings();
        assertTrue(Phone.texts(settings).contains(settings.getString(R.string.login_out)));
        Phone.tap(settings, R.id.btn_logout);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(Phone.texts(settings).contains(settings.getString(R.string.login)));
        Phone.tap(settings, R.id.btn_logout);
        assertEquals(SimpleActivity.loginTag, Phone.follow(SimpleActivity.class).tag);
    }

    @Test
    public void feedbackFromTheSettingsIsPostedToTheServerAndThePageCloses() {
        row(openSettings(), 2).performClick();
        SimpleActivity feedback = Phone.follow(SimpleActivity.class);
        ((EditText) feedback.findViewById(R.id.editText)).setText("声音太小");
        Phone.tap(feedback, R.id.button);
        assertTrue(Phone.until(() -> !ContentServer.records("feedback").isEmpty()));
        JSONObject posted = ContentServer.records("feedback").get(0);
        assertEquals("声音太小", posted.getString("cnt"));
        assertEquals("0", posted.getString("cnq"));
        assertTrue(Phone.until(feedback::isFinishing));
    }

    @Test
    public void aboutShowsVersionAndBuildDateAndOpensBothPolicies() {
        row(openSettings(), 4).performClick();
        SimpleActivity about = Phone.follow(SimpleActivity.class);
        List<String> shown = Phone.texts(about);
        assertTrue(shown.toString(), shown.contains("V1.0") && shown.contains("2024-06-01"));
        Phone.tap(about, R.id.show_user_policy);
        assertEquals("file:///android_asset/user_policy.html", startedPage());
        Phone.tap(about, R.id.show_private_policy);
        assertEquals("file:///android_asset/privacy_policy.html", startedPage());
    }

    @Test
    public void confirmedLanguageIsStoredAndTheAppRestartsInThatEdition() {
        Activity home = AppStart.run(new PrintStream(new ByteArrayOutputStream()), 0);
        Phone.tap(home, R.id.layout_item_0);
        SimpleActivity languages = Phone.follow(SimpleActivity.class);
        ListView list = languages.findViewById(R.id.listView);
        Phone.until(() -> list.getAdapter().getCount() == 3);
        View chinese = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, chinese.findViewById(R.id.iv_checked).getVisibility());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(Phone.texts(languages).contains("是否进入英语版？"));
        Phone.tap(languages, R.id.imagebutton2);

        assertEquals("1", LanguageSettings.getLanguageId(home));
        assertEquals("1", LanguageSettings.getEditionId(home));
        assertTrue(languages.isFinishing());
        Phone.follow(MainSimplyUnCustomActivity.class);
    }

    private static SimpleActivity openSettings() {
        ActivityNavigator.openSettingPage(RuntimeEnvironment.getApplication());
        return Phone.follow(SimpleActivity.class);
    }

    private static View row(Activity settings, int index) {
        return ((ViewGroup) settings.findViewById(R.id.layout_content)).getChildAt(2 * index);
    }

    private static CheckBox pushSwitch(Activity settings) {
        ViewGroup row = (ViewGroup) row(settings, 0);
        return (CheckBox) row.getChildAt(row.getChildCount() - 1);
    }

    private static String startedPage() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SolteTro_Action.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("cn.pelsarix.chinaradio.action_page");
    }
}

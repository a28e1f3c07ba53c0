package cn.pelsarix.chinaradio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.Phone;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;

/** The app going to the background while the user is signing in tells the user so (AppLifecycleCallbacks). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNoticeTest {

    @After
    public void answersLandInThisTest() {
        Phone.requestsDone();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void leavingTheLoginPageForTheBackgroundTellsTheUser() {
        ActivityNavigator.openLoginPage(app);
        background();
        String notice = app.getString(R.string.app_name) + app.getString(R.string.switch_to_back);
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        Notification shown = shadowOf(notices).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals(notice, shadowOf(shown).getContentText().toString());
    }

    @Test
    public void leavingAnotherPageTellsNothing() {
        ActivityNavigator.openSettingPage(app);
        background();
        assertNull(ShadowToast.getTextOfLatestToast());
        String notice = app.getString(R.string.app_name) + app.getString(R.string.switch_to_back);
        for (Notification shown : shadowOf(notices).getAllNotifications()) {
            assertNotEquals(notice, String.valueOf(shadowOf(shown).getContentText()));
        }
    }

    /** Starts the page the app asked for, then the user leaves it for another app. */
    private static void background() {
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class,
                Phone.started(SimpleActivity.class)).setup();
        page.pause().stop();
        Phone.pass(100);
    }
}
